/*
 * Request task that uploads the image at imagePath through BydForumApi and hands the returned
 * object, as a string, to the info page's uploadFile.
 */
package com.quavalia.bydfans.mine.activity.info;

import android.content.Context;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.BydForumApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

class UploadPortraitTask extends RequestTask {
    final MineInfoActivity activity;
    final String imagePath;

    UploadPortraitTask(MineInfoActivity activity, Context context, String message, boolean autoFinish, String imagePath) {
        super(context, message, autoFinish);
        this.activity = activity;
        this.imagePath = imagePath;
    }

    @Override
    public ResponseBean sendRequest() {
        BydForumApi api = new BydForumApi();
        return api.uploadPortrait(imagePath);
    }

    @Override
    public void onSuccess(ResponseBean respBean) {
        activity.uploadFile(respBean.getObject().toString());
    }

    @Override
    public void onFail(ResponseBean respBean) {
        // Status "805" gets its own upload message. Putting the constant first lets a null status
        // fall through to the server's info text.
        if ("805".equals(respBean.getStatus())) {
            ToastUtils.showToast(activity, activity.getString(R.string.exception_upload_portrait_message));
            return;
        }
        ToastUtils.showToast(activity, respBean.getInfo());
    }
}
