/*
 * Turns incoming chat and notification events into background work. Most public methods only wrap
 * their arguments in a task object that holds this handler as owner and hand it to
 * ThreadPoolHelper. Two methods start a dedicated Thread, and group-member loading and the full
 * chat refresh go through ParallelTaskExecutor. Tasks can call back into the handler, as
 * FriendRequestTask does through handleNewContact and sendMessageAsync, so one event may fan out
 * into several queued tasks. The remaining methods update the local store through a fresh
 * ChatDataManager on the caller's thread, or post a system notification.
 */
package com.quavalia.bydfans.util;

import android.content.Intent;

import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.dixun.acitvity.DiscussReplyActivity;
import com.quavalia.bydfans.dixun.acitvity.QuestionAnswerActivity;
import com.quavalia.bydfans.dixun.bean.ContactBean;
import com.quavalia.bydfans.home.functions.violation.activity.HomeFunctionViolationActivity;
import com.quavalia.bydfans.home.functions.winwin.activity.WinwinMessageActivity;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.xmpp.bean.ChatMessageBean;
import com.quavalia.bydfans.xmpp.bean.ChatShowBean;
import com.quavalia.bydfans.xmpp.bean.NotificationBean;
import com.quavalia.bydfans.xmpp.bean.SecureProfileBean;
import com.quavalia.bydfans.xmpp.manager.NotificationHelper;
import com.quavalia.json.JsonUtils;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 对获取的聊天数据进行处理
 */
public class ChatMessageHandler {

    /**
     * Queues a ChatMessageSaveTask for the message and image path; the call returns before the
     * save runs.
     */
    public void sendMessageAsync(ChatMessageBean chatMessage, String imgPath,
                                                  HashMap<String, String> xmppStatusMap, HashMap<String, String> xmppNickMap) {
        Runnable runnable = new ChatMessageSaveTask(this, chatMessage, imgPath);
        ThreadPoolHelper.execute(runnable);
    }

    public void sendMessageWithType(final ChatMessageBean chatMessage, String imgPath, final int type) {
        Runnable runnable = new ChatMessageInsertTask(this, chatMessage, imgPath, type);
        ThreadPoolHelper.execute(runnable);
    }

    /**
     * Runs FriendRequestHandleTask on a new thread of its own rather than on the pool.
     */
    public void fetchUserInfoAsync(final String imgPath) {
        Thread thread = new Thread(new FriendRequestHandleTask(this, imgPath));
        thread.start();

    }

    public void sendGroupMessage(String id, String groupId, int groupType, HashMap<String, String> map1, HashMap<String, String> map2) {
        ThreadPoolHelper.execute(new FriendRequestNotifier(this, id, groupId));
    }

    public void sendTextMessage(String id, String chatName) {
        ThreadPoolHelper.execute(new FriendStatusUpdater(this, id, chatName));
    }

    void handleFriendProfile(SecureProfileBean spb) {
        ThreadPoolHelper.execute(new FriendProfileSaveTask(this, spb));
    }

    public void sendNotice(String id, String chatId) {
        ThreadPoolHelper.execute(new ContactNotifyTask(this, id, chatId));
    }

    /**
     * FriendRequestTask uses this to queue a new contact's insert on the pool, so the insert may
     * finish after that task has moved on.
     */
    void handleNewContact(ContactBean contactBean) {
        ThreadPoolHelper.execute(new ContactSaveTask(this, contactBean));
    }

    /**
     * 删除聊天列表
     * @param chatId
     */
    public void sendReadReceipt(String chatId) {
        // ContactCleanupTask removes the chat's messages, chat object, unread count and session,
        // in that order.
        ThreadPoolHelper.execute(new ContactCleanupTask(this, chatId));
    }

    public void loadGroupMembers(ChatMessageBean chatMessage, String groupName) {
        // GroupMembersLoader does a network lookup first, and only on success does it queue
        // GroupMemberChangeTask on ThreadPoolHelper.
        ParallelTaskExecutor.execute(new GroupMembersLoader(this, chatMessage, groupName));
    }

    /**
     * 修改联系人的名字，修改自身
     * @param id
     * @param name
     */
    public void updateGroupName(String id, String name) {
        // ContactRenameTask stores the name through saveGroupPortrait and also updates the current
        // chat object when its username matches id.
        ThreadPoolHelper.execute(new ContactRenameTask(this, id, name));
    }

    public void sendBatchMessage(String id, HashMap<String, String> statusMap, HashMap<String, String> nickMap) {
        // FriendRequestTask acts only when the stored request status for id is "4", and id must
        // contain "@".
        ThreadPoolHelper.execute(new FriendRequestTask(this, id, statusMap, nickMap));
    }

    public void sendMessageToGroup(final ChatMessageBean chatMessage, String roomId) {
        ThreadPoolHelper.execute(new ChatMessageBroadcastTask(this, chatMessage, roomId));
    }

    public void handleGroupEvent(ChatShowBean chat) {

        ThreadPoolHelper.execute(new SendNoticeTask(this, chat));
    }

