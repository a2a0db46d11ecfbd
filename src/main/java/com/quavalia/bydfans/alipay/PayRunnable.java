/*
 * Runs an Alipay payment for one order string on a worker thread. It then hands the raw result
 * string to the activity's handler as a what=1 message, and MessageHandler decodes it.
 */
package com.quavalia.bydfans.alipay;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class PayRunnable implements Runnable {
    final PayDemoActivity activity;
    final String orderInfo;

    PayRunnable(PayDemoActivity activity, String orderInfo) {
        this.activity = activity;
        this.orderInfo = orderInfo;
    }

    public void run() {
        // 构造PayTask 对象
        PayTask alipay = new PayTask(activity);
        // 调用支付接口，获取支付结果
        String result = alipay.pay(orderInfo);

        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        activity.mHandler.sendMessage(msg);
    }
}
