/*
 * Receives payment callbacks posted to the chrome client's handler. Message what 1 carries a raw
 * payment result string to be parsed, and what 2 carries a check result that is only shown as a
 * toast.
 */
package com.quavalia.bydfans.shopping.webview;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.quavalia.bydfans.alipay.PayResult;
import com.quavalia.bydfans.util.ToastUtils;

/**
 * 支付回调
 */
class PayResultHandler extends Handler {
    final ShoppingWebChromeClient chromeClient;

    PayResultHandler(ShoppingWebChromeClient client) {
        chromeClient = client;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1: {
            PayResult payResult = new PayResult((String) msg.obj);
            payResult.parse();
            String resultStatus = payResult.getResultStatus();
            // Whatever the status, the web view first loads the pay-result page for the order id
            // that handleJsMessage stored in the static payOrderId; a toast then reports the
            // outcome.
            chromeClient.webView
                    .loadUrl("https://shop.example/mall/wap/paycenter-result_pay-"
                            + ShoppingWebChromeClient.payOrderId + ".html");
            // 支付结果确认中-8000
            if (TextUtils.equals(resultStatus, "9000")) {
                ToastUtils.showToast(chromeClient.context, "支付成功");
            } else {
                // 9000 counts as success and 8000 as still being confirmed; any other status,
                // including null, shows the failure toast.
                if (TextUtils.equals(resultStatus, "8000")) {
                    ToastUtils.showToast(chromeClient.context, "支付结果确认中");
                } else {
                    ToastUtils.showToast(chromeClient.context, "支付失败");
                }
            }
            break;
        }
        case 2:
            ToastUtils.showToast(chromeClient.context, "检查结果为：" + msg.obj);
            break;
        default:
            break;
        }
    }

}
