/*
 * Exercises the club's events page with TApplication.currentActivityType set to 3, and restores 2
 * after each test because that static field outlives the test. setUp opens the club, steps through
 * the guide mask to reach the DiCarActivityView page, and waits for its three seeded events, so
 * every test starts on a loaded list. The tests move through screens the way the app does: a click
 * records an intent, and the next screen is built with ClubForumTest.follow or, for pickers, from
 * the request intent. Picked results are handed back with receiveResult. Effects are then checked
 * on screen and in the backend's act_apply, favact and act_comment tables.
 */
package com.quavalia.bydfans.dicar;

import static com.quavalia.bydfans.dicar.ClubForumTest.follow;
import static com.quavalia.bydfans.dicar.ClubForumTest.items;
import static com.quavalia.bydfans.dicar.ClubForumTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.TestSupport;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.dicar.activity.DiCarOptionsActivity;
import com.quavalia.bydfans.dicar.activity.active.ActDetailActivity;
import com.quavalia.bydfans.dicar.activity.active.ActJoinActivity;
import com.quavalia.bydfans.dicar.activity.active.ActMapActivity;
import com.quavalia.bydfans.dicar.activity.active.ActJoinResultActivity;
import com.quavalia.bydfans.dicar.activity.active.ActMembersActivity;
import com.quavalia.bydfans.dicar.activity.active.SelectApplyMenuActivity;
import com.quavalia.bydfans.dicar.view.DiCarActivityView;
import com.quavalia.bydfans.home.functions.violation.activity.SelectCityMenuActivity;
import com.quavalia.bydfans.xmpp.activity.MemberInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The club's events page (app type 3): channels, the filter, an event's detail, signing up. */
@RunWith(RobolectricTestRunner.class)
public class EventsTest {
    private Activity main;
    private ListView events;
    private View page;

    @Before
    public void setUp() {
        TestSupport.backend();
        // Set before the main screen is built, so the type is in force when the club tab lays out
        // its pages.
        TApplication.currentActivityType = 3;
        main = ClubForumTest.openClub();
        page = openEvents(main);
        com.quavalia.bydfans.view.pullview.PullToRefreshListView pull = page.findViewById(R.id.list_questions_and_answers);
        events = pull.getRefreshableView();
        // The wait also needs isRefreshing to be false. Otherwise a test's later count change
        // could come from the first load finishing rather than from the test's own action.
        TestSupport.waitFor(() -> events.getAdapter() != null && items(events).getCount() == 3 && !pull.isRefreshing());
    }

    @After
    public void tearDown() {
        // Restores type 2 because the field is static and the other club tests expect the
        // forum-and-news layout.
        TApplication.currentActivityType = 2;
    }

    /** The club's events page, which the first visit's guide mask leads to (the tab row doesn't show it), one page a tap. */
    static View openEvents(Activity main) {
        android.view.ViewGroup content = main.findViewById(android.R.id.content);
        // The guide mask is taken as the last child of the content frame, laid over the screen.
        // The two clicks step through it, and the assertion checks that it has been removed.
        View mask = content.getChildAt(content.getChildCount() - 1);
        mask.performClick();
        mask.performClick();
        assertTrue(mask.getParent() == null);
        // The events page is then found by class among the pager's children.
        return ClubForumTest.page(main, DiCarActivityView.class);
    }

    /** Opens the events' filter and taps one of its rows, which opens that row's picker for a result. */
    private static DiCarOptionsActivity openFilter(Activity main, View page, int row) {
        // img_choice starts DiCarOptionsActivity. The row click there starts a picker for a
        // result, which callers read with getNextStartedActivityForResult.
        page.findViewById(R.id.img_choice).performClick();
        DiCarOptionsActivity options = follow(main, DiCarOptionsActivity.class);
        options.findViewById(row).performClick();
        return options;
    }

