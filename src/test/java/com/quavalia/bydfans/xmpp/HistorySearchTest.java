/*
 * Searches one chat's stored text messages and opens a hit in the chat record screen. setUp writes
 * three messages for one friend into the local chat store, then sets the static
 * TApplication.chatObject and SearchChatRecordActivity.mode before any screen is built. The first
 * test checks which rows a word yields, and that the empty hint shows when nothing matches. The
 * second taps a hit, builds ChatRecordActivity from the intent that tap started, and expects the
 * whole conversation there.
 */
package com.quavalia.bydfans.xmpp;

import static com.quavalia.bydfans.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.TestSupport;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.util.ChatDataManager;
import com.quavalia.bydfans.xmpp.activity.SearchChatRecordActivity;
import com.quavalia.bydfans.xmpp.bean.ChatBean;
import com.quavalia.bydfans.xmpp.bean.ChatObjectInfoBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** Searching the history of a chat shows only the text messages that contain the words. */
@RunWith(RobolectricTestRunner.class)
public class HistorySearchTest {

    /**
     * Account id shared by the stored messages and the chat target.
     */
    private static final String FRIEND = "yx-history-friend";

    @Before
    public void setUp() {
        TestSupport.backend();
        TestSupport.login();
        // Two texts contain "gate", one contains "charger" and none contains "parking"; the tests'
        // row counts rest on this.
        String[] texts = {"Meet at the gate", "Bring the charger", "Gate 3 is closed, use gate 4"};
        for (int i = 0; i < texts.length; i++) {
            ChatBean chat = new ChatBean();
            chat.setChatObjectId(FRIEND);
            chat.setChatMessage(texts[i]);
            chat.setMessageType("1");
            // Alternates sides: messages 0 and 2 are marked "1", message 1 is marked "0".
            chat.setIsMine(i % 2 == 0 ? "1" : "0");
            chat.setIsRead("1");
            chat.setSendStatus("1");
            // The minute digit comes from i, so each message is one minute after the previous one
            // and the stored order follows the array.
            chat.setSendTime("2026-12-16 05:0" + i + ":00");
            new ChatDataManager().insertChat(chat);
        }
        ChatObjectInfoBean target = new ChatObjectInfoBean();
        target.setChatObjectId(FRIEND);
        target.setNick("Lina");
        target.setChatType("1");
        TApplication.chatObject = target;
        SearchChatRecordActivity.mode = 0;
    }

    /**
     * Inflates each adapter row anew (null convertView) and reads its txt_message text; a row
     * without that view would make the read fail with a null.
     */
    private static ArrayList<String> rows(ListView list) {
        ArrayList<String> texts = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            texts.add(((TextView) row.findViewById(R.id.txt_message)).getText().toString());
        }
        return texts;
    }

    @Test
    public void theWordsFindTheMatchingMessages() {
        SearchChatRecordActivity search = Robolectric.buildActivity(SearchChatRecordActivity.class).setup().get();
        ListView list = (ListView) search.findViewById(R.id.listview_content_chat_info);
        TestSupport.idle();

        ((EditText) search.findViewById(R.id.edit_search)).setText("gate");
        // Results follow setText later, so the test polls until exactly the two gate messages are
        // listed.
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("[Meet at the gate, Gate 3 is closed, use gate 4]", rows(list).toString());

        ((EditText) search.findViewById(R.id.edit_search)).setText("parking");
        // Checked without waiting: the list must already be empty and the empty hint shown.
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, search.findViewById(R.id.txt_empty_mention).getVisibility());
    }

    @Test
    public void aResultOpensTheRecordsAroundIt() {
        SearchChatRecordActivity search = Robolectric.buildActivity(SearchChatRecordActivity.class).setup().get();
        ListView list = (ListView) search.findViewById(R.id.listview_content_chat_info);
        TestSupport.idle();
        ((EditText) search.findViewById(R.id.edit_search)).setText("charger");
        waitFor(() -> list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        // Robolectric only records the started intent, so the record screen is built from it
        // below.
        android.content.Intent next = org.robolectric.Shadows.shadowOf(search).getNextStartedActivity();
        assertEquals(com.quavalia.bydfans.xmpp.activity.ChatRecordActivity.class.getName(), next.getComponent().getClassName());

        com.quavalia.bydfans.xmpp.activity.ChatRecordActivity records =
                Robolectric.buildActivity(com.quavalia.bydfans.xmpp.activity.ChatRecordActivity.class, next).setup().get();
        // The chat list sits in a pull-to-refresh wrapper; getRefreshableView gives the inner
        // ListView that holds the adapter.
        ListView shown = (ListView) ((com.quavalia.bydfans.view.pullview.PullToRefreshAdapterViewBase)
                records.findViewById(R.id.activity_chat_listview)).getRefreshableView();
        waitFor(() -> shown.getAdapter() != null && rowsWithText(shown).contains("Bring the charger"));
        // All three messages are expected, in send-time order, not only the one that was tapped.
        assertEquals("[Meet at the gate, Bring the charger, Gate 3 is closed, use gate 4]", rowsWithText(shown).toString());
    }

    /**
     * Like rows, but skips rows that are null or have no txt_message view, so other row layouts in
     * the record list don't break the read.
     */
    private static ArrayList<String> rowsWithText(ListView list) {
        ArrayList<String> texts = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView text = row == null ? null : (TextView) row.findViewById(R.id.txt_message);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }
}
