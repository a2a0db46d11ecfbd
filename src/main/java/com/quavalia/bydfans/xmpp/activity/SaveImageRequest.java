/*
 * Turns an image URL into a relative attachment path and asks FriendRoomApi.addHomePicture to save
 * it, then reports the outcome in a toast.
 */
package com.quavalia.bydfans.xmpp.activity;

import android.content.Context;

import com.quavalia.bydfans.api.FriendRoomApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

class SaveImageRequest extends RequestTask {
    final ImageBrowseActivity activity;
    final String url;

    SaveImageRequest(ImageBrowseActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public ResponseBean sendRequest() {
        // Prefixes are removed most specific first. If the bare host were removed first, an
        // attachment portal URL would keep "/attachment/portal/x.jpg", and the last replace would
        // leave "portal/x.jpg" instead of "x.jpg". A URL that matches none of the prefixes loses
        // only any "/attachment/".
        String uploadUrl = url.replace("http://cache.carbrand.example/attachment/portal/", "");
        uploadUrl = uploadUrl.replace("http://203.0.113.10/bbs/data/attachment/portal/", "");
        uploadUrl = uploadUrl.replace("http://203.0.113.10/data/attachment/portal/", "");
        uploadUrl = uploadUrl.replace("http://cache.carbrand.example/attachment/", "");
        uploadUrl = uploadUrl.replace("http://cache.carbrand.example", "");
        uploadUrl = uploadUrl.replace("/attachment/", "");
        FriendRoomApi friendRoomApi = new FriendRoomApi();
        return friendRoomApi.addHomePicture(uploadUrl);
    }

    @Override
    public void onSuccess(ResponseBean response) {
        ToastUtils.showToast((Context) activity, (Object) "保存成功");
    }

    @Override
    public void onFail(ResponseBean response) {
        // The toast shows the info text from the failed response.
        ToastUtils.showToast((Context) activity, (Object) response.getInfo());
    }
}