    /** Opens the events' filter and picks, in its city picker, the city that the typed name finds. */
    static DiCarOptionsActivity pickCity(Activity main, View page, String typed) {
        DiCarOptionsActivity options = openFilter(main, page, R.id.rl_options_city);
        // The recorded request intent is kept, because receiveResult matches the returned result
        // to that request.
        Intent request = shadowOf(options).getNextStartedActivityForResult().intent;
        SelectCityMenuActivity picker = Robolectric.buildActivity(SelectCityMenuActivity.class, request).setup().get();
        ExpandableListView groups = picker.findViewById(R.id.elv_city);
        // The city picker is ready once its adapter holds the three seeded city groups.
        TestSupport.waitFor(() -> groups.getExpandableListAdapter().getGroupCount() == 3);
        ((EditText) picker.findViewById(R.id.et_search_city)).setText(typed);
        // Typing fills lv_search_city with matches. Clicking the first match sets the picker's
        // result code and intent.
        ListView found = picker.findViewById(R.id.lv_search_city);
        found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
        // Robolectric does not pass results between activities built by hand, so the picker's code
        // and intent are delivered to the options screen explicitly.
        shadowOf(options).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        return options;
    }

    private String title(int position) {
        // Reads an event title from the list loaded in setUp.
        return text(events, position, R.id.txt_activity_title);
    }

    @Test
    public void channelsListTheirEvents() {
        RadioGroup channels = page.findViewById(R.id.group_dicar_message);
        // The page shows three channel buttons; choosing the third must narrow the list to a
        // single event.
        assertEquals(3, channels.getChildCount());
        assertEquals("Meet-up", ((TextView) channels.getChildAt(2)).getText().toString());
        channels.getChildAt(2).performClick();
        TestSupport.waitFor(() -> items(events).getCount() == 1);
        assertEquals("Owners' evening", title(0));
    }

    @Test
    public void aPickedCityListsItsEvents() {
        // The typed name finds the city, whose full name then shows in the filter. Confirming with
        // title_txt_right reloads the events with that city's single event.
        DiCarOptionsActivity options = pickCity(main, page, "广州");
        assertEquals("广州市", ((TextView) options.findViewById(R.id.txt_city)).getText().toString());
        options.findViewById(R.id.title_txt_right).performClick();
        TestSupport.waitFor(() -> items(events).getCount() == 1);
        assertEquals("Owners' evening", title(0));
    }

    @Test
    public void theClubSearchOnTheEventsPageFindsAnEventInAnyCaseAndOpensIt() {
        // The word is upper case while the title is mixed case, so a single matching row shows
        // that the search ignores case.
        ListView found = ClubForumTest.searchClub(main, "EVENING", com.quavalia.bydfans.dicar.adapter.ActivityListAdapter.class);
        assertEquals("Owners' evening", text(found, 0, R.id.txt_activity_title));
        // The click goes through the list view's item listener with the row's view, as a tap
        // would.
        found.performItemClick(items(found).getView(0, null, found), 1, 0);
        // The search screen is the list's context, so the started detail screen is taken from that
        // activity's queue.
        ActDetailActivity detail = follow((Activity) found.getContext(), ActDetailActivity.class);
        TextView title = detail.findViewById(R.id.txt_activity_detail_title);
        TestSupport.waitFor(() -> "Owners' evening".equals(title.getText().toString()));
    }

