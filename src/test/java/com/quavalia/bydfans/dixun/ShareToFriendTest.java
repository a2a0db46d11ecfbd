package com.quavalia.bydfans.dixun;

import static com.quavalia.bydfans.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimStandIn;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.quavalia.bydfans.R;
import com.quavalia.bydfans.TestSupport;
import com.quavalia.bydfans.api.FriendRoomApi;
import com.quavalia.bydfans.commentbase.model.HomeNewsBean;
import com.quavalia.bydfans.commentbase.model.UserInfoBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.dixun.acitvity.SelectContactsToOtherActivity;
import com.quavalia.bydfans.util.ChatDataManager;
import com.quavalia.bydfans.xmpp.activity.ChatActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** A news item and a question are shared to one friend: the friend is picked, the chat opens and the card is sent. */
@RunWith(RobolectricTestRunner.class)
public class ShareToFriendTest {

    /**
     * Holds the friend's IM account, "yx" followed by the new user's id. It is compared with the
     * chat target and with each message's session id.
     */
    private String friend;

    @Before
    public void setUp() throws Exception {
        NimStandIn.reset();
        TestSupport.backend();
        // A new user name each run keeps the friend from clashing with users made by other tests.
        String name = TestSupport.newUserName();
        TestSupport.register(name, "secret1", TestSupport.newMobile());
        UserInfoBean me = TestSupport.login();
        NIMClient.getService(AuthService.class).login(new LoginInfo(me.getCityCode(), "token"));
        JSONObject row = TestSupport.db().first("user", "username", name);
        // The nickname is set to "Lina" before the friend is synced, because the picker and the
        // chat target show that name.
        TestSupport.db().update("user", row.get("id"), new JSONObject().put("nickName", "Lina"));
        friend = "yx" + row.get("id");
        // Makes the new user a friend of the logged-in user on the server before the rosters are
        // fetched.
        assertEquals("10000", new FriendRoomApi().syncFriend(friend).getStatus());
        // the contacts page keeps the friends on the device
        new ChatDataManager().saveContacts((java.util.ArrayList) new FriendRoomApi()
                .getMyRosters(me.getUserId(), null, null, null, null).getObject());
    }

