package com.quavalia.bydfans.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Base64;

import com.quavalia.bydfans.commentbase.model.CommentNoticeBean;
import com.quavalia.bydfans.commentbase.model.MessageBean;
import com.quavalia.bydfans.commentbase.model.UserInfoBean;
import com.quavalia.bydfans.commentbase.model.VehicleBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.dixun.bean.GroupChatBean;
import com.quavalia.bydfans.home.functions.violation.bean.CityListBean;
import com.quavalia.bydfans.home.functions.winwin.bean.PresenteeBean;
import com.quavalia.bydfans.xmpp.bean.ChatBean;
import com.quavalia.bydfans.xmpp.bean.ChatShowBean;
import com.quavalia.bydfans.xmpp.bean.ContactBean;
import com.quavalia.bydfans.xmpp.bean.GroupInfoBean;
import com.quavalia.bydfans.xmpp.bean.MemberInfoBean;
import com.quavalia.bydfans.xmpp.bean.SecureProfileBean;
import com.quavalia.bydfans.xmpp.bean.TeamBean;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONException;

/**
 * The local chat store. Chat rows live in the logged-in user's own database (named by the dixun
 * number, tables from DatabaseManager.createTables); the user row and the string cache
 * ("field_*" keys in tb_json) live in the app database of TApplication. Chat text, names and
 * portraits are stored encrypted with the user's key through the beans' getDecrypted* (encrypt)
 * and setEncrypted* (decrypt) pairs.
 */
public class ChatDataManager {

    /** Messages per page of loadMessages / loadGroupMessages. */
    public static final int PAGE_SIZE = 10;

    private static DatabaseHelper userHelper;
    private static String userDbName;
    private static Object userDbContext;

    // ------------------------------------------------------------------ databases

    private static synchronized SQLiteDatabase chatDb() {
        String name = TApplication.userInfo.getDixunNumber();
        if (userHelper == null || !name.equals(userDbName) || userDbContext != TApplication.appContext
                || !userHelper.getWritableDb().isOpen()) {
            if (userHelper != null) {
                userHelper.close();
            }
            userHelper = new DatabaseHelper(TApplication.appContext, name, null, 20, new DatabaseUpdateListener());
            userDbName = name;
            userDbContext = TApplication.appContext;
            DatabaseManager.createTables(userHelper.getWritableDb());
        }
        return userHelper.getWritableDb();
    }

    private static SQLiteDatabase appDb() {
        return TApplication.getDatabaseHelper().getWritableDb();
    }

    private static String key() {
        return TApplication.userInfo.getUserKey();
    }

    private static String enc(String value) {
        return StringCipher.encryptString(key(), value);
    }

    private static String dec(String value) {
        return StringCipher.decryptString(key(), value);
    }

    /** A column's text; "" for a missing column or an empty (null) cell. */
    private static String str(Cursor c, String column) {
        int i = c.getColumnIndex(column);
        String value = i < 0 ? null : c.getString(i);
        return value == null ? "" : value;
    }

    private static int toInt(String s) {
        try {
            return TextUtils.isEmpty(s) ? 0 : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static ContentValues values(String... pairs) {
        ContentValues v = new ContentValues();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            v.put(pairs[i], pairs[i + 1]);
        }
        return v;
    }

    // ------------------------------------------------------------------ string cache (tb_json)

    /** Stores a value under a "field_*" key; strings as they are, other values serialized. */
    public static synchronized void putCache(Object value, String key) {
        String stored;
        if (value == null || value instanceof String) {
            stored = (String) value;
        } else {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                ObjectOutputStream out = new ObjectOutputStream(bytes);
                out.writeObject((Serializable) value);
                out.close();
                stored = "obj:" + Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
            } catch (Exception e) {
                LogUtil.error(e);
                return;
            }
        }
        SQLiteDatabase db = appDb();
        db.delete("tb_json", "field_type=?", new String[]{key});
        db.insert("tb_json", null, values("field_type", key, "field_json", stored));
    }

