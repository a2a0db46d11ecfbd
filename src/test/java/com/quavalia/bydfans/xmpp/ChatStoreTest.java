/*
 * Tests ChatDataManager on its own against a fresh SQLite database for each test, with no backend
 * or SDK. setUp points TApplication at the Robolectric application and installs a user whose
 * number names the database file. The send and touch helpers write a message row and a
 * conversation row. The tests then read back pages of messages, unread counts, the conversation
 * list, deletes and friend request state.
 */
package com.quavalia.bydfans.xmpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quavalia.bydfans.commentbase.model.UserInfoBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.util.ChatDataManager;
import com.quavalia.bydfans.xmpp.bean.ChatBean;
import com.quavalia.bydfans.xmpp.bean.ChatShowBean;
import com.quavalia.bydfans.xmpp.bean.ContactBean;
import com.quavalia.bydfans.xmpp.bean.SecureProfileBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/** The local chat store: messages are kept encrypted, conversations count unread messages, deletes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatStoreTest {

    private ChatDataManager store;

    @Before
    public void setUp() {
        TApplication.appContext = RuntimeEnvironment.getApplication();
        UserInfoBean me = new UserInfoBean();
        // The nanoTime suffix gives each test its own database file, because the store names its
        // file after this number; the raw read in the first test opens that same path.
        me.setDixunNumber("100" + System.nanoTime());
        me.setEncryptedKey("key-of-me");
        TApplication.userInfo = me;
        store = new ChatDataManager();
    }

    private String send(String to, String text, String time) {
        ChatBean chat = new ChatBean();
        chat.setChatObjectId(to);
        chat.setChatMessage(text);
        chat.setMessageType("1");
        chat.setIsMine("1");
        chat.setIsRead("1");
        chat.setSendStatus("0");
        chat.setSendTime(time);
        // Returns the id insertChat gives the row, the id deleteMessage later takes.
        return store.insertChat(chat);
    }

    private void touch(String chatId, String last, int contactType) {
        ContactBean row = new ContactBean();
        row.setUserName(chatId);
        row.setUserId(chatId);
        row.setName("Lina");
        row.setAlias("1");
        row.setUserNumber("1");
        // The remark is the conversation's last message. contactType adds to its unread count:
        // saving yx2 twice with 1 gives 2, and saving with 0 brings the count to zero.
        row.setRemark(last);
        row.setNote("2026-12-16 05:00:0" + contactType);
        row.setContactType(contactType);
        store.saveContact(row);
    }

    @Test
    public void messagesAreStoredEncryptedAndPagedNewestLast() {
        // Twelve messages one second apart, oldest first.
        for (int i = 0; i < 12; i++) {
            send("yx2", "hello " + i, "2026-12-16 05:00:" + (10 + i));
        }
        // Page 0 holds the newest ten, oldest first: of hello 0 to hello 11 it returns hello 2 to
        // hello 11, and page 1 holds the remaining two.
        ArrayList<ChatShowBean> newest = store.loadMessages("yx2", 0);
        assertEquals(10, newest.size());
        assertEquals("hello 2", newest.get(0).getMessage());
        assertEquals("hello 11", newest.get(9).getMessage());
        assertEquals(2, store.loadMessages("yx2", 1).size());
        assertEquals(0, store.loadMessages("yx3", 0).size());

        // Opens the store's own file read-only to see the raw column.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication()
                .getDatabasePath(TApplication.userInfo.getDixunNumber()).getPath(), null, SQLiteDatabase.OPEN_READONLY);
        Cursor c = db.rawQuery("select message from tb_chat where chat_object_id=?", new String[]{"yx2"});
        assertTrue(c.moveToFirst());
        // The stored text differs from what was sent, so messages are written encrypted.
        assertNotEquals("hello 0", c.getString(0));
        c.close();
        db.close();
    }

    @Test
    public void conversationsCountUnreadUntilCleared() {
        touch("yx2", "one", 1);
        touch("yx2", "two", 1);
        touch("yx5", "hi", 1);
        ArrayList<ContactBean> rows = store.getChatList();
        assertEquals(2, rows.size());
        ContactBean lina = rows.get(0).getUserName().equals("yx2") ? rows.get(0) : rows.get(1);
        assertEquals(2, lina.getContactType());
        assertEquals("two", lina.getRemark());
        // Three is yx2's 2 plus yx5's 1.
        assertEquals(3, store.getUnreadCount());

        store.clearUnread("yx2");
        // After yx2 is cleared, only yx5's one remains.
        assertEquals(1, store.getUnreadCount());
        touch("yx5", "seen", 0);
        assertEquals(0, store.getUnreadCount());
    }

    @Test
    public void deletingTheLastMessageShowsTheOneBefore() {
        send("yx2", "first", "2026-12-16 05:00:01");
        String last = send("yx2", "second", "2026-12-16 05:00:02");
        touch("yx2", "second", 0);

        // The first delete succeeds and the list falls back to the earlier message as last. A
        // second delete of the same id returns false.
        assertTrue(store.deleteMessage(last, "yx2", true));
        assertFalse(store.deleteMessage(last, "yx2", true));
        assertEquals("first", store.getChatList().get(0).getRemark());
        assertEquals(1, store.loadMessages("yx2", 0).size());

        // deleteSession removes the conversation row but keeps its messages; only
        // deleteChatMessages removes those.
        store.deleteSession("yx2");
        assertTrue(store.getChatList().isEmpty());
        assertEquals(1, store.loadMessages("yx2", 0).size());
        store.deleteChatMessages("yx2");
        assertTrue(store.loadMessages("yx2", 0).isEmpty());
    }

    @Test
    public void friendRequestStateReportsWhatItWas() {
        // With no request saved yet, updateFriendStatus returns null.
        assertNull(store.updateFriendStatus("yx7", "100007", "4"));
        SecureProfileBean request = new SecureProfileBean();
        request.setAddress("yx7");
        request.setEmail("100007");
        request.setCompany("Wang Fei");
        // setWorkPlace holds the request's status. Updating it to 3 returns this 2, the value
        // before the change.
        request.setWorkPlace("2");
        request.setNote("0");
        store.saveProfile(request);
        assertEquals(1, store.countNewFriends());
        assertEquals("2", store.updateFriendStatus("yx7", "100007", "3"));
        assertEquals("3", store.getRequestStatus("yx7", "100007"));
        assertEquals("Wang Fei", store.refreshNewFriends(0).get(0).getCompany());
        // Reading page 0 through refreshNewFriends brings the count of new friends from 1 down to
        // 0.
        assertEquals(0, store.countNewFriends());
    }
}