    /** The friend is picked in the screen the share opened; the chat sends the card; its text is returned. */
    private String sendToTheFriend(Intent picker, int chatMode) {
        // The picker is built from the intent it was given, so any extras set by the screen that
        // opened it reach it.
        SelectContactsToOtherActivity pick = Robolectric.buildActivity(SelectContactsToOtherActivity.class, picker).setup().get();
        ListView list = (ListView) pick.findViewById(R.id.activity_contacts_listview);
        // row 0 is "choose a group"
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // A count of exactly 2 means "choose a group" plus one friend, so position 1 is the
        // friend.
        list.performItemClick(null, 1, 0);

        // The pick starts the chat asynchronously, so the test waits for the started intent before
        // taking it.
        waitFor(() -> shadowOf(pick).peekNextStartedActivity() != null);
        Intent next = shadowOf(pick).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
        // The picker writes the chat target into static TApplication fields, which the chat reads
        // on start.
        assertEquals(friend, TApplication.chatObject.getChatObjectId());
        assertEquals("Lina", TApplication.chatObject.getUserName());// the chat shows the messages that carry this sender name
        assertEquals(chatMode, ChatActivity.chatMode);

        // The chat is built from the picker's intent. idle() lets it post the send dialog before
        // the latest dialog is read.
        Robolectric.buildActivity(ChatActivity.class, next).setup();
        TestSupport.idle();
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog != null && dialog.isShowing());
        // The dialog's OK button sends the card; cancelling would leave nothing for the wait below
        // to find.
        dialog.getWindow().getDecorView().findViewById(R.id.btn_ok).performClick();
        // A one-element array, because the lambda cannot assign a local. The scan keeps the last
        // message sent to the friend's session.
        String[] card = new String[1];
        waitFor(() -> {
            for (IMMessage m : NimStandIn.messages()) {
                if (friend.equals(m.getSessionId())) card[0] = m.getAttachment().toJson(true);
            }
            return card[0] != null;
        });
        // chatMode is static, so it is set back to 1 for the next test, which checks its own mode.
        ChatActivity.chatMode = 1;
        return card[0];
    }

    @Test
    public void aNewsItemGoesToTheFriendPicked() {
        // The picker takes the news item from TApplication.homeNews, and sourceType 2 is the
        // source under which it treats the share as this item.
        HomeNewsBean news = new HomeNewsBean();
        news.setTitle("New coast road open");
        news.setInfoDetailUrl("http://news.example/1");
        news.setDateText("");
        news.setPosition(601);
        TApplication.homeNews = news;
        SelectContactsToOtherActivity.sourceType = 2;
        // An empty intent is enough because the item travels through the static fields, and mode 4
        // is the chat mode the picker must set for it.
        String card = sendToTheFriend(new Intent(), 4);
        // the card carries the article's title, address and id, which the friend's chat opens it by
        assertTrue(card, card.contains("New coast road open") && card.contains("http://news.example/1") && card.contains("601"));
    }

    @Test
    public void aQuestionIsSharedFromItsPage() throws Exception {
        // Answer 1 is copied as answer 2 on question "3", and question 2 as question 3 written by
        // the logged-in user, so an answer to the user's own question exists for the notices
        // screen to show.
        TestSupport.db().insert("answer", new JSONObject(TestSupport.db().find("answer", 1).toString())
                .put("id", 2).put("qid", "3").put("content", "Thedoorlabel"));
        TestSupport.db().insert("question", new JSONObject(TestSupport.db().find("question", 2).toString())
                .put("id", 3).put("title", "Tyrepressure?").put("authorid", TApplication.userInfo.getUserId())
                .put("author", TApplication.userInfo.getUserName()));
        // the notice of the answer opens the question's page
        com.quavalia.bydfans.dixun.acitvity.QuestionAnswerActivity notices =
                Robolectric.buildActivity(com.quavalia.bydfans.dixun.acitvity.QuestionAnswerActivity.class).setup().get();
        // Only rows past the headers and footers are data, so the wait needs more rows than those
        // and the first data row is the one at getHeaderViewsCount().
        ListView list = ((com.quavalia.bydfans.view.pullview.PullToRefreshListView) notices.findViewById(R.id.listview_recently)).getRefreshableView();
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        // Clicking the notice row starts the question's page, whose intent is then taken and used
        // to build it.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).performClick();
        Intent open = shadowOf(notices).getNextStartedActivity();
        com.quavalia.bydfans.dicar.activity.question.DiCarQADetailActivity page =
                Robolectric.buildActivity(com.quavalia.bydfans.dicar.activity.question.DiCarQADetailActivity.class, open).setup().get();
        ListView answers = ((com.quavalia.bydfans.view.pullview.PullToRefreshListView) page.findViewById(R.id.list_qa_dicar_detail)).getRefreshableView();
        // The answers must have loaded before sharing, because the share works from the page's
        // loaded data.
        waitFor(() -> answers.getAdapter() != null && answers.getAdapter().getCount() > answers.getHeaderViewsCount() + answers.getFooterViewsCount());

        // The title's right image opens a popup window with the share icons, read back as the
        // latest popup.
        page.findViewById(R.id.title_txt_right_img).performClick();
        android.widget.GridView icons = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.gv_share_icon);
        // The friend entry's index in share_names is used as its position in the icon grid.
        int friendIcon = java.util.Arrays.asList(page.getResources().getStringArray(R.array.share_names)).indexOf("迪讯好友");
        icons.performItemClick(icons.getAdapter().getView(friendIcon, null, icons), friendIcon, friendIcon);
        // The question's share arrives with chat mode 5. The card's id is matched with escaped
        // quotes, because the question's data sits inside the card's JSON as a quoted string.
        String card = sendToTheFriend(shadowOf(page).getNextStartedActivity(), 5);
        // the card names the question the friend's chat opens
        assertTrue(card, card.contains("Tyrepressure?") && card.contains("\\\"id\\\":\\\"3\\\""));
    }
}