    public void deleteMessage(String id) {
        ThreadPoolHelper.execute(new ChatInfoUpdateTask(this, id));
    }

    /**
     * 接受的通知
     * @param noticeBean
     */
    public void handleSystemNotice(NotificationBean noticeBean) {
        ThreadPoolHelper.execute(new CommentSaveTask(this, noticeBean));
    }

    public void sendMessageWithExtras(ChatMessageBean chatMessage, String status, HashMap<String, String> loginStatus, HashMap<String, String> loginNick) {
        ThreadPoolHelper.execute(new GroupMessageBroadcastTask(this, chatMessage, loginStatus, loginNick));
    }

    public void sendMessageWithAttachments(ChatMessageBean chatMessage, String status, HashMap<String, String> loginStatus, HashMap<String, String> loginNick) {
        ThreadPoolHelper.execute(new GroupTextBroadcastTask(this, chatMessage, loginStatus, loginNick));
    }

    public void updateContactName(String id, String name) {
        ThreadPoolHelper.execute(new NoticeSettingTask(this, id, name));
    }

    public void fetchContactAsync(final String imgPath, String chatName) {
        Thread thread = new Thread(new VideoDownloadTask(this, chatName, imgPath));
        thread.start();
    }

    /**
     * Reads "nick" and "photo" from the JSON body. An empty chat id means the data belongs to the
     * signed-in user: TApplication.userInfo is updated in place, UserInfoRefreshTask is queued and
     * false is returned. Otherwise the contact row is updated and the store's result returned. A
     * JSONException is printed and also yields false.
     */
    public boolean saveContactFromMessage(ChatMessageBean chatMessage) {
        String id = chatMessage.getChatId();
        String body = chatMessage.getBody();
        boolean result = false;

        try {
            HashMap<String, String> detailMap = JsonUtils.parseObject(String.valueOf(body));

            final String nick = detailMap.get("nick");
            final String photo= detailMap.get("photo");
            if (id.equals("")) {
                TApplication.userInfo.setPortrait(photo);
                TApplication.userInfo.setNickName(nick);

                ThreadPoolHelper.execute(new UserInfoRefreshTask(this));
            } else {
                ChatDataManager manager = new ChatDataManager();
                result = manager.updateContact(id, nick, photo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    //更新联系人
    public boolean updateContactFromMessage(ChatMessageBean chatMessage) {
        String id = chatMessage.getChatId();
        String body = chatMessage.getBody();
        boolean result = false;

        try {
            HashMap<String, String> detailMap = JsonUtils.parseObject(String.valueOf(body));
            final String nick = detailMap.get("nick");
            final String photo= detailMap.get("photo");
            ChatDataManager manager = new ChatDataManager();
            result = manager.updateContact(id, nick, photo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Runs on the caller's thread, unlike the queued methods, and returns the store's result
     * directly.
     */
    public boolean addContact(String id, String chatId) {
        ChatDataManager manager = new ChatDataManager();
        return manager.insertContact(id, chatId);
    }

    public boolean removeContact(String id, String roomId) {
        ChatDataManager manager = new ChatDataManager();
        return manager.deleteContact(id, roomId);
    }

    public void showSystemNotification(NotificationBean entity) {
        Intent intent = new Intent();
        int type = -1;
        // Subject codes 501, 502, 601 and 701 each pick a target activity and notification type.
        // Any other subject leaves type at -1 and the intent with no target class, yet the
        // broadcast and notification below still run.
        if(entity.getSubject().equals("501")){
            intent.setClass(TApplication.appContext, WinwinMessageActivity.class);
            type = NotificationHelper.NOTIFY_TYPE_6;
        }else if(entity.getSubject().equals("502")){//论坛
            intent.setClass(TApplication.appContext, DiscussReplyActivity.class);
            type = NotificationHelper.NOTIFY_TYPE_7;
        }else if(entity.getSubject().equals("601")){//违章
            intent.setClass(TApplication.appContext, HomeFunctionViolationActivity.class);
            type = NotificationHelper.NOTIFY_TYPE_9;
        }else if(entity.getSubject().equals("701")){//问答
            intent.setClass(TApplication.appContext, QuestionAnswerActivity.class);
            type = NotificationHelper.NOTIFY_TYPE_10;
        }

        // Sent for every subject, before the notification is posted.
        TApplication.appContext.sendBroadcast(new Intent("com.quavalia.bydfans.activity.WinWinActivity.getwinwinmessage"));

        NotificationHelper notificationHelper = new NotificationHelper();
        // Any notification of this type is cancelled before the new one is posted with the chosen
        // intent.
        notificationHelper.cancelNotification(TApplication.appContext, type);
        notificationHelper.postNotificationWithIntent(TApplication.appContext, type, entity.getTitle(), entity.getBody(), intent, 0);
    }

    public void refreshAllChats() {
        // UserInfoFetchCallback runs on ParallelTaskExecutor rather than on ThreadPoolHelper.
        ParallelTaskExecutor.execute(new UserInfoFetchCallback(this));
    }
}