    @Test
    public void theFilterKeepsEventsStillOpenForSignUp() {
        // The sign-up status row opens SelectApplyMenuActivity, where choice 1 of
        // activity_options_by_apply is picked.
        DiCarOptionsActivity options = openFilter(main, page, R.id.rl_options_apply);
        Intent request = shadowOf(options).getNextStartedActivityForResult().intent;
        SelectApplyMenuActivity picker = Robolectric.buildActivity(SelectApplyMenuActivity.class, request).setup().get();
        ListView choices = picker.findViewById(R.id.listview_menu);
        choices.performItemClick(choices.getAdapter().getView(1, null, choices), 1, 1);
        // RESULT_OK is passed here, not the code the picker set.
        shadowOf(options).receiveResult(request, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals(options.getResources().getStringArray(R.array.activity_options_by_apply)[1],
                ((TextView) options.findViewById(R.id.txt_apply)).getText().toString());

        options.findViewById(R.id.title_txt_right).performClick();
        TestSupport.waitFor(() -> items(events).getCount() == 2);
        // Two of the three events remain, and the Autumn rally is not among them.
        assertFalse(title(0).equals("Autumn rally") || title(1).equals("Autumn rally"));
    }

    @Test
    public void theFilterOpensAgainWithThePickedStatusAndKeepsIt() {
        DiCarOptionsActivity options = openFilter(main, page, R.id.rl_options_apply);
        Intent request = shadowOf(options).getNextStartedActivityForResult().intent;
        SelectApplyMenuActivity picker = Robolectric.buildActivity(SelectApplyMenuActivity.class, request).setup().get();
        ListView choices = picker.findViewById(R.id.listview_menu);
        choices.performItemClick(choices.getAdapter().getView(1, null, choices), 1, 1);
        shadowOf(options).receiveResult(request, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        options.findViewById(R.id.title_txt_right).performClick();
        TestSupport.waitFor(() -> items(events).getCount() == 2);

        // opened again (the filter button takes a tap 2 s after the last), it preselects and keeps "open for sign-up"
        long later = System.currentTimeMillis() + 2100;
        // A real wall-clock wait of 2.1 s, just past the button's 2 s spacing, so this test runs
        // for over two seconds.
        TestSupport.waitFor(() -> System.currentTimeMillis() > later);
        options = openFilter(main, page, R.id.rl_options_apply);
        // The reopened filter already shows the status picked before.
        assertEquals("Open for sign-up", ((TextView) options.findViewById(R.id.txt_apply)).getText().toString());
        request = shadowOf(options).getNextStartedActivityForResult().intent;
        choices = Robolectric.buildActivity(SelectApplyMenuActivity.class, request).setup().get().findViewById(R.id.listview_menu);
        // The picker built from the new request marks choice 1 with its check image.
        assertEquals(View.VISIBLE, choices.getAdapter().getView(1, null, choices).findViewById(R.id.img_check).getVisibility());
        options.findViewById(R.id.title_txt_right).performClick();
        TestSupport.idle();
        // idle is used instead of a wait because the count must stay at two, not change;
        // confirming the kept status must not drop or add events.
        assertEquals(2, items(events).getCount());
    }

    @Test
    public void anEventIsShownAndAUserSignsUpOnce() {
        TestSupport.login();
        // Row 0 is the evening event, which has a single place.
        events.performItemClick(items(events).getView(0, null, events), 0, 0);
        ActDetailActivity detail = follow(main, ActDetailActivity.class);
        TextView title = detail.findViewById(R.id.txt_activity_detail_title);
        TestSupport.waitFor(() -> "Owners' evening".equals(title.getText().toString()));

        detail.findViewById(R.id.btn_activity_detail_go).performClick();
        ActJoinActivity join = follow(detail, ActJoinActivity.class);
        // Each submit with a field missing shows that field's message. The fields are filled in
        // the order the form checks them: name, then sex, then document type.
        join.findViewById(R.id.btn_act_join_submit).performClick();
        assertEquals(join.getString(R.string.please_input_name), ShadowToast.getTextOfLatestToast());

        ((EditText) join.findViewById(R.id.edit_join_name)).setText("LiLei");
        join.findViewById(R.id.btn_act_join_submit).performClick();
        assertEquals(join.getString(R.string.please_choice_sex), ShadowToast.getTextOfLatestToast());
        join.findViewById(R.id.rl_join_sex).performClick();
        // getLatestPopupWindow returns the popup that the row click has just shown; one of its
        // entries sets the sex.
        PopupWindow sex = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        sex.getContentView().findViewById(R.id.txt_take_photo).performClick();
        ((EditText) join.findViewById(R.id.edit_join_phone)).setText("13912345678");
        join.findViewById(R.id.btn_act_join_submit).performClick();
        assertEquals(join.getString(R.string.hint_please_select_cre_type), ShadowToast.getTextOfLatestToast());
        join.findViewById(R.id.rl_join_voucher_type).performClick();
        PopupWindow type = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        type.getContentView().findViewById(R.id.txt_passport).performClick();
        ((EditText) join.findViewById(R.id.edit_join_voucher_number)).setText("E1234567");
        join.findViewById(R.id.btn_act_join_submit).performClick();

        // Submitting goes to the backend, so the test waits for the result screen to be started
        // before following it.
        TestSupport.waitFor(() -> shadowOf(join).peekNextStartedActivity() != null);
        ActJoinResultActivity result = follow(join, ActJoinResultActivity.class);
        assertEquals(result.getString(R.string.activities_join_result_success),
                ((TextView) result.findViewById(R.id.txt_join_result)).getText().toString());
        // Event 102 now holds exactly one application.
        assertEquals(1, TestSupport.db().where("act_apply", "tid", "102").size());
        // the detail, opened again from the result, counts the user: the evening's one place is taken
        result.findViewById(R.id.btn_act_detail).performClick();
        // The reopened detail's join button shows the full-event text and is disabled.
        TextView full = follow(result, ActDetailActivity.class).findViewById(R.id.btn_activity_detail_go);
        TestSupport.waitFor(() -> result.getString(R.string.activities_detail_join_full).equals(full.getText().toString()));
        assertFalse(full.isEnabled());

        // the evening has one place: a second user is refused with the server's reason
        TestSupport.login();
        // The second form gets the first form's extras, so it applies to the same event.
        Intent again = new Intent(main, ActJoinActivity.class).putExtras(join.getIntent());
        ActJoinActivity second = Robolectric.buildActivity(ActJoinActivity.class, again).setup().get();
        ((EditText) second.findViewById(R.id.edit_join_name)).setText("HanMei");
        second.findViewById(R.id.rl_join_sex).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.txt_album).performClick();
        ((EditText) second.findViewById(R.id.edit_join_phone)).setText("13912345679");
        second.findViewById(R.id.rl_join_voucher_type).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.txt_passport).performClick();
        ((EditText) second.findViewById(R.id.edit_join_voucher_number)).setText("E7654321");
        second.findViewById(R.id.btn_act_join_submit).performClick();
        TestSupport.waitFor(() -> shadowOf(second).peekNextStartedActivity() != null);
        ActJoinResultActivity refused = follow(second, ActJoinResultActivity.class);
        // The refusal is checked by a substring of the server's reason. The count staying at 1
        // shows that nothing was stored.
        assertTrue(((TextView) refused.findViewById(R.id.txt_join_fail_reason)).getText().toString().contains("已满"));
        assertEquals(1, TestSupport.db().where("act_apply", "tid", "102").size());
    }

