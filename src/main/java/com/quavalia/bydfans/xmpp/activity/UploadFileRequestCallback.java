/*
 * A RequestTask that copies sourcePath to targetPath and uploads the copy. It then posts the
 * response to the handler as code 9 with sendIndex and type on success and on failure alike, so
 * handleSendResult receives every outcome. If the copy fails, the upload is skipped and a local
 * response with status 805 is returned.
 */
package com.quavalia.bydfans.xmpp.activity;

import java.io.File;

import com.quavalia.bydfans.api.FriendRoomApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.FileUtils;
import com.quavalia.bydfans.util.MessageSender;

class UploadFileRequestCallback extends RequestTask {

    final GroupChatActivity activity;
    final String sourcePath;
    final String targetPath;
    final int type;
    final String tag;
    final int sendIndex;

    UploadFileRequestCallback(GroupChatActivity activity, String sourcePath, String targetPath, int type, String tag, int sendIndex) {
        this.activity = activity;
        this.sourcePath = sourcePath;
        this.targetPath = targetPath;
        this.type = type;
        this.tag = tag;
        this.sendIndex = sendIndex;
    }

    @Override
    public ResponseBean sendRequest() {
        ResponseBean response;
        // The upload reads targetPath, so it only runs once the copy has returned true.
        if(FileUtils.copyFile(new File(this.sourcePath), new File(this.targetPath))) {
            FriendRoomApi api = new FriendRoomApi();
            response = api.uploadFile(this.targetPath);
        } else {
            // Copy failed: report status 805 without uploading
            response = new ResponseBean();
            response.setStatus("805");
        }

        return response;
    }

    @Override
    public void onSuccess(ResponseBean response) {
        if(this.type == 4) {
            // For type 4 the tag replaces the response data before posting, in the same way
            // SendMessageCallback sets content as data for type 4.
            response.setData(this.tag);
        }

        MessageSender.sendMessage(this.activity.handler, 9, this.sendIndex, this.type, response);
    }

    @Override
    public void onFail(ResponseBean response) {
        // Failure posts the same code and arguments as success, so the receiver must tell outcomes
        // apart from the response itself.
        MessageSender.sendMessage(this.activity.handler, 9, this.sendIndex, this.type, response);
    }
}
