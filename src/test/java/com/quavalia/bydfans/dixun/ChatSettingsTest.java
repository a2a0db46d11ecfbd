/*
 * Tests the chat settings screen against a conversation with FRIEND that setUp seeds locally. Two
 * sent messages and a contact row go into ChatDataManager, and TApplication.chatObject is pointed
 * at FRIEND before ChatSettingActivity is built. One test confirms the clear-history dialog and
 * checks that both the messages and the conversation list end up empty. The other checks that the
 * history row starts SearchChatRecordActivity.
 */
package com.quavalia.bydfans.dixun;

import static com.quavalia.bydfans.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.TestSupport;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.dixun.acitvity.ChatSettingActivity;
import com.quavalia.bydfans.util.ChatDataManager;
import com.quavalia.bydfans.xmpp.activity.SearchChatRecordActivity;
import com.quavalia.bydfans.xmpp.bean.ChatBean;
import com.quavalia.bydfans.xmpp.bean.ChatObjectInfoBean;
import com.quavalia.bydfans.xmpp.bean.ContactBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Chat settings: clearing the history of one chat, and the way to the history search. */
@RunWith(RobolectricTestRunner.class)
public class ChatSettingsTest {

    private static final String FRIEND = "yx-settings-friend";

    @Before
    public void setUp() {
        TestSupport.backend();
        TestSupport.login();
        ChatDataManager store = new ChatDataManager();
        for (String text : new String[]{"first", "second"}) {
            ChatBean chat = new ChatBean();
            chat.setChatObjectId(FRIEND);
            chat.setChatMessage(text);
            chat.setMessageType("1");
            chat.setIsMine("1");
            chat.setIsRead("1");
            chat.setSendStatus("1");
            // The last digit of the send time is the text length, 5 for "first" and 6 for
            // "second", so the two messages get distinct, ordered times.
            chat.setSendTime("2026-12-16 05:00:0" + text.length());
            store.insertChat(chat);
        }
        ContactBean row = new ContactBean();
        row.setUserName(FRIEND);
        row.setUserId(FRIEND);
        row.setName("Lina");
        row.setAlias("1");
        row.setUserNumber("1");
        row.setRemark("second");
        store.saveContact(row);
        ChatObjectInfoBean target = new ChatObjectInfoBean();
        target.setChatObjectId(FRIEND);
        target.setNick("Lina");
        target.setChatType("1");
        // chatObject is a static field, and it is set last so that the activities built in the
        // tests find FRIEND's chat in it.
        TApplication.chatObject = target;
    }

    @Test
    public void clearingTheHistoryDeletesTheMessagesAndTheConversation() {
        ChatSettingActivity settings = Robolectric.buildActivity(ChatSettingActivity.class).setup().get();
        settings.findViewById(R.id.rl_clear_chat_record).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Pressing the dialog's first button is what confirms the clearing; the test checks the
        // store only after this click.
        confirm.findViewById(R.id.custom_dialog_btn_1).performClick();

        // The test waits for the messages, then checks the conversation list once, so both must be
        // gone by the time the messages are.
        waitFor(() -> new ChatDataManager().loadMessages(FRIEND, 0).isEmpty());
        assertTrue(new ChatDataManager().getChatList().isEmpty());
        // The toast is waited for separately, since it may appear only after the store is already
        // empty.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(settings.getString(R.string.activity_chat_clear_finish), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theHistoryRowOpensTheSearch() {
        ChatSettingActivity settings = Robolectric.buildActivity(ChatSettingActivity.class).setup().get();
        settings.findViewById(R.id.rl_check_chat_record).performClick();
        // getNextStartedActivity reads the intent Robolectric recorded for the click; the search
        // activity itself is never built.
        assertEquals(SearchChatRecordActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }
}