    /** The detail screen's share popup (a field of the screen), which the click has shown. */
    private static PopupWindow shownPopup(Activity screen, String field) {
        try {
            // getDeclaredField looks only at fields declared on the runtime class itself. A wrong
            // name, or a field declared on a superclass, ends in the AssertionError.
            java.lang.reflect.Field f = screen.getClass().getDeclaredField(field);
            f.setAccessible(true);
            PopupWindow popup = (PopupWindow) f.get(screen);
            // The popup must already be showing after the click; a field that is still null throws
            // a NullPointerException here.
            assertTrue(popup.isShowing());
            return popup;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void theSharePanelCollectsAnEventOnce() {
        TestSupport.login();
        events.performItemClick(items(events).getView(1, null, events), 1, 1);
        ActDetailActivity detail = follow(main, ActDetailActivity.class);
        TextView title = detail.findViewById(R.id.txt_activity_detail_title);
        TestSupport.waitFor(() -> "Spring coast drive".equals(title.getText().toString()));

        detail.findViewById(R.id.title_ll_right).performClick();
        PopupWindow share = shownPopup(detail, "popu_Share");
        android.widget.GridView icons = share.getContentView().findViewById(R.id.gv_share_icon);
        // Item 0 of the share grid is the collect entry, checked by its label.
        assertEquals("收藏", icons.getAdapter().getItem(0));
        icons.performItemClick(icons.getAdapter().getView(0, null, icons), 0, 0);
        // The wait ends on the first toast of any kind, which works only because this test has
        // shown no toast before.
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(detail.getString(R.string.bbs_toast_collect_success), ShadowToast.getTextOfLatestToast());
        assertEquals(1, TestSupport.db().where("favact", "tid", "101").size());

        // the event now counts as collected: a second tap says so and stores nothing
        icons.performItemClick(icons.getAdapter().getView(0, null, icons), 0, 0);
        // Checked without a wait, so the second tap's message is shown at once on the tap.
        assertEquals("您已收藏过当前活动了!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, TestSupport.db().where("favact", "tid", "101").size());
    }

    @Test
    public void anEventTakesAComment() {
        TestSupport.login();
        events.performItemClick(items(events).getView(1, null, events), 1, 1);
        ActDetailActivity detail = follow(main, ActDetailActivity.class);
        TextView title = detail.findViewById(R.id.txt_activity_detail_title);
        TestSupport.waitFor(() -> "Spring coast drive".equals(title.getText().toString()));

        detail.findViewById(R.id.img_activity_detail_to_reply).performClick();
        // The reply icon starts NewsSendReplyActivity for a result, and the composer is built from
        // that request.
        Intent request = shadowOf(detail).getNextStartedActivityForResult().intent;
        com.quavalia.bydfans.dicar.activity.NewsSendReplyActivity composer = Robolectric.buildActivity(
                com.quavalia.bydfans.dicar.activity.NewsSendReplyActivity.class, request).setup().get();
        ((EditText) composer.findViewById(R.id.bbs_edit_message)).setText("Countmein");
        // title_ll_right sends the comment; the composer finishes only after the backend has
        // stored it.
        composer.findViewById(R.id.title_ll_right).performClick();
        TestSupport.waitFor(composer::isFinishing);
        assertEquals(1, TestSupport.db().where("act_comment", "tid", "101").size());
        assertEquals("Countmein", TestSupport.db().where("act_comment", "tid", "101").get(0).optString("content"));
        // the event's page shows its description, its picture and the comment, with a reply to it for the screen's bridge
        String page = TestSupport.page(shadowOf((android.webkit.WebView) detail.findViewById(R.id.webview_show_activity_detail)).getLastLoadedUrl());
        // The page is passed as the assertion message, so a failure prints it in full.
        assertTrue(page, page.contains("<p>Two days along the coast road, meeting at the harbour at 8.</p>") && page.contains("android.openImage(")
                && page.contains("<p>Countmein</p>") && page.contains("android.send("));
    }

    @Test
    public void anEventsPageReloadsAsFirstLoadedAfterAReply() {
        TestSupport.login();
        events.performItemClick(items(events).getView(1, null, events), 1, 1);
        ActDetailActivity detail = follow(main, ActDetailActivity.class);
        TextView title = detail.findViewById(R.id.txt_activity_detail_title);
        TestSupport.waitFor(() -> "Spring coast drive".equals(title.getText().toString()));
        android.webkit.WebView web = detail.findViewById(R.id.webview_show_activity_detail);
        // The first loaded URL is kept to compare with the URL after the reply.
        String first = shadowOf(web).getLastLoadedUrl();

        detail.findViewById(R.id.img_activity_detail_to_reply).performClick();
        Intent request = shadowOf(detail).getNextStartedActivityForResult().intent;
        com.quavalia.bydfans.dicar.activity.NewsSendReplyActivity composer = Robolectric.buildActivity(
                com.quavalia.bydfans.dicar.activity.NewsSendReplyActivity.class, request).setup().get();
        ((EditText) composer.findViewById(R.id.bbs_edit_message)).setText("Countmein");
        composer.findViewById(R.id.title_ll_right).performClick();
        TestSupport.waitFor(composer::isFinishing);
        // The composer's result is delivered by hand. Afterwards the WebView's last URL must equal
        // the first one.
        shadowOf(detail).receiveResult(request, shadowOf(composer).getResultCode(), shadowOf(composer).getResultIntent());
        assertEquals(first, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void anEventWithUnlimitedPlacesIsOpenForSignUp() throws Exception {
        TestSupport.db().first("activity", "tid", "101").put("number", 0);// places unlimited, none taken yet
        events.performItemClick(items(events).getView(1, null, events), 1, 1);
        ActDetailActivity detail = follow(main, ActDetailActivity.class);
        TextView title = detail.findViewById(R.id.txt_activity_detail_title);
        TestSupport.waitFor(() -> "Spring coast drive".equals(title.getText().toString()));
        TextView join = detail.findViewById(R.id.btn_activity_detail_go);
        assertEquals("报名", join.getText().toString());
        assertTrue(join.isEnabled());
    }

    @Test
    public void anEventsMembersAreListed() throws Exception {
        TestSupport.db().insert("act_apply", new org.json.JSONObject().put("uid", 1).put("tid", "101")
                .put("name", "Demo").put("sex", "2").put("mobile", "13800000000").put("dateline", "1700000000"));// a woman, as the form sends it
        events.performItemClick(items(events).getView(1, null, events), 1, 1);
        ActDetailActivity detail = follow(main, ActDetailActivity.class);
        TextView title = detail.findViewById(R.id.txt_activity_detail_title);
        TestSupport.waitFor(() -> "Spring coast drive".equals(title.getText().toString()));
        // Login comes only after the detail has loaded, so the faces are then tapped as a
        // signed-in user.
        TestSupport.login();
        android.view.ViewGroup icons = detail.findViewById(R.id.ll_activity_detail_icons_in);
        // The member faces are added as children once the members have loaded.
        TestSupport.waitFor(() -> icons.getChildCount() > 0);
        // a member's face, and a member in the list, open that member's profile
        icons.getChildAt(0).performClick();
        assertProfileOfDemo(follow(detail, MemberInfoActivity.class));

        // Clicking the row of faces itself, not a single face, opens the full member list.
        icons.performClick();
        ActMembersActivity members = follow(detail, ActMembersActivity.class);
        ListView list = ((com.quavalia.bydfans.view.pullview.PullToRefreshListView) members.findViewById(R.id.lv_members_list)).getRefreshableView();
        TestSupport.waitFor(() -> list.getAdapter() != null && items(list).getCount() > 0);
        // The list row shows the lower-case name, while the profile check compares against the
        // user row's nickName.
        assertEquals("demo", text(list, 0, R.id.txt_nickName));
        assertEquals(View.VISIBLE, items(list).getView(0, null, list).findViewById(R.id.img_sex).getVisibility());
        list.performItemClick(items(list).getView(0, null, list), 0, 0);
        assertProfileOfDemo(follow(members, MemberInfoActivity.class));
    }

    @Test
    public void aFaceTappedInTheEventsPageWithoutALoginAsksToLogIn() throws Exception {
        events.performItemClick(items(events).getView(1, null, events), 1, 1);
        ActDetailActivity detail = follow(main, ActDetailActivity.class);
        TextView title = detail.findViewById(R.id.txt_activity_detail_title);
        TestSupport.waitFor(() -> "Spring coast drive".equals(title.getText().toString()));
        // the event's page starts, and calls the screen's bridge on the bridge's own thread
        android.webkit.WebView web = detail.findViewById(R.id.webview_show_activity_detail);
        // Robolectric's WebView loads nothing and fires no callbacks, so onPageStarted is called
        // by hand with the last URL.
        shadowOf(web).getWebViewClient().onPageStarted(web, shadowOf(web).getLastLoadedUrl(), null);
        // The bridge is the object registered under the JavaScript name android.
        Object bridge = shadowOf(web).getJavascriptInterface("android");
        java.lang.reflect.Method openUser = bridge.getClass().getMethod("openUser", String.class);
        openUser.setAccessible(true);
        // openUser runs on a new thread, as a bridge call would, and join waits for it. idle then
        // lets the main thread handle what the call left for it, so the login dialog can show.
        Thread page = new Thread(() -> {
            try {
                openUser.invoke(bridge, "1");
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
        page.start();
        page.join();
        TestSupport.idle();
        android.app.Dialog ask = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(ask != null && ask.isShowing());
        ask.findViewById(R.id.custom_dialog_btn_1).performClick();
        // Accepting the dialog starts LoginOrRegistActivity for a result from the detail screen.
        assertEquals(com.quavalia.bydfans.commentbase.activity.LoginOrRegistActivity.class.getName(),
                shadowOf(detail).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    private static void assertProfileOfDemo(MemberInfoActivity profile) throws Exception {
        // The expected nick is read from the user table, so the check holds whatever nickName is
        // seeded for demo.
        String nick = TestSupport.db().first("user", "username", "demo").getString("nickName");
        TextView shown = profile.findViewById(R.id.txt_nick);
        TestSupport.waitFor(() -> nick.equals(shown.getText().toString()));
    }

    @Test
    public void anEventsPlaceIsShownOnTheMapAndOffersNavigation() {
        events.performItemClick(items(events).getView(1, null, events), 1, 1);
        ActDetailActivity detail = follow(main, ActDetailActivity.class);
        TextView title = detail.findViewById(R.id.txt_activity_detail_title);
        TestSupport.waitFor(() -> "Spring coast drive".equals(title.getText().toString()));

        detail.findViewById(R.id.rl_activity_detail_go_address).performClick();
        ActMapActivity map = follow(detail, ActMapActivity.class);
        com.amap.api.maps2d.MapView mapView = map.findViewById(R.id.view_act_map);
        // The address view appears inside the map view only once the map has loaded.
        TestSupport.waitFor(() -> mapView.findViewById(R.id.txt_stores_address) != null);
        assertEquals("Harbour car park", ((TextView) mapView.findViewById(R.id.txt_stores_address)).getText().toString());
        // The camera must be centred within 0.001 degrees of the event's latitude.
        assertEquals(22.4815, mapView.getMap().getCameraPosition().target.latitude, 0.001);

        // rl_navai starts ChooseMapActivity for a result, from which navigation is offered.
        mapView.findViewById(R.id.rl_navai).performClick();
        assertEquals(com.quavalia.bydfans.home.functions.stores.activity.ChooseMapActivity.class.getName(),
                shadowOf(map).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
