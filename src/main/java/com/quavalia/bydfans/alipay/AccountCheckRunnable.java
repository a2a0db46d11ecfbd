/*
 * Runs the Alipay SDK account check on a worker thread. It posts the boolean outcome to the
 * activity's handler as a what=2 message, which MessageHandler shows as a toast.
 */
package com.quavalia.bydfans.alipay;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AccountCheckRunnable implements Runnable {
    final PayDemoActivity activity;

    AccountCheckRunnable(PayDemoActivity activity) {
        this.activity = activity;
    }

    public void run() {
        // 构造PayTask 对象
        PayTask payTask = new PayTask(activity);
        // 调用查询接口，获取查询结果
        boolean isExist = payTask.checkAccountIfExist();

        Message msg = new Message();
        msg.what = 2;
        msg.obj = isExist;
        activity.mHandler.sendMessage(msg);
    }
}
