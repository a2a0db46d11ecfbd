/*
 * Handles ResponseTask results on the handler's thread. For REQUEST_SUCCESS or REQUEST_FAIL it
 * closes the shared loading dialog without cancelling anything, then passes the DataResponse to
 * onResponseSuccess or onResponseFail. Other codes are ignored.
 */
package com.quavalia.bydfans.task;

import android.os.Handler;
import android.os.Message;

class ResponseHandler extends Handler {
    final ResponseTask task;

    ResponseHandler(ResponseTask task) {
        this.task = task;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case ResponseTask.REQUEST_SUCCESS: {
                ProgressDialogUtil.dismiss();
                task.onResponseSuccess((DataResponse) msg.obj);
                break;
            }
            case ResponseTask.REQUEST_FAIL: {
                ProgressDialogUtil.dismiss();
                task.onResponseFail((DataResponse) msg.obj);
                break;
            }
            default:
                break;
        }
    }
}
