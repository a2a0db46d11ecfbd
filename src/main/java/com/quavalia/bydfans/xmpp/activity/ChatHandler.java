/*
 * Runs on the thread whose Looper it was created with, and turns the Message.what codes that
 * background tasks and request callbacks post through MessageSender into calls on
 * GroupChatActivity. Views are therefore only touched here. LoadHistoryTask and LoadMessagesTask
 * post code 3 with a page of messages. SendChatMessageTask posts code 4 with a locally stored
 * outgoing message and code 9 with send results, as do the upload callbacks. The other codes
 * refresh the face view, scroll the list, cancel a voice recording, show the recording volume or
 * apply group membership; unknown codes fall through to default and are ignored.
 */
package com.quavalia.bydfans.xmpp.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.quavalia.bydfans.configs.AppPaths;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.xmpp.bean.ChatShowBean;
import com.quavalia.bydfans.xmpp.bean.GroupInfoBean;

import java.io.File;
import java.util.ArrayList;

class ChatHandler extends Handler {

    final GroupChatActivity activity;

    ChatHandler(GroupChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch(message.what) {
            case 3:
                // arg1 is 1 when LoadHistoryTask posts and 0 when LoadMessagesTask posts. arg2 is
                // the page size in the first case and the current messages count in the second.
                ArrayList messageList = (ArrayList)message.obj;
                this.activity.loadHistoryPage(message.arg1, message.arg2, messageList);
                break;
            case 4:
                ChatShowBean sentBean = (ChatShowBean)message.obj;
                this.activity.appendMessage(sentBean);
                // Only beans with one of these type codes go on to sendMessage; any other type is
                // appended for display only.
                if("1".equals(sentBean.getMessageType()) || "14".equals(sentBean.getMessageType()) || "102".equals(sentBean.getMessageType()) || "101".equals(sentBean.getMessageType()) || "111".equals(sentBean.getMessageType()) || "112".equals(sentBean.getMessageType()) || "114".equals(sentBean.getMessageType()) || "113".equals(sentBean.getMessageType())) {
                    // pageIndex is set before sendMessage runs and is the last index of messages
                    // at this point; for example, 6 messages give 5.
                    this.activity.pageIndex = this.activity.messages.size() - 1;
                    this.activity.sendMessage(sentBean);
                }
                break;
            case 6:
                ChatShowBean receivedBean = (ChatShowBean)message.obj;
                this.activity.appendMessage(receivedBean);
                break;
            case 9:
                this.activity.handleSendResult((ResponseBean)message.obj, message.arg1, message.arg2);
                break;
            case 18:
                this.activity.faceView.refresh();
                break;
            case 41:
                this.activity.messageAdapter.notifyDataSetChanged();
                // Selecting position messages.size() moves the list to its end after the adapter
                // refresh.
                this.activity.listView.getRefreshableView().setSelection(this.activity.messages.size());
                break;
            case 44:
                // The recording is stopped before the panel is hidden and the file under voiceDir
                // is deleted; any exception from these steps is swallowed.
                this.activity.stopVoiceRecord();
                try {
                    this.activity.voiceLayout.setVisibility(View.GONE);
                    File recordFile = new File(AppPaths.voiceDir + this.activity.recordFileName);
                    if(recordFile.exists()) {
                        recordFile.delete();
                    }
                } catch (Exception e) {
                    ;
                }
                break;
            case 45:
                Integer level = (Integer)message.obj;
                // Clamp the volume level to the last icon
                if(level.intValue() > 10) {
                    level = Integer.valueOf(10);
                }

                // voiceIcons must hold at least 11 entries, because index 10 is reachable after
                // the clamp.
                this.activity.voiceShowImage.setImageResource(this.activity.voiceIcons[level.intValue()]);
                break;
            case 46:
                GroupInfoBean groupInfo = (GroupInfoBean)message.obj;
                String members = groupInfo.getMembers();
                // With member data present, it is stored on the shared chatObject and the title is
                // updated; with none, the team info is queried again by group id.
                if(!TextUtils.isEmpty(members)) {
                    TApplication.chatObject.setMembers(members);
                    // A display name carrying the marker is shown with the marker removed;
                    // otherwise the title shows the member count from chatObject.
                    if(TApplication.chatObject.getDisplayName().contains("@#GrOuP_NaMe#@")) {
                        this.activity.titleView.setTitle(TApplication.chatObject.getDisplayName().replace("@#GrOuP_NaMe#@", ""));
                    } else {
                        this.activity.titleView.setTitle("群聊(" + TApplication.chatObject.getMemberCount() + ")");
                    }
                } else {
                    this.activity.queryTeamInfo(TApplication.chatObject.getGroupId());
                }
                break;
            default:
                break;
        }

    }
}
