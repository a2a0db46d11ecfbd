/*
 * Turns results posted by PayRunnable (what=1) and AccountCheckRunnable (what=2) into short toasts
 * on the activity, on the handler's thread. Messages with any other code are dropped.
 */
package com.quavalia.bydfans.alipay;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

class MessageHandler extends Handler {
    final PayDemoActivity activity;

    MessageHandler(PayDemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                // msg.obj must be the raw result string that PayTask.pay returned, and the status
                // is read only after parse() has run on it.
                PayResult payResult = new PayResult((String) msg.obj);
                payResult.parse();
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为“9000”则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT)
                        .show();
                } else {
                    // "8000"代表支付结果还在等待确认
                    if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT)
                            .show();

                    } else {
                        // 其他值判断为支付失败
                        Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT)
                            .show();

                    }
                }
                break;
            }
            case 2: {
                // msg.obj is the Boolean from checkAccountIfExist, so the toast text ends in true
                // or false.
                Toast.makeText(activity, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT)
                    .show();
                break;
            }
            default:
                break;
        }
    }
}
