/*
 * Runs the group chat screens under Robolectric against one team that setUp creates and then saves
 * as the current chat object. Each test checks where a message ends up: in the messages NimStandIn
 * holds for the team, in the history kept by ChatDataManager, or in the chat's list rows. setUp
 * clears NimStandIn first, logs in to the backend and then to the IM service, and waits for the
 * team before saving the chat object. Tests that receive messages build MainActivity, start the
 * services with TestSupport.startServices, and stop them again near their end. The static
 * GroupChatActivity.shareMode is set to 1 before each chat is opened.
 */
package com.quavalia.bydfans.xmpp;

import static com.quavalia.bydfans.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimStandIn;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.quavalia.bydfans.R;
import com.quavalia.bydfans.TestSupport;
import com.quavalia.bydfans.commentbase.activity.MainActivity;
import com.quavalia.bydfans.commentbase.model.UserInfoBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.dixun.acitvity.ChoiceGroupActivity;
import com.quavalia.bydfans.dixun.acitvity.SelectContactsToOtherActivity;
import com.quavalia.bydfans.util.ChatDataManager;
import com.quavalia.bydfans.view.pullview.PullToRefreshAdapterViewBase;
import com.quavalia.bydfans.xmpp.activity.GroupChatActivity;
import com.quavalia.bydfans.xmpp.activity.ImageBrowseActivity;
import com.quavalia.bydfans.xmpp.bean.ChatObjectInfoBean;
import com.quavalia.bydfans.xmpp.manager.ChatObjectStore;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * The group chat: a text sent goes to the team and into the group's stored history; a picture
 * reaches the team as its address and shows in the chat as the picture, again when the chat is reopened; a picture received in
 * the open chat shows its time above it and no caption, and one of two pictures opens both in the browser; a message
 * that failed is sent again from its mark, and is marked failed after a member's join notice too; a renamed group
 * shows its name in the messages tab and as the
 * chat's title; a news item is shared to a group picked; a member's message shows its time.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupChatTest {

    /**
     * A one-element array lets the anonymous callback in setUp store the created team; the tests
     * read the team id from it.
     */
    private final Team[] created = new Team[1];

    @Before
    public void setUp() {
        // Cleared first so that messages and teams from an earlier test cannot satisfy a later
        // wait such as teamHas.
        NimStandIn.reset();
        // The return value of backend() is also the base address that the picture tests check
        // message bodies against.
        TestSupport.backend();
        UserInfoBean me = TestSupport.login();
        // The IM account is the user's city code, and the failed-send test logs back in with the
        // same account.
        NIMClient.getService(AuthService.class).login(new LoginInfo(me.getCityCode(), "token"));
        Map<TeamFieldEnum, Serializable> fields = new HashMap<TeamFieldEnum, Serializable>();
        fields.put(TeamFieldEnum.Name, "Coast riders");
        fields.put(TeamFieldEnum.Extension, "{\"isSave\":\"0\",\"portrait\":\"\"}");
        // Creates a normal team with the logged-in account as creator and "yx-rider" as the one
        // invited member.
        NIMClient.getService(TeamService.class).createTeam(fields, TeamTypeEnum.Normal, "", Arrays.asList("yx-rider"))
                .setCallback(new RequestCallback<Team>() {
                    @Override
                    public void onSuccess(Team team) {
                        // Only success is recorded; if creation fails, created[0] stays null and
                        // the wait below never sees it set.
                        created[0] = team;
                    }

                    @Override
                    public void onFailed(int code) {
                    }

                    @Override
                    public void onException(Throwable exception) {
                    }
                });
        waitFor(() -> created[0] != null);
        // Saved as the chat object GroupChatActivity opens; chat type "2" is used for every group
        // chat object in these tests.
        ChatObjectInfoBean target = new ChatObjectInfoBean();
        target.setChatObjectId(created[0].getId());
        target.setChatObjectUsername(created[0].getId());
        target.setNick("Coast riders");
        target.setChatType("2");
        ChatObjectStore.saveChatObject(target);
    }

    @Test
    public void aTextGoesToTheTeamAndIntoTheHistory() {
        // shareMode is static and is read when the activity is built, so it must be set before
        // buildActivity.
        GroupChatActivity.shareMode = 1;
        GroupChatActivity chat = Robolectric.buildActivity(GroupChatActivity.class).setup().get();
        // Lets the activity finish its queued loading before text is typed.
        TestSupport.idle();
        ((EditText) chat.findViewById(R.id.edit_message)).setText("Leaving at nine");
        chat.findViewById(R.id.btn_send).performClick();

        String teamId = created[0].getId();
        // The send stores the message asynchronously, so the test waits for the group's stored
        // history to become non-empty before reading its first entry.
        waitFor(() -> !new ChatDataManager().loadGroupMessages(teamId, 0).isEmpty());
        assertEquals("Leaving at nine", new ChatDataManager().loadGroupMessages(teamId, 0).get(0).getMessage());
        // The text travels inside the IM message's attachment JSON, so a team message counts as
        // sent when its toJson(true) contains the text.
        waitFor(() -> {
            for (IMMessage m : NimStandIn.messages()) {
                if (m.getSessionType() == SessionTypeEnum.Team && m.getAttachment() != null
                        && m.getAttachment().toJson(true).contains("Leaving at nine")) {
                    return true;
                }
            }
            return false;
        });
        // The first conversation in the chat list must show the sent text in its remark.
        assertTrue(new ChatDataManager().getChatList().get(0).getRemark().contains("Leaving at nine"));
    }

    /** Opens the group's chat and sends a picture from it. */
    private static GroupChatActivity chatWithAPictureSent() throws Exception {
        GroupChatActivity.shareMode = 1;
        GroupChatActivity chat = Robolectric.buildActivity(GroupChatActivity.class).setup().get();
        TestSupport.idle();
        // LoggedInApp.sendAlbumPicture picks a picture from the album inside the open chat.
        LoggedInApp.sendAlbumPicture(chat);
        return chat;
    }

    @Test
    public void aPictureReachesTheTeamAsItsAddress() throws Exception {
        chatWithAPictureSent();
        // Waits until a team message of m_type "3" exists; that is the type every picture message
        // in these tests uses.
        waitFor(() -> teamHas("\"m_type\":\"3\""));
        for (IMMessage m : NimStandIn.messages()) {
            // A message without an attachment is parsed as an empty object, so its m_type is ""
            // and the check below skips it.
            JSONObject sent = new JSONObject(m.getAttachment() == null ? "{}" : m.getAttachment().toJson(true));
            if (m.getSessionType() == SessionTypeEnum.Team && "3".equals(sent.optString("m_type"))) {
                // Every team picture must carry a body under the backend's "/files/" path; the
                // body is the assertion message, so a failure shows what was sent.
                assertTrue(sent.optString("m_body"), sent.optString("m_body").startsWith(TestSupport.backend() + "/files/"));
            }
        }
    }

    @Test
    public void aPictureSentShowsAsThePicture() throws Exception {
        GroupChatActivity chat = chatWithAPictureSent();
        // The first call checks the open chat, and the second checks the chat after it is
        // reopened.
        LoggedInApp.assertPictureShown(chat);
        LoggedInApp.assertPictureShownAgain(chat);
    }

    @Test
    public void aPictureReceivedInTheOpenChatShowsItsTimeAboveAndNoCaption() throws Exception {
        // Every media source reports a 500 ms duration and no preparation delay, so a sound the
        // app plays on arrival has media info to use.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        // MainActivity is set up before the services start, in the same order as the other tests
        // that receive messages.
        Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.startServices();
        GroupChatActivity.shareMode = 1;
        GroupChatActivity chat = Robolectric.buildActivity(GroupChatActivity.class).setup().get();
        JSONObject picture = new JSONObject().put("m_type", "3").put("m_body", TestSupport.backend() + "/img/banner_coast.png").put("m_nick", "Rider");
        // Delivers the picture from "yx-rider" into the team session while the chat is open.
        NimStandIn.receiveMessage("yx-rider", created[0].getId(), SessionTypeEnum.Team, picture.toString());
        ListView list = (ListView) ((PullToRefreshAdapterViewBase) chat.findViewById(R.id.activity_chat_listview)).getRefreshableView();
        // The adapter count includes header and footer rows, so a message row exists only once the
        // count exceeds both together.
        waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        // The first message row sits right after the header rows.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        TextView note = (TextView) row.findViewById(R.id.txt_imgnotes);
        TextView time = (TextView) row.findViewById(R.id.chat_time);
        // Stopped before the asserts, because a failing assert would throw and skip a later stop,
        // leaving the services running into the next test.
        TestSupport.stopServices();
        // Passes when the caption view is hidden or empty; either way no caption text is shown.
        assertFalse("note: '" + note.getText() + "'", note.getVisibility() == View.VISIBLE && note.getText().length() > 0);
        assertEquals(View.VISIBLE, time.getVisibility());
        // The time must read as two digits, a dash, two digits, a space, then two digits, a colon
        // and two digits.
        assertTrue("time: '" + time.getText() + "'", time.getText().toString().matches("\\d\\d-\\d\\d \\d\\d:\\d\\d"));
    }

    @Test
    public void aPictureMessageOfTwoPicturesOpensBothInTheBrowser() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.startServices();
        GroupChatActivity.shareMode = 1;
        GroupChatActivity chat = Robolectric.buildActivity(GroupChatActivity.class).setup().get();
        // A comma joins two addresses in one m_body, so one message carries two pictures.
        String pictures = TestSupport.backend() + "/img/banner_coast.png," + TestSupport.backend() + "/img/banner_coast.png";
        JSONObject picture = new JSONObject().put("m_type", "3").put("m_body", pictures).put("m_nick", "Rider");
        NimStandIn.receiveMessage("yx-rider", created[0].getId(), SessionTypeEnum.Team, picture.toString());
        ListView list = (ListView) ((PullToRefreshAdapterViewBase) chat.findViewById(R.id.activity_chat_listview)).getRefreshableView();
        waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        // Tapping the picture view in the first message row starts the image browser; its intent
        // is then fed to ImageBrowseActivity.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.item_view_single_img).performClick();
        TestSupport.stopServices();
        ImageBrowseActivity browser = Robolectric.buildActivity(ImageBrowseActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        // "1 / 2" is the page label: the first picture of two is shown.
        assertEquals("1 / 2", ((TextView) browser.findViewById(R.id.image_browse_page)).getText().toString());
    }

    /** The shown failed-send mark, or null. */
    private static View failedMark(ListView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View mark = list.getChildAt(i).findViewById(R.id.img_send_tips);
            if (mark != null && mark.getVisibility() == View.VISIBLE) {
                return mark;
            }
        }
        return null;
    }

    /**
     * True when any team-session message has an attachment whose JSON contains the text; it is
     * used both to wait for a send and to assert that no send happened.
     */
    private static boolean teamHas(String text) {
        for (IMMessage m : NimStandIn.messages()) {
            if (m.getSessionType() == SessionTypeEnum.Team && m.getAttachment() != null
                    && m.getAttachment().toJson(true).contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aFailedMessageIsSentAgainFromItsMark() {
        GroupChatActivity.shareMode = 1;
        GroupChatActivity chat = Robolectric.buildActivity(GroupChatActivity.class).setup().get();
        TestSupport.idle();
        NIMClient.getService(AuthService.class).logout(); // the IM login is down: the send fails
        ((EditText) chat.findViewById(R.id.edit_message)).setText("Leaving at nine");
        chat.findViewById(R.id.btn_send).performClick();
        ListView list = (ListView) ((PullToRefreshAdapterViewBase) chat.findViewById(R.id.activity_chat_listview)).getRefreshableView();
        waitFor(() -> failedMark(list) != null);
        // While logged out, the text must not reach the team.
        assertFalse(teamHas("Leaving at nine"));

        // Logs back in with the same account setUp used; TApplication.userInfo holds the user that
        // TestSupport.login set.
        NIMClient.getService(AuthService.class).login(new LoginInfo(TApplication.userInfo.getCityCode(), "token"));
        // Tapping the failed mark opens a popup window; the chat_delete_menu item in that popup
        // sends the message again.
        failedMark(list).performClick();
        shadowOf(chat.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.chat_delete_menu).performClick();
        waitFor(() -> teamHas("Leaving at nine"));
    }

    @Test
    public void aFailedMessageIsMarkedAfterAMemberJoined() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.startServices();
        GroupChatActivity.shareMode = 1;
        GroupChatActivity chat = Robolectric.buildActivity(GroupChatActivity.class).setup().get();
        TestSupport.idle();
        ListView list = (ListView) ((PullToRefreshAdapterViewBase) chat.findViewById(R.id.activity_chat_listview)).getRefreshableView();
        NimStandIn.serverTeamMember(created[0].getId(), "yx-second", true); // its notice shows in the chat
        // Waits for the join notice's row, so the message sent next is not the only row in the
        // list.
        waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        NIMClient.getService(AuthService.class).logout(); // the IM login is down: the send fails
        ((EditText) chat.findViewById(R.id.edit_message)).setText("Leaving at nine");
        chat.findViewById(R.id.btn_send).performClick();
        // The failed mark must still show even though the notice row comes before the message.
        waitFor(() -> failedMark(list) != null);
        TestSupport.stopServices();
    }

    @Test
    public void aNewsItemIsSharedToTheGroup() {
        com.quavalia.bydfans.commentbase.model.HomeNewsBean news = new com.quavalia.bydfans.commentbase.model.HomeNewsBean();
        news.setTitle("New coast road open");
        news.setInfoDetailUrl("http://news.example/1");
        news.setDateText("");
        // The share flow reads the news item from the static TApplication.homeNews.
        com.quavalia.bydfans.configs.TApplication.homeNews = news;
        SelectContactsToOtherActivity.sourceType = 2; // a news item's share to a friend or a group
        SelectContactsToOtherActivity pick = Robolectric.buildActivity(SelectContactsToOtherActivity.class).setup().get();
        android.widget.ListView people = (android.widget.ListView) pick.findViewById(R.id.activity_contacts_listview);
        // Waits for the picker's list to fill; its first row is the group choice.
        waitFor(() -> people.getAdapter() != null && people.getAdapter().getCount() >= 1);
        people.performItemClick(null, 0, 0); // "choose a group"
        // The intent that the picker started is used to build the group list.
        ChoiceGroupActivity groups = Robolectric.buildActivity(ChoiceGroupActivity.class,
                shadowOf(pick).getNextStartedActivity()).setup().get();
        android.widget.ListView list = (android.widget.ListView) groups.findViewById(R.id.activity_groups_listview);
        // Exactly one group is expected: the team created in setUp.
        waitFor(() -> list.getAdapter().getCount() == 1);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // The chat opens from the intent the group list started, carrying the news item to share.
        GroupChatActivity chat = Robolectric.buildActivity(GroupChatActivity.class,
                shadowOf(groups).getNextStartedActivity()).setup().get();
        TestSupport.idle();
        // Opening the chat with a news item shows a confirm dialog; pressing btn_ok sends the
        // share.
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog != null && dialog.isShowing());
        dialog.getWindow().getDecorView().findViewById(R.id.btn_ok).performClick();

        String teamId = created[0].getId();
        waitFor(() -> !new ChatDataManager().loadGroupMessages(teamId, 0).isEmpty());
        // The stored group message must contain the news title.
        assertTrue(new ChatDataManager().loadGroupMessages(teamId, 0).get(0).getMessage().contains("New coast road open"));
        // Puts the static shareMode back to 1, the value the other tests open the chat with.
        GroupChatActivity.shareMode = 1;
    }

    @Test
    public void theGroupIsRenamedAndAnEmptyNameIsRefused() {
        com.quavalia.bydfans.xmpp.bean.ContactBean row = new com.quavalia.bydfans.xmpp.bean.ContactBean(); // its conversation
        row.setUserName(created[0].getId());
        row.setUserId(created[0].getId());
        row.setName("Coast riders");
        row.setAlias("2");
        row.setUserNumber("1");
        row.setRemark("Leaving at nine");
        row.setContactType(0);
        // Stores the group's conversation row, which the messages tab lists later in this test.
        new ChatDataManager().saveContact(row);
        GroupChatActivity.shareMode = 1;
        Robolectric.buildActivity(GroupChatActivity.class).setup(); // opened once, the group is kept on the phone
        // Waits until the opened chat has stored the team, which it does asynchronously.
        waitFor(() -> !new ChatDataManager().getTeams().isEmpty());
        android.content.Context ctx = com.quavalia.bydfans.configs.TApplication.appContext;
        android.content.Intent intent = new android.content.Intent(ctx, com.quavalia.bydfans.dixun.acitvity.UpdateChatGroupNameActivity.class);
        // The rename screen takes the current name and the team id as extras, keyed by string
        // resources.
        intent.putExtra(ctx.getString(R.string.intent_key_chat_group_nick_name), "Coast riders");
        intent.putExtra(ctx.getString(R.string.intent_key_chat_group_number), created[0].getId());
        com.quavalia.bydfans.dixun.acitvity.UpdateChatGroupNameActivity rename =
                Robolectric.buildActivity(com.quavalia.bydfans.dixun.acitvity.UpdateChatGroupNameActivity.class, intent).setup().get();
        EditText name = (EditText) rename.findViewById(R.id.edit_chat_group_name);
        // The save button is the right-hand text of the screen's title bar.
        android.view.View save = ((com.quavalia.bydfans.view.TitleView) rename.findViewById(R.id.view_title)).getTxt_right();

        name.setText("");
        // An empty name is refused with a toast and the screen stays open.
        save.performClick();
        assertEquals(ctx.getString(R.string.dixun_group_name_is_empty), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        name.setText("Night riders");
        save.performClick();
        // A valid name makes the screen finish, so the wait ends only after a save succeeds.
        waitFor(rename::isFinishing);
        assertEquals(ctx.getString(R.string.dixun_group_name_update_success), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        Team[] now = new Team[1];
        // Reads the team back from the IM service to check the name stored there.
        NIMClient.getService(TeamService.class).queryTeam(created[0].getId()).setCallback(new RequestCallback<Team>() {
            @Override
            public void onSuccess(Team team) {
                now[0] = team;
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
        waitFor(() -> now[0] != null);
        assertEquals("Night riders", now[0].getName().replace("@#GrOuP_NaMe#@", "")); // the marker tells a set name

        // reopened from the messages tab, the chat is titled with the new name
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // The messages tab is a view, so it is hosted in a plain Activity to get a window.
        com.quavalia.bydfans.dixun.view.DiXunMessageContentView tab = new com.quavalia.bydfans.dixun.view.DiXunMessageContentView(host);
        host.setContentView(tab);
        ListView list = (ListView) ((PullToRefreshAdapterViewBase) tab.findViewById(R.id.list_message)).getRefreshableView();
        // Waits for at least one conversation row past the header rows.
        waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount());
        View shown = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        // The tab shows the new name without the marker prefix.
        assertEquals("Night riders", ((TextView) shown.findViewById(R.id.txt_name)).getText().toString());
        // Tapping the row's id_front view starts the group chat; that intent builds the chat being
        // checked.
        shown.findViewById(R.id.id_front).performClick();
        GroupChatActivity chat = Robolectric.buildActivity(GroupChatActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        TestSupport.idle();
        // The chat's title must read the new name.
        assertEquals("Night riders", ((TextView) chat.findViewById(R.id.title_txt_name)).getText().toString());
    }

    @Test
    public void aMembersMessageShowsItsTime() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.startServices();
        String teamId = created[0].getId();
        JSONObject message = new JSONObject().put("m_type", "1").put("m_body", "Leaving at nine").put("m_nick", "Rider");
        // The message arrives before any chat is open, so it only goes into the stored history.
        NimStandIn.receiveMessage("yx-rider", teamId, SessionTypeEnum.Team, message.toString());
        // Waits until the services have stored the received message.
        waitFor(() -> !new ChatDataManager().loadGroupMessages(teamId, 0).isEmpty());

        TApplication.chatObject = ChatObjectStore.loadChatObject(); // the group is opened from the messages tab
        GroupChatActivity.shareMode = 1;
        GroupChatActivity chat = Robolectric.buildActivity(GroupChatActivity.class).setup().get();
        ListView list = (ListView) ((PullToRefreshAdapterViewBase) chat.findViewById(R.id.activity_chat_listview)).getRefreshableView();
        // Waits for the stored message to load as a row past the header and footer rows.
        waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        TextView time = (TextView) list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.chat_time);
        TestSupport.stopServices();
        assertEquals(View.VISIBLE, time.getVisibility());
        // The received message's time uses the same two-digit pattern as a received picture.
        assertTrue("time: '" + time.getText() + "'", time.getText().toString().matches("\\d\\d-\\d\\d \\d\\d:\\d\\d"));
    }
}