    /** The value last stored under the key (as stored: a String or the deserialized object), or null. */
    public static synchronized Object getCacheData(String key) {
        Cursor c = appDb().query("tb_json", new String[]{"field_json"}, "field_type=?", new String[]{key},
                null, null, "id desc", "1");
        String stored = null;
        try {
            if (c.moveToFirst()) {
                stored = c.getString(0);
            }
        } finally {
            c.close();
        }
        if (stored != null && stored.startsWith("obj:")) {
            try {
                ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(stored.substring(4), Base64.NO_WRAP)));
                return in.readObject();
            } catch (Exception e) {
                LogUtil.error(e);
                return null;
            }
        }
        return stored;
    }

    public static String getCachedString(String key) {
        Object value = getCacheData(key);
        return value instanceof String ? (String) value : null;
    }

    public static void initData() {
        appDb();
    }

    public static void saveForumList(String json) {
        putCache(json, "field_dicar_forum");
    }

    public static Object getForumData() {
        return getCacheData("field_dicar_forum");
    }

    public static void saveQuestionCategoryList(String json) {
        putCache(json, "field_dicar_question_category");
    }

    public static Object getCategoryData() {
        return getCacheData("field_dicar_question_category");
    }

    public static void saveQuestionTypeList(String json) {
        putCache(json, "field_dicar_question_type");
    }

    public static Object getTypeData() {
        return getCacheData("field_dicar_question_type");
    }

    public static void saveCityJson(String json) {
        putCache(json, "field_city");
    }

    public static Object getCachedCityList() {
        return getCacheData("field_city");
    }

    public static Object loadActivityCityGroups() {
        return getCacheData("field_city");
    }

    public static Object loadViolationCityGroups() {
        return getCacheData("field_city");
    }

    public static void saveInformationList(String json) {
        putCache(json, "field_home_news");
    }

    public static Object getNewsData() {
        return getCacheData("field_home_news");
    }

    public static void saveList(ArrayList list) {
        putCache(list, "field_home_ad");
    }

    public static Object getAdData() {
        return getCacheData("field_home_ad");
    }

    public static Object getCachedMessages() {
        return getCacheData("field_home_message");
    }

    public static void updateValue(String value) {
        putCache(value, "field_dicar_activity_city");
    }

    public static Object getCurrentSession() {
        return getCacheData("field_dicar_question_session");
    }

    // ------------------------------------------------------------------ the user (tb_user, app database)

    /** Stores the user's row (one row per username), sensitive fields encrypted with the dixun number. */
    public void saveUser(UserInfoBean user) {
        if (user == null || TextUtils.isEmpty(user.getUserName())) {
            return;
        }
        ContentValues v = values("user_id", user.getUserId(), "user_info_id", user.getUserInfoId(),
                "rel_id", user.getUserRelId(), "user_uid", user.getUserUid(), "username", user.getUserName(),
                "password", user.getDecryptedPassword(), "nickname", user.getDecryptedNickName(),
                "realname", user.getDecryptedRealName(), "sex", user.getSex(), "portrait", user.getDecryptedPortrait(),
                "birthday", user.getDecryptedBirthday(), "signature", user.getDecryptedSignature(),
                "dixun_num", user.getDixunNumber(), "car_type", user.getDecryptedCarType(),
                "id_card_number", user.getDecryptedIdcard(), "province", user.getDecryptedProvince(),
                "cn_city", user.getDecryptedCity(), "phone_num", user.getDecryptedPhoneNum(),
                "serial_num", user.getDecryptedSerialNum(), "ticket", user.getDecryptedTicket(),
                "email", user.getEmail(), "last_login_time", user.getLastLoginTime());
        SQLiteDatabase db = appDb();
        if (db.update("tb_user", v, "username=?", new String[]{user.getUserName()}) == 0) {
            db.insert("tb_user", null, v);
        }
    }

    /** The stored user with that username, or null. */
    public UserInfoBean loadUser(String username) {
        Cursor c = appDb().query("tb_user", null, "username=?", new String[]{username}, null, null, null, "1");
        try {
            if (!c.moveToFirst()) {
                return null;
            }
            UserInfoBean user = new UserInfoBean();
            user.setDixunNumber(str(c, "dixun_num"));
            user.setUserId(str(c, "user_id"));
            user.setUserInfoId(str(c, "user_info_id"));
            user.setUserRelId(str(c, "rel_id"));
            user.setUserUid(str(c, "user_uid"));
            user.setUserName(str(c, "username"));
            user.setEncryptedPassword(str(c, "password"));
            user.setEncryptedNickName(str(c, "nickname"));
            user.setEncryptedRealName(str(c, "realname"));
            user.setSex(str(c, "sex"));
            user.setEncryptedPortrait(str(c, "portrait"));
            user.setEncryptedBirthday(str(c, "birthday"));
            user.setEncryptedSignature(str(c, "signature"));
            user.setEncryptedCarType(str(c, "car_type"));
            user.setEncryptedIdcard(str(c, "id_card_number"));
            user.setEncryptedProvince(str(c, "province"));
            user.setEncryptedCity(str(c, "cn_city"));
            user.setEncryptedPhoneNum(str(c, "phone_num"));
            user.setEncryptedSerialNum(str(c, "serial_num"));
            user.setEncryptedTicket(str(c, "ticket"));
            user.setEmail(str(c, "email"));
            user.setLastLoginTime(str(c, "last_login_time"));
            return user;
        } finally {
            c.close();
        }
    }

    /** Forgets the stored user row of that username (account switched or refreshed from the server). */
    public void updateAccount(String username) {
        appDb().delete("tb_user", "username=?", new String[]{username});
    }

    // ------------------------------------------------------------------ one-to-one messages (tb_chat)

    /** Stores one message; returns the row id. */
    public String insertChat(ChatBean chat) {
        long id = chatDb().insert("tb_chat", null, values("message_type", chat.getMessageType(),
                "chat_object_id", chat.getChatObjectId(), "chat_object_username", chat.getDecryptedChatObjectUsername(),
                "chat_object_nick", chat.getDecryptedChatObjectNick(), "chat_object_portrait", chat.getDecryptedPortrait(),
                "message", chat.getDecryptedChatMessage(), "content", chat.getDecryptedChatMessageEncrypted(),
                "message_time", chat.getSendTime(), "is_mine", chat.getIsMine(), "is_read", chat.getIsRead(),
                "send_status", chat.getSendStatus(), "message_source", chat.getMessageSource(),
                "dixun_num", chat.getDecryptedChatObjectDixunNum(), "send_time", chat.getSendTime()));
        return id < 0 ? null : String.valueOf(id);
    }

    private ChatShowBean showBean(Cursor c) {
        ChatShowBean b = new ChatShowBean();
        b.setId(str(c, "id"));
        b.setMessageType(str(c, "message_type"));
        b.setChatObjectId(str(c, "chat_object_id"));
        b.setUsername(dec(str(c, "chat_object_username")));
        String nick = dec(str(c, "chat_object_nick"));
        if (!TextUtils.isEmpty(nick)) {
            b.setNick(nick);
        }
        b.setPortrait(dec(str(c, "chat_object_portrait")));
        b.setMessage(dec(str(c, "message")));
        b.setSortKey(dec(str(c, "content")));
        b.setIsMine(str(c, "is_mine"));
        b.setIsRead("1".equals(str(c, "is_read")));
        b.setSendStatus(str(c, "send_status"));
        b.setDixunNum(dec(str(c, "dixun_num")));
        // The send time is the message's key (see updateMessageStatus).
        b.setPinyin(str(c, "send_time"));
        return b;
    }

    private ArrayList<ChatShowBean> messages(String table, String where, String[] args, String limit) {
        ArrayList<ChatShowBean> list = new ArrayList<ChatShowBean>();
        Cursor c = chatDb().query(table, null, where, args, null, null, "id desc", limit);
        try {
            while (c.moveToNext()) {
                ChatShowBean b = showBean(c);
                if ("tb_chat_group".equals(table)) {
                    b.setNoteName(dec(str(c, "remark")));
                }
                list.add(b);
            }
        } finally {
            c.close();
        }
        Collections.reverse(list);
        return list;
    }

    /** Page n (0 = newest) of the messages with one chat partner, oldest first. */
    public ArrayList<ChatShowBean> loadMessages(String chatObjectId, int page) {
        return messages("tb_chat", "chat_object_id=?", new String[]{chatObjectId}, (Math.max(page, 0) * PAGE_SIZE) + "," + PAGE_SIZE);
    }

    /** Every message with one chat partner, oldest first (history search). */
    public ArrayList<ChatShowBean> queryChatRecords(String chatObjectId) {
        return messages("tb_chat", "chat_object_id=?", new String[]{chatObjectId}, null);
    }

    /** The conversations as rows of the local search (name, last message, portrait, chat id). */
    public ArrayList<ChatShowBean> queryProviders() {
        ArrayList<ChatShowBean> list = new ArrayList<ChatShowBean>();
        for (ContactBean row : getChatList()) {
            ChatShowBean b = new ChatShowBean();
            b.setChatObjectId(row.getUserName());
            b.setNick(row.getName());
            b.setMessage(row.getRemark());
            b.setPortrait(row.getSignature());
            b.setMessageType(row.getAlias());
            list.add(b);
        }
        return list;
    }

    /** A friend's state (1 friend, 2 blocked by me, 3 blocked by them, 4 both), or null when not a friend. */
    public String queryStatus(String jid) {
        return getNoticeSetting(jid);
    }

    /** Sets the send status of the message sent at that time (ChatShowBean.getPinyin()). */
    public void updateMessageStatus(String status, String sendTime) {
        ContentValues v = values("send_status", status);
        chatDb().update("tb_chat", v, "send_time=?", new String[]{sendTime});
        chatDb().update("tb_chat_group", v, "send_time=?", new String[]{sendTime});
    }

    public void deleteMessage(String messageId) {
        chatDb().delete("tb_chat", "id=?", new String[]{messageId});
    }

    /**
     * Deletes a message (1:1 or group) of the chat; when it was the chat's last one, the
     * conversation row then shows the one before. Answers whether anything was deleted.
     */
    public boolean deleteMessage(String messageId, String chatId, boolean last) {
        int n = chatDb().delete("tb_chat", "id=? and chat_object_id=?", new String[]{messageId, chatId})
                + chatDb().delete("tb_chat_group", "id=? and chat_group_id=?", new String[]{messageId, chatId});
        if (last) {
            refreshSession(chatId);
        }
        return n > 0;
    }

    /** Deletes a message found by the history search (by id). */
    public void deleteChatRecord(String messageId) {
        deleteMessage(messageId);
    }

    /** Deletes a group message by id. */
    public void deleteSourceMessage(String messageId) {
        chatDb().delete("tb_chat_group", "id=?", new String[]{messageId});
    }

    /** Deletes the stored messages (1:1 and group) whose column key has the value. */
    public void removeMessage(String column, String value) {
        if (!column.matches("[a-z_]+")) {
            return;
        }
        chatDb().delete("tb_chat", column + "=?", new String[]{value});
        chatDb().delete("tb_chat_group", column + "=?", new String[]{value});
    }

    /** Deletes every message with one chat partner. */
    public void deleteChatMessages(String chatObjectId) {
        chatDb().delete("tb_chat", "chat_object_id=?", new String[]{chatObjectId});
    }

    /** Marks every message of the chat (1:1 or group) as read and sets its conversation's unread counts to zero. */
    public void markRead(String chatId) {
        ContentValues v = values("is_read", "1");
        chatDb().update("tb_chat", v, "chat_object_id=?", new String[]{chatId});
        chatDb().update("tb_chat_group", v, "chat_group_id=?", new String[]{chatId});
        clearUnread(chatId);
    }

    /** The number of unread messages with one chat partner or in one group. */
    public int countUnread(String chatId) {
        Cursor c = chatDb().rawQuery("select (select count(*) from tb_chat where chat_object_id=? and is_read!='1')"
                + " + (select count(*) from tb_chat_group where chat_group_id=? and is_read!='1')", new String[]{chatId, chatId});
        try {
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
        }
    }

    // ------------------------------------------------------------------ group messages (tb_chat_group)

    /** Stores one group message; returns the row id. */
    public String insertGroupMessage(GroupChatBean chat) {
        long id = chatDb().insert("tb_chat_group", null, values("message_type", chat.getMessageType(),
                "chat_object_id", dec(chat.getDecryptedChatObjectId()), "chat_object_username", enc(chat.getChatObjectUsername()),
                "chat_object_nick", chat.getDecryptedChatObjectNick(), "chat_object_portrait", chat.getDecryptedChatObjectPortrait(),
                "chat_group_id", chat.getChatGroupId(), "chat_group_name", chat.getDecryptedChatGroupName(),
                "chat_group_portrait", chat.getDecryptedChatGroupPortrait(), "message", chat.getDecryptedChatMessage(),
                "content", chat.getDecryptedChatObjectExtra(), "message_time", chat.getSendTime(), "is_mine", chat.getMine(),
                "is_read", chat.getRead(), "remark", chat.getDecryptedNoteName(), "send_status", chat.getSendStatus(),
                "dixun_num", chat.getDecryptedChatObjectDixunNum(), "send_time", chat.getSendTime()));
        return id < 0 ? null : String.valueOf(id);
    }

    /** Page n (0 = newest) of a group's messages, oldest first. */
    public ArrayList<ChatShowBean> loadGroupMessages(String groupId, int page) {
        ArrayList<ChatShowBean> list = messages("tb_chat_group", "chat_group_id=?", new String[]{groupId},
                (Math.max(page, 0) * PAGE_SIZE) + "," + PAGE_SIZE);
        lastLoaded = list;
        return list;
    }

    /** Every message of a group, oldest first (history search). */
    public ArrayList<ChatShowBean> queryGroupRecords(String groupId) {
        return messages("tb_chat_group", "chat_group_id=?", new String[]{groupId}, null);
    }

    private ArrayList<ChatShowBean> lastLoaded = new ArrayList<ChatShowBean>();

    /** The picture paths among the messages of the last loadGroupMessages on this manager. */
    public ArrayList<String> takeLoadedMessages() {
        ArrayList<String> paths = new ArrayList<String>();
        for (ChatShowBean b : lastLoaded) {
            if ("3".equals(b.getMessageType()) && !TextUtils.isEmpty(b.getSortKey())) {
                paths.add(b.getSortKey());
            }
        }
        lastLoaded = new ArrayList<ChatShowBean>();
        return paths;
    }

    /** Deletes every message of a group. */
    public void deleteGroupSession(String groupId) {
        chatDb().delete("tb_chat_group", "chat_group_id=?", new String[]{groupId});
    }

    // ------------------------------------------------------------------ conversations (tb_chat_list)

    /**
     * Stores the conversation row of a message. The bean's fields hold (as the callers fill them):
     * userName the chat id, userId the chat object id, name the display name, nickName the note
     * name, portraitUrl the username, signature the portrait, alias the chat type (1 friend,
     * 2 group), userNumber the message type, remark the last message, note the time, address the
     * dixun number; contactType 1 counts the message as unread, 0 marks the conversation read.
     */
    public void saveContact(ContactBean contact) {
        SQLiteDatabase db = chatDb();
        String chatId = contact.getUserName();
        int unread = 0;
        Cursor c = db.query("tb_chat_list", new String[]{"not_read"}, "chat_id=?", new String[]{chatId}, null, null, null);
        boolean exists;
        try {
            exists = c.moveToFirst();
            if (exists) {
                unread = toInt(c.getString(0));
            }
        } finally {
            c.close();
        }
        unread = contact.getContactType() == 1 ? unread + 1 : 0;
        ContentValues v = values("message_type", contact.getUserNumber(), "chat_type", contact.getAlias(), "chat_id", chatId,
                "chat_object_id", contact.getUserId(), "chat_object_username", contact.getDecryptedPortraitUrl(),
                "chat_object_nick", contact.getDecryptedName(), "chat_object_portrait", contact.getDecryptedSignature(),
                "last_chat_message", contact.getDecryptedRemark(), "remark", contact.getDecryptedNickName(),
                "last_time", contact.getNote(), "dixun_num", contact.getDecryptedAddress(), "not_read", String.valueOf(unread));
        if (exists) {
            db.update("tb_chat_list", v, "chat_id=?", new String[]{chatId});
        } else {
            v.put("count", "0");
            db.insert("tb_chat_list", null, v);
        }
    }

    /** The conversations, newest first; getContactType() is the unread count, getGroupTag() the extra count. */
    public ArrayList<ContactBean> getChatList() {
        ArrayList<ContactBean> list = new ArrayList<ContactBean>();
        Cursor c = chatDb().query("tb_chat_list", null, null, null, null, null, "last_time desc, id desc");
        try {
            while (c.moveToNext()) {
                ContactBean b = new ContactBean();
                b.setUserNumber(str(c, "message_type"));
                b.setAlias(str(c, "chat_type"));
                b.setUserName(str(c, "chat_id"));
                b.setUserId(str(c, "chat_object_id"));
                b.setPortraitUrlEncrypted(str(c, "chat_object_username"));
                b.setNameEncrypted(str(c, "chat_object_nick"));
                b.setSignatureEncrypted(str(c, "chat_object_portrait"));
                b.setRemarkEncrypted(str(c, "last_chat_message"));
                b.setNickNameEncrypted(str(c, "remark"));
                b.setNote(str(c, "last_time"));
                b.setAddressEncrypted(str(c, "dixun_num"));
                b.setContactType(toInt(str(c, "not_read")));
                b.setGroupTag(str(c, "count"));
                list.add(b);
            }
        } finally {
            c.close();
        }
        return list;
    }

    /** The total unread count over all conversations. */
    public int getUnreadCount() {
        int n = 0;
        for (ContactBean b : getChatList()) {
            n += b.getContactType() + toInt(b.getGroupTag());
        }
        return n;
    }

    /** Sets a conversation's unread counts to zero. */
    public void clearUnread(String chatId) {
        chatDb().update("tb_chat_list", values("not_read", "0", "count", "0"), "chat_id=?", new String[]{chatId});
    }

    /** Deletes a conversation row (its messages stay). */
    public void deleteSession(String chatId) {
        chatDb().delete("tb_chat_list", "chat_id=?", new String[]{chatId});
        chatDb().delete("tb_chat_live_list", "chat_id=?", new String[]{chatId});
    }

    /**
     * Puts the newest stored message of the chat into its conversation row; a notice (type 10),
     * which the conversation list doesn't draw, is passed over.
     */
    public void refreshSession(String chatId) {
        ArrayList<ChatShowBean> last = messages("tb_chat_group", "chat_group_id=? and message_type<>?", new String[]{chatId, "10"}, "1");
        if (last.isEmpty()) {
            last = messages("tb_chat", "chat_object_id=? and message_type<>?", new String[]{chatId, "10"}, "1");
        }
        if (last.isEmpty()) {
            return;
        }
        ChatShowBean b = last.get(0);
        chatDb().update("tb_chat_list", values("last_chat_message", enc(b.getMessage()), "message_type", b.getMessageType(),
                "last_time", b.getPinyin()), "chat_id=?", new String[]{chatId});
    }

    /** Stores a draft as the conversation's last message text. */
    public void saveDraft(String chatId, String content) {
        chatDb().update("tb_chat_list", values("last_chat_message", enc(content)), "chat_id=?", new String[]{chatId});
    }

    /** Stores a group notice as the conversation's last message (type 10, notice). */
    public void saveNotice(String chatId, String notice) {
        chatDb().update("tb_chat_list", values("last_chat_message", enc(notice), "message_type", "10"), "chat_id=?", new String[]{chatId});
        chatDb().update("tb_group", values("group_notice", enc(notice)), "group_id=?", new String[]{chatId});
    }

    /** Renames a conversation (the group name or the partner's display name). */
    public boolean updateGroupTitle(String chatId, String name) {
        return chatDb().update("tb_chat_list", values("chat_object_nick", enc(name)), "chat_id=?", new String[]{chatId}) > 0;
    }

    /** Sets the note name shown for a conversation. */
    public void updateRecentChatNick(String chatId, String nick) {
        chatDb().update("tb_chat_list", values("remark", enc(nick)), "chat_id=?", new String[]{chatId});
    }

    // ------------------------------------------------------------------ friends (tb_friend)

    /** Replaces the friend list. */
    public void saveContacts(ArrayList<com.quavalia.bydfans.dixun.bean.ContactBean> contacts) {
        SQLiteDatabase db = chatDb();
        db.beginTransaction();
        try {
            db.delete("tb_friend", null, null);
            for (com.quavalia.bydfans.dixun.bean.ContactBean b : contacts) {
                insertContact(b);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Stores one friend (replacing the row of the same account id). */
    public void insertContact(com.quavalia.bydfans.dixun.bean.ContactBean b) {
        SQLiteDatabase db = chatDb();
        db.delete("tb_friend", "user_jid=?", new String[]{b.getDecryptedUserJid()});
        db.insert("tb_friend", null, values("user_id", b.getUserId(), "user_info_id", b.getUserInfoId(),
                "user_jid", b.getDecryptedUserJid(), "username", b.getDecryptedAccount(), "nickname", b.getDecryptedNickName(),
                "remark", b.getDecryptedNoteName(), "realname", b.getDecryptedRealName(), "sex", b.getSex(),
                "portrait", b.getDecryptedPortrait(), "signature", b.getDecryptedSignature(), "state", b.getState(),
                "is_allow_recommend", b.getIsAllowRecommend(), "type", b.getType(), "weight", b.getWeight(),
                "dixun_num", b.getDecryptedDixunNum()));
    }

    /** The friends, sorted by pinyin. */
    public ArrayList<com.quavalia.bydfans.dixun.bean.ContactBean> queryContacts() {
        ArrayList<com.quavalia.bydfans.dixun.bean.ContactBean> list = new ArrayList<com.quavalia.bydfans.dixun.bean.ContactBean>();
        Cursor c = chatDb().query("tb_friend", null, null, null, null, null, "id");
        try {
            while (c.moveToNext()) {
                list.add(friend(c));
            }
        } finally {
            c.close();
        }
        return list;
    }

    private com.quavalia.bydfans.dixun.bean.ContactBean friend(Cursor c) {
        com.quavalia.bydfans.dixun.bean.ContactBean b = new com.quavalia.bydfans.dixun.bean.ContactBean();
        b.setUserId(str(c, "user_id"));
        b.setUserInfoId(str(c, "user_info_id"));
        b.setEncryptedUserJid(str(c, "user_jid"));
        b.setEncryptedAccount(str(c, "username"));
        b.setEncryptedNickName(str(c, "nickname"));
        b.setEncryptedNoteName(str(c, "remark"));
        b.setRealName(dec(str(c, "realname")));
        b.setSex(str(c, "sex"));
        b.setEncryptedPortrait(str(c, "portrait"));
        b.setEncryptedSignature(str(c, "signature"));
        b.setState(str(c, "state"));
        b.setIsAllowRecommend(str(c, "is_allow_recommend"));
        b.setType(str(c, "type"));
        b.setWeight(str(c, "weight"));
        b.setEncryptedDixunNum(str(c, "dixun_num"));
        // The account id is read as nameTag too (as the server list fills both).
        b.setNameTag(b.getUserJid());
        String name = !TextUtils.isEmpty(b.getNickName()) ? b.getNickName() : b.getNoteName();
        if (!TextUtils.isEmpty(name)) {
            b.setPinyin(PinyinUtils.toPinyin(name).toUpperCase());
            b.setHeadPinyin(PinyinUtils.toPinyinHeadLetters(name).toUpperCase());
            char head = b.getPinyin().charAt(0);
            b.setHeadChar(String.valueOf(head < 'A' || head > 'Z' ? '#' : head));
        } else {
            b.setPinyin("#");
            b.setHeadPinyin("#");
            b.setHeadChar("#");
        }
        return b;
    }

    /** The display names (note name, else nick) of the friends whose name contains the keyword. */
    public ArrayList<String> queryContactNames(String keyword) {
        ArrayList<String> names = new ArrayList<String>();
        for (com.quavalia.bydfans.dixun.bean.ContactBean b : queryContacts()) {
            String name = !TextUtils.isEmpty(b.getNoteName()) ? b.getNoteName() : b.getNickName();
            if (name != null && (TextUtils.isEmpty(keyword) || name.contains(keyword))) {
                names.add(name);
            }
        }
        return names;
    }

    /** The friends, as the contents of the local search. */
    public ArrayList<com.quavalia.bydfans.dixun.bean.ContactBean> queryContents() {
        return queryContacts();
    }

    /** A friend's profile from the local friend list (account id or dixun number), empty when unknown. */
    public MemberInfoBean getMemberInfo(String id) {
        for (com.quavalia.bydfans.dixun.bean.ContactBean b : queryContacts()) {
            if (id != null && (id.equals(b.getUserJid()) || id.equals(b.getDixunNum()) || id.equals(b.getAccount()))) {
                MemberInfoBean m = new MemberInfoBean();
                m.setJid(b.getUserJid());
                m.setId(b.getUserJid());
                m.setAccount(b.getAccount());
                m.setUsername(b.getAccount());
                m.setNick(b.getNickName());
                m.setNoteName(b.getNoteName());
                m.setPortrait(b.getPortrait());
                m.setSex(b.getSex());
                m.setSign(b.getSignature());
                m.setDixunNum(b.getDixunNum());
                m.setMemberId(b.getUserId());
                m.setMemberType(b.getType());
                return m;
            }
        }
        return new MemberInfoBean();
    }

    /** Sets a friend's note name (by account id). */
    public void updateRemark(String jid, String remark) {
        chatDb().update("tb_friend", values("remark", enc(remark)), "user_jid=? or username=?", new String[]{enc(jid), enc(jid)});
        updateRecentChatNick(jid, remark);
    }

    /** Sets a friend's nick (by account id, from a profile message); false when unknown. */
    public boolean updateContact(String jid, String nick, String portrait) {
        int n = chatDb().update("tb_friend", values("nickname", enc(nick), "portrait", enc(portrait)), "user_jid=?", new String[]{enc(jid)});
        chatDb().update("tb_chat_list", values("chat_object_nick", enc(nick), "chat_object_portrait", enc(portrait)),
                "chat_id=? and chat_type='1'", new String[]{jid});
        return n > 0;
    }

    /** Deletes a friend (by account id). */
    public void deleteChatObject(String jid) {
        chatDb().delete("tb_friend", "user_jid=?", new String[]{enc(jid)});
    }

    // ------------------------------------------------------------------ new friends (tb_new_friend)

    /** Stores a request or phone-book match (replacing the row of the same account id or dixun number). */
    public void saveProfile(SecureProfileBean p) {
        SQLiteDatabase db = chatDb();
        db.delete("tb_new_friend", "user_jid=? or dixun_num=?", new String[]{String.valueOf(p.getAddress()), String.valueOf(p.getEmail())});
        db.insert("tb_new_friend", null, values("friend_id", p.getMobile(), "friend_nick", p.getCompany(),
                "friend_username", p.getPhone(), "friend_name", p.getDisplayName(), "user_jid", p.getAddress(),
                "friend_sex", p.getDepartment(), "friend_portrait", p.getPosition(), "friend_sign", p.getIdCard(),
                "friend_type", p.getWorkPlace(), "source", p.getRemark(), "is_mine", p.getBirthday(),
                "dixun_num", p.getEmail(), "is_read", p.getNote(), "friend_cellphone", p.getCellphone(),
                "friend_PhoneName", p.getPhoneName()));
    }

    private SecureProfileBean profile(Cursor c) {
        SecureProfileBean p = new SecureProfileBean();
        p.setMobile(str(c, "friend_id"));
        p.setCompany(str(c, "friend_nick"));
        p.setPhone(str(c, "friend_username"));
        p.setDisplayName(str(c, "friend_name"));
        p.setAddress(str(c, "user_jid"));
        p.setDepartment(str(c, "friend_sex"));
        p.setPosition(str(c, "friend_portrait"));
        p.setIdCard(str(c, "friend_sign"));
        p.setWorkPlace(str(c, "friend_type"));
        p.setRemark(str(c, "source"));
        p.setBirthday(str(c, "is_mine"));
        p.setEmail(str(c, "dixun_num"));
        p.setNote(str(c, "is_read"));
        p.setCellphone(str(c, "friend_cellphone"));
        p.setPhoneName(str(c, "friend_PhoneName"));
        return p;
    }

    /** Page n of the new-friend rows, newest first (20 a page). */
    public ArrayList<SecureProfileBean> queryNewFriends(int page) {
        ArrayList<SecureProfileBean> list = new ArrayList<SecureProfileBean>();
        Cursor c = chatDb().query("tb_new_friend", null, null, null, null, null, "id desc", (page * 20) + ",20");
        try {
            while (c.moveToNext()) {
                list.add(profile(c));
            }
        } finally {
            c.close();
        }
        return list;
    }

    /** Marks the new-friend rows read and returns page n. */
    public ArrayList<SecureProfileBean> refreshNewFriends(int page) {
        chatDb().update("tb_new_friend", values("is_read", "1"), null, null);
        return queryNewFriends(page);
    }

    /** The number of unread new-friend rows. */
    public int countNewFriends() {
        Cursor c = chatDb().rawQuery("select count(*) from tb_new_friend where is_read!='1'", null);
        try {
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
        }
    }

    public void clearNewFriends() {
        chatDb().delete("tb_new_friend", null, null);
    }

    private SecureProfileBean findProfile(String jid, String dixunNum) {
        Cursor c = chatDb().query("tb_new_friend", null, "user_jid=? or dixun_num=?", new String[]{jid, dixunNum},
                null, null, "id desc", "1");
        try {
            return c.moveToFirst() ? profile(c) : null;
        } finally {
            c.close();
        }
    }

    /** The stored request of that account, or null. */
    public SecureProfileBean getFriendProfile(String jid, String dixunNum) {
        return findProfile(jid, dixunNum);
    }

    /** The friend state of a request (friend_type), or null when there is none. */
    public String getRequestStatus(String jid, String dixunNum) {
        SecureProfileBean p = findProfile(jid, dixunNum);
        return p == null ? null : p.getWorkPlace();
    }

    /** Sets a request's friend state and returns the state it had, or null when there is no request. */
    public String updateFriendStatus(String jid, String dixunNum, String state) {
        String old = getRequestStatus(jid, dixunNum);
        if (old != null) {
            chatDb().update("tb_new_friend", values("friend_type", state), "user_jid=? or dixun_num=?", new String[]{jid, dixunNum});
        }
        return old;
    }

    /** Sets how a request was handled (its source column). */
    public void updateRequestStatus(String jid, String dixunNum, String status) {
        chatDb().update("tb_new_friend", values("source", status), "user_jid=? or dixun_num=?", new String[]{jid, dixunNum});
    }

    // ------------------------------------------------------------------ groups (tb_group, tb_group_members)

    public void saveTeam(TeamBean team) {
        SQLiteDatabase db = chatDb();
        db.delete("tb_group", "group_id=?", new String[]{team.getTeamId()});
        db.insert("tb_group", null, values("group_id", team.getTeamId(), "group_name", team.getDecryptedTeamName(),
                "portrait", team.getDecryptedPortrait(), "group_describe", team.getDecryptedIntro(),
                "group_max", team.getMemberLimit(), "group_notice", team.getDecryptedExtraInfo(),
                "is_owner", team.getIsMyTeam(), "group_official", team.getTag(), "member_counts", team.getMemberCount()));
    }

    /** Replaces the saved groups. */
    public void saveTeams(ArrayList<TeamBean> teams) {
        chatDb().delete("tb_group", null, null);
        for (TeamBean t : teams) {
            saveTeam(t);
        }
    }

    public ArrayList<TeamBean> getTeams() {
        ArrayList<TeamBean> list = new ArrayList<TeamBean>();
        Cursor c = chatDb().query("tb_group", null, null, null, null, null, "id");
        try {
            while (c.moveToNext()) {
                TeamBean t = new TeamBean();
                t.setTeamId(str(c, "group_id"));
                t.setEncryptedTeamName(str(c, "group_name"));
                t.setEncryptedPortrait(str(c, "portrait"));
                t.setEncryptedIntro(str(c, "group_describe"));
                t.setMemberLimit(str(c, "group_max"));
                t.setExtraInfo(dec(str(c, "group_notice")));
                t.setIsMyTeam(str(c, "is_owner"));
                t.setTag(str(c, "group_official"));
                t.setMemberCount(str(c, "member_counts"));
                list.add(t);
            }
        } finally {
            c.close();
        }
        return list;
    }

    /** A saved group (getMembers() is its member count); only the id is set when it is not saved. */
    public GroupInfoBean queryGroupInfo(String groupId) {
        GroupInfoBean g = new GroupInfoBean();
        g.setId(groupId);
        Cursor c = chatDb().query("tb_group", null, "group_id=?", new String[]{groupId}, null, null, null, "1");
        try {
            if (c.moveToFirst()) {
                g.setEncryptedName(str(c, "group_name"));
                g.setEncryptedImage(str(c, "portrait"));
                g.setMaxMembers(str(c, "group_max"));
                g.setEncryptedNotice(str(c, "group_notice"));
                g.setMembers(str(c, "member_counts"));
            }
        } finally {
            c.close();
        }
        return g;
    }

    public GroupInfoBean loadGroupInfo(String groupId) {
        return queryGroupInfo(groupId);
    }

    public void deleteGroupInfo(String groupId) {
        chatDb().delete("tb_group", "group_id=?", new String[]{groupId});
    }

    /** Deletes a group's member rows. */
    public void removeRecords(String groupId) {
        chatDb().delete("tb_group_members", "group_id=?", new String[]{groupId});
    }

    /** Replaces a group's members with the comma-separated account ids. */
    public void updateGroupMembers(String groupId, String members) {
        removeRecords(groupId);
        if (TextUtils.isEmpty(members)) {
            return;
        }
        for (String id : members.split(",")) {
            chatDb().insert("tb_group_members", null, values("group_id", groupId, "user_id", id));
        }
    }

    public ArrayList<String> getMemberIds(String groupId) {
        ArrayList<String> ids = new ArrayList<String>();
        Cursor c = chatDb().query("tb_group_members", new String[]{"user_id"}, "group_id=?", new String[]{groupId}, null, null, "id");
        try {
            while (c.moveToNext()) {
                ids.add(c.getString(0));
            }
        } finally {
            c.close();
        }
        return ids;
    }

    /** The member ids of the group now shown (TApplication.chatObject). */
    public ArrayList<String> getMemberIds() {
        return getMemberIds(TApplication.chatObject.getGroupId());
    }

    /** Renames a saved group and its conversation. */
    public void updateGroupName(String groupId, String name) {
        insertContact(groupId, name);
        updateGroupTitle(groupId, name);
    }

    public void saveGroupPortrait(String groupId, String portrait) {
        chatDb().update("tb_group", values("portrait", enc(portrait)), "group_id=?", new String[]{groupId});
        chatDb().update("tb_chat_list", values("chat_object_portrait", enc(portrait)), "chat_id=?", new String[]{groupId});
    }

    // ------------------------------------------------------------------ settings (tb_chat_no_meg)

    /** Do not disturb: value "1" puts the chat id on the mute list, anything else takes it off. */
    public void saveSetting(String chatId, String value) {
        removeMessageTips(chatId);
        if ("1".equals(value)) {
            chatDb().insert("tb_chat_no_meg", null, values("username", chatId));
        }
    }

    public void removeMessageTips(String chatId) {
        chatDb().delete("tb_chat_no_meg", "username=?", new String[]{chatId});
    }

    public boolean isMuted(String chatId) {
        Cursor c = chatDb().query("tb_chat_no_meg", new String[]{"id"}, "username=?", new String[]{chatId}, null, null, null);
        try {
            return c.moveToFirst();
        } finally {
            c.close();
        }
    }
    // ------------------------------------------------------------------ shake (tb_rock_member)

    /** Replaces the shake history. */
    public void saveRockMen(ArrayList<MemberInfoBean> men) {
        SQLiteDatabase db = chatDb();
        db.delete("tb_rock_member", null, null);
        for (MemberInfoBean m : men) {
            db.insert("tb_rock_member", null, values("user_id", m.getMemberId(), "nickname", m.getNick(),
                    "username", m.getUsername(), "sex", m.getSex(), "portrait", m.getPortrait(),
                    "dixun_num", m.getDixunNum(), "signature", m.getSign()));
        }
    }

    public ArrayList<MemberInfoBean> getRockMenList() {
        ArrayList<MemberInfoBean> list = new ArrayList<MemberInfoBean>();
        Cursor c = chatDb().query("tb_rock_member", null, null, null, null, null, "id");
        try {
            while (c.moveToNext()) {
                list.add(rockMan(c));
            }
        } finally {
            c.close();
        }
        return list;
    }

    private MemberInfoBean rockMan(Cursor c) {
        MemberInfoBean m = new MemberInfoBean();
        m.setMemberId(str(c, "user_id"));
        m.setNick(str(c, "nickname"));
        m.setUsername(str(c, "username"));
        m.setSex(str(c, "sex"));
        m.setPortrait(str(c, "portrait"));
        m.setDixunNum(str(c, "dixun_num"));
        m.setSign(str(c, "signature"));
        return m;
    }

    /** The shake-history member with that username, or null. */
    public MemberInfoBean getUserData(String username) {
        Cursor c = chatDb().query("tb_rock_member", null, "username=?", new String[]{username}, null, null, null, "1");
        try {
            return c.moveToFirst() ? rockMan(c) : null;
        } finally {
            c.close();
        }
    }

    public void clearRockMen() {
        chatDb().delete("tb_rock_member", null, null);
    }

    // ------------------------------------------------------------------ the rest

    /** Renames a saved group (another member renamed it); false when the group is not saved. */
    public boolean insertContact(String groupId, String name) {
        return chatDb().update("tb_group", values("group_name", enc(name)), "group_id=?", new String[]{groupId}) > 0;
    }

    /** Renames a group's conversation (another member renamed it); false when there is none. */
    public boolean deleteContact(String groupId, String name) {
        return updateGroupTitle(groupId, name);
    }

    /** Deletes the new-friend rows of that account (the conversation's system messages). */
    public void deleteSystemMessages(String jid) {
        chatDb().delete("tb_new_friend", "user_jid=?", new String[]{jid});
    }

    /** Sets a friend's nick (by account id or username). */
    public void updateContactNick(String account, String nick) {
        chatDb().update("tb_friend", values("nickname", enc(nick)), "user_jid=? or username=?", new String[]{enc(account), enc(account)});
    }

    /** Renames a group and its conversation when the name is given; portrait and notice when given. */
    public void updateGroupInfo(String groupId, String name, String portrait, String notice) {
        if (!TextUtils.isEmpty(name)) {
            updateGroupName(groupId, name);
        }
        if (!TextUtils.isEmpty(portrait)) {
            saveGroupPortrait(groupId, portrait);
        }
        if (!TextUtils.isEmpty(notice)) {
            chatDb().update("tb_group", values("group_notice", enc(notice)), "group_id=?", new String[]{groupId});
        }
    }

    /** Stores the user's certification status code in the cache. */
    public void saveStatus(String code) {
        putCache(code, "field_auth_status");
    }
    /** The note name of the friend with that username or account id, or null. */
    public String getNoteName(String username) {
        Cursor c = chatDb().query("tb_friend", new String[]{"remark"}, "username=? or user_jid=?",
                new String[]{enc(username), enc(username)}, null, null, null, "1");
        try {
            return c.moveToFirst() ? dec(c.getString(0)) : null;
        } finally {
            c.close();
        }
    }

    /** A friend's notice state (the state column): 1/2 notified, 3/4 the same muted; null when unknown. */
    public String getNoticeSetting(String username) {
        Cursor c = chatDb().query("tb_friend", new String[]{"state"}, "username=? or user_jid=?",
                new String[]{enc(username), enc(username)}, null, null, null, "1");
        try {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }

    public void updateNoticeSetting(String username, String state) {
        chatDb().update("tb_friend", values("state", state), "username=? or user_jid=?", new String[]{enc(username), enc(username)});
    }

    // The five steps that drop one user's rows when the user is removed (ChatInfoUpdateTask).

    /** Drops the messages and the conversation with that user. */
    public void updateChatUser(String userId) {
        deleteChatMessages(userId);
        deleteSession(userId);
    }

    /** Drops that user from the friend list. */
    public void updateFriendUser(String userId) {
        deleteChatObject(userId);
    }

    /** Drops that user's friend requests. */
    public void updateRequestUser(String userId) {
        deleteSystemMessages(userId);
    }

    /** Drops that user from the groups' member lists. */
    public void updateGroupUser(String userId) {
        chatDb().delete("tb_group_members", "user_id=?", new String[]{userId});
    }

    /** Drops that user from the do-not-disturb list. */
    public void updateNoticeUser(String userId) {
        removeMessageTips(userId);
    }
    // ------------------------------------------------------------------ cars of the violation query (tb_tourist_user, app database)

    /**
     * Stores a car: plate, city codes and names (comma separated), engine and frame numbers,
     * remark, car series and its picture, type ("1" small car, "2" big car).
     */
    public boolean addCar(String plate, String cityCodes, String cityNames, String engine, String frame, String remark,
                          String series, String seriesPic, String type) {
        SQLiteDatabase db = appDb();
        Cursor c = db.rawQuery("select ifnull(max(cast(sortId as integer)), 0) from tb_tourist_user", null);
        int next;
        try {
            next = c.moveToFirst() ? c.getInt(0) + 1 : 1;
        } finally {
            c.close();
        }
        return db.insert("tb_tourist_user", null, values("carNo", plate, "cities_key", cityCodes, "cities_name", cityNames,
                "ein", engine, "vin", frame, "remark", remark, "carSeries", series, "carSeriesPic", seriesPic, "type", type,
                "canEdit", "1", "sortId", String.valueOf(next))) >= 0;
    }

    /** Changes a stored car (by its record id, VehicleBean.getExtraFive()). */
    public boolean saveCarInfo(String id, String cityCodes, String cityNames, String type, String plate, String engine,
                               String frame, String remark, String series, String seriesPic) {
        return appDb().update("tb_tourist_user", values("cities_key", cityCodes, "cities_name", cityNames, "type", type,
                "carNo", plate, "ein", engine, "vin", frame, "remark", remark, "carSeries", series, "carSeriesPic", seriesPic),
                "id=?", new String[]{id}) > 0;
    }

    /** Completes a stored car's plate and frame number (by its sort position). */
    public boolean addRemind(String sortId, String plate, String frame) {
        return appDb().update("tb_tourist_user", values("carNo", plate, "vin", frame), "sortId=?", new String[]{sortId}) > 0;
    }

    /** Deletes a stored car (by its record id). */
    public void delete(String id) {
        appDb().delete("tb_tourist_user", "id=?", new String[]{id});
    }

    /** The stored cars in their sort order; the record id is getExtraFive(), the query cities getViolationList(). */
    public ArrayList<VehicleBean> getCars() throws JSONException {
        ArrayList<VehicleBean> cars = new ArrayList<VehicleBean>();
        Cursor c = appDb().query("tb_tourist_user", null, null, null, null, null, "cast(sortId as integer), id");
        try {
            while (c.moveToNext()) {
                VehicleBean car = new VehicleBean();
                car.setRealCarId(str(c, "id"));
                car.setCarNo(str(c, "carNo"));
                car.setEin(str(c, "ein"));
                car.setVin(str(c, "vin"));
                car.setRemark(str(c, "remark"));
                car.setCanEdit(str(c, "canEdit"));
                car.setCarSeries(str(c, "carSeries"));
                car.setCarSeriesPic(str(c, "carSeriesPic"));
                car.setType(str(c, "type"));
                ArrayList<CityListBean> cities = new ArrayList<CityListBean>();
                String keys = str(c, "cities_key");
                String names = str(c, "cities_name");
                if (!TextUtils.isEmpty(keys)) {
                    String[] k = keys.split(",");
                    String[] n = names == null ? new String[0] : names.split(",");
                    for (int i = 0; i < k.length; i++) {
                        CityListBean city = new CityListBean();
                        city.setApiKey(k[i]);
                        city.setName(i < n.length ? n[i] : "");
                        cities.add(city);
                    }
                }
                car.setCityList(cities);
                cars.add(car);
            }
        } finally {
            c.close();
        }
        return cars;
    }

    /** Replaces the stored cars, keeping the order given (after a drag in the car list). */
    public void saveCars(ArrayList<VehicleBean> cars) {
        SQLiteDatabase db = appDb();
        db.delete("tb_tourist_user", null, null);
        for (int i = 0; i < cars.size(); i++) {
            VehicleBean car = cars.get(i);
            StringBuilder keys = new StringBuilder();
            StringBuilder names = new StringBuilder();
            if (car.getViolationList() != null) {
                for (CityListBean city : car.getViolationList()) {
                    keys.append(keys.length() == 0 ? "" : ",").append(city.getApiKey());
                    names.append(names.length() == 0 ? "" : ",").append(city.getName());
                }
            }
            db.insert("tb_tourist_user", null, values("id", car.getExtraFive(), "carNo", car.getExtraOne(), "ein", car.getExtraTwo(),
                    "vin", car.getExtraThree(), "remark", car.getRemark(), "canEdit", car.getCanEdit(), "carSeries", car.getCarSeries(),
                    "carSeriesPic", car.getExtraFour(), "type", car.getType(), "cities_key", keys.toString(),
                    "cities_name", names.toString(), "sortId", String.valueOf(i + 1)));
        }
    }

    /**
     * The stored cars for the violation query: "carString" holds each car as
     * "plate-engine-frame=====cityCodes;", "carRemarkString" a list of maps with "no" (plate) and
     * "remark" for the car buttons.
     */
    public HashMap<String, Object> loadCarStrings() {
        StringBuilder carString = new StringBuilder();
        ArrayList<HashMap<String, String>> remarks = new ArrayList<HashMap<String, String>>();
        Cursor c = appDb().query("tb_tourist_user", null, null, null, null, null, "cast(sortId as integer), id");
        try {
            while (c.moveToNext()) {
                carString.append(nz(str(c, "carNo"))).append('-').append(nz(str(c, "ein"))).append('-').append(nz(str(c, "vin")))
                        .append("=====").append(nz(str(c, "cities_key"))).append(';');
                HashMap<String, String> row = new HashMap<String, String>();
                row.put("no", str(c, "carNo"));
                row.put("remark", str(c, "remark"));
                remarks.add(row);
            }
        } finally {
            c.close();
        }
        HashMap<String, Object> result = new HashMap<String, Object>();
        result.put("carString", carString.toString());
        result.put("carRemarkString", remarks);
        return result;
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    // ------------------------------------------------------------------ rewards (tb_win_win, tb_win_win_message) and notices

    /** The stored reward summary of the user (sensitive figures decrypted), or null. */
    public PresenteeBean fetchWinWinInfo() {
        Cursor c = chatDb().query("tb_win_win", null, "user_id=?", new String[]{TApplication.userInfo.getUserId()}, null, null, "id desc", "1");
        try {
            if (!c.moveToFirst()) {
                return null;
            }
            PresenteeBean p = new PresenteeBean();
            p.setUserId(str(c, "user_id"));
            p.setEncryptedNick(str(c, "nickname"));
            p.setEncryptedLevel(str(c, "level"));
            p.setEncryptedTotalRevenue(str(c, "total_revenue"));
            p.setEncryptedNotSettlement(str(c, "not_settlement"));
            p.setEncryptedHasSettled(str(c, "has_settled"));
            p.setEncryptedLv3Revenue(str(c, "l3_revenue"));
            p.setEncryptedLv2Revenue(str(c, "l2_revenue"));
            p.setEncryptedLv1Revenue(str(c, "l1_revenue"));
            p.setReferrerId(str(c, "referrer_id"));
            p.setEncryptedReferrerNick(str(c, "referrer_nick"));
            p.setEncryptedReferrerPortrait(str(c, "referrer_portrait"));
            return p;
        } finally {
            c.close();
        }
    }

    /** Stores a reward message (replacing the row of the same id), with its handling state. */
    public void saveMessage(MessageBean message) {
        SQLiteDatabase db = chatDb();
        db.delete("tb_win_win_message", "message_id=?", new String[]{nz(message.getId())});
        db.insert("tb_win_win_message", null, values("message_id", message.getId(), "user_id", message.getUserId(),
                "operation_type", String.valueOf(message.getPriority()), "message_type", String.valueOf(message.getSendType()),
                "message", message.getMessage(), "is_read", String.valueOf(message.getReadStatus()),
                "c_intro_read", message.getIntroContent(), "is_mine", "0", "send_time", message.getSendTime()));
    }

    /** Stores a comment or reply notice pushed to the user (unread). */
    public void saveCommentNotice(CommentNoticeBean notice) {
        chatDb().insert("tb_push_message", null, values("title", notice.getName(), "message", notice.getAddress(),
                "path", notice.getPhone(), "images", notice.getImage(), "message_type", "comment", "is_read", "0",
                "send_time", notice.getTime()));
    }
}
