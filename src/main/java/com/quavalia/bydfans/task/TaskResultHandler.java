/*
 * Handles RequestTask results on the handler's thread. Each result closes the shared loading
 * dialog quietly and goes to onSuccess or onFail; other message codes are ignored.
 */
package com.quavalia.bydfans.task;

import android.os.Handler;
import android.os.Message;

import com.quavalia.bydfans.commentbase.model.ResponseBean;

class TaskResultHandler extends Handler {
    final RequestTask task;

    TaskResultHandler(RequestTask task) {
        this.task = task;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case RequestTask.REQUEST_SUCCESS: {
                ProgressDialogUtil.dismiss();
                task.onSuccess((ResponseBean) msg.obj);
                break;
            }
            case RequestTask.REQUEST_FAIL: {
                ProgressDialogUtil.dismiss();
                ResponseBean result = (ResponseBean) msg.obj;
                // A failed result with a null info or a null payload gets the text 请求失败 (request
                // failed) in its place, so onFail code can show it without null checks.
                if (result.getInfo() == null)
                    result.setInfo("请求失败");
                if (result.getObject() == null)
                    result.setObject("请求失败");
                // msg.obj is the same object as result, so the defaults set above reach onFail.
                task.onFail((ResponseBean) msg.obj);
                break;
            }
            default:
                break;
        }
    }
}
