/*
 * Exercises the settings screens reached from the mine tab under Robolectric, with a backend
 * prepared and a user logged in before each test. Each test reaches a screen through MineTab and
 * the open helper, builds the next screen from the intent it started, and clicks its controls. It
 * then checks the toast text, the class of the started activity, and rows read back from
 * TestSupport.db(). Results that do not appear at once are polled with TestSupport.waitFor instead
 * of being asserted right after the click.
 */
package com.quavalia.bydfans.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.TestSupport;
import com.quavalia.bydfans.commentbase.model.UserInfoBean;
import com.quavalia.bydfans.dicar.ClubForumTest;
import com.quavalia.bydfans.mine.activity.setting.AboutActivity;
import com.quavalia.bydfans.mine.activity.setting.MineHelpSetActivity;
import com.quavalia.bydfans.mine.activity.setting.MinePrivacySetActivity;
import com.quavalia.bydfans.mine.activity.setting.MineSetActivity;
import com.quavalia.bydfans.mine.activity.setting.MySuggestActivity;
import com.quavalia.bydfans.mine.activity.setting.RostersActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings: a privacy switch is saved on the server and the blacklist shown; feedback needs a subject and a text. */
@RunWith(RobolectricTestRunner.class)
public class MineSettingsTest {
    /**
     * Set by setUp; its user name is the key for reading the user's own row from the store.
     */
    private UserInfoBean user;

    @Before
    public void setUp() {
        TestSupport.backend();
        user = TestSupport.login();
    }

    /**
     * Each call builds a new main screen through MineTab, taps one settings row, and returns the
     * intent without building its target. Callers can then check the target class or build the
     * screen from the intent.
     */
    private Intent open(int rowId) {
        MineSetActivity set = new MineTab().settings();
        set.findViewById(rowId).performClick();
        // Robolectric removes the intent from its queue of started activities, so it can be taken
        // only once.
        return shadowOf(set).getNextStartedActivity();
    }

    @Test
    public void privacySwitchIsSavedAndBlacklistShown() throws Exception {
        Intent next = open(R.id.rl_privacy_set);
        assertEquals(MinePrivacySetActivity.class.getName(), next.getComponent().getClassName());
        MinePrivacySetActivity privacy = Robolectric.buildActivity(MinePrivacySetActivity.class, next).setup().get();
        privacy.findViewById(R.id.splitbutton_friend).performClick();
        // The toast is polled for because the save does not report at the moment of the click.
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Settings saved", ShadowToast.getTextOfLatestToast());
        JSONObject row = TestSupport.db().first("user", "username", user.getUserName());
        // The switch's new value is read from the user's stored row, not from the screen.
        assertEquals("1", row.optString("c_need_verify"));

        // the blacklist lists the users the user blocked
        String blocked = TestSupport.newUserName();
        TestSupport.register(blocked, "secret1", TestSupport.newMobile());
        // The block is written straight into the store as a roster row: owner is this user's id,
        // friend is the new user's id, and black is "1".
        TestSupport.db().insert("roster", new JSONObject().put("owner", row.get("id"))
                .put("friend", TestSupport.db().first("user", "username", blocked).get("id")).put("black", "1"));
        privacy.findViewById(R.id.rl_black).performClick();
        RostersActivity rosters = MineTab.opened(privacy);
        // The roster list fills later, so its window's view tree is polled with
        // MineRecentlyTest.shows until the blocked name is found.
        TestSupport.waitFor(() -> MineRecentlyTest.shows(rosters.getWindow().getDecorView(), blocked));
    }

    @Test
    public void feedbackNeedsSubjectAndText() {
        Intent next = open(R.id.rl_set_suggestion);
        MySuggestActivity suggest = Robolectric.buildActivity(MySuggestActivity.class, next).setup().get();
        // Sending with an empty subject is refused with a toast before the content is checked.
        suggest.findViewById(R.id.btn_suggust).performClick();
        assertEquals("Please enter the subject", ShadowToast.getTextOfLatestToast());
        // a 31st character typed into the subject is taken back
        EditText theme = (EditText) suggest.findViewById(R.id.edit_theme);
        // The subject is filled to 30 characters with the cursor at the end, so the append below
        // tries to make it 31.
        theme.setText("123456789012345678901234567890");
        theme.setSelection(30);
        theme.getText().append("1");
        assertEquals("123456789012345678901234567890", theme.getText().toString());
        ((EditText) suggest.findViewById(R.id.edit_theme)).setText("地图");
        // With a subject but no content, the second check fires.
        suggest.findViewById(R.id.btn_suggust).performClick();
        assertEquals("Please enter the content", ShadowToast.getTextOfLatestToast());

        ((EditText) suggest.findViewById(R.id.edit_content)).setText("地图加载太慢");
        // This clears the earlier "Please enter the content" toast, which would otherwise satisfy
        // the waitFor below at once.
        ShadowToast.reset();
        suggest.findViewById(R.id.btn_suggust).performClick();
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Submitted", ShadowToast.getTextOfLatestToast());
        assertTrue(suggest.isFinishing());
        // The last advice row is taken to be the one just submitted.
        JSONObject advice = TestSupport.db().all("advice").get(TestSupport.db().all("advice").size() - 1);
        assertEquals("地图加载太慢", advice.optString("content"));
        assertTrue(advice.optString("title").equals("地图"));
    }

    @Test
    public void updateCheckAnswersAndAboutOpens() {
        MineSetActivity set = new MineTab().settings();
        // The reset keeps a toast from an earlier step from satisfying the wait. Either a dialog
        // or a toast counts as the check having answered.
        ShadowToast.reset();
        set.findViewById(R.id.rl_set_updates).performClick();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null || ShadowToast.getTextOfLatestToast() != null);
        set.findViewById(R.id.rl_fans_set).performClick();
        assertEquals(AboutActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());

        // the welcome row shows the guide again
        set.findViewById(R.id.rl_welcome_set).performClick();
        // The welcome row starts GuideActivity.
        assertEquals(com.quavalia.bydfans.commentbase.activity.GuideActivity.class.getName(),
                shadowOf(set).getNextStartedActivity().getComponent().getClassName());
    }

    /** The club tab's content after a first visit: a second child is the guide mask over it. */
    private static int clubLayers() {
        // openClub is called on each use, so each count comes from a club screen opened after the
        // switch's latest click.
        return ((ViewGroup) ClubForumTest.openClub().findViewById(android.R.id.content)).getChildCount();
    }

    @Test
    public void helpTipsSwitchHidesAndShowsTheGuides() {
        MineHelpSetActivity help = Robolectric.buildActivity(MineHelpSetActivity.class, open(R.id.rl_help_set)).setup().get();
        help.findViewById(R.id.splitbutton_help_guide).performClick(); // on, as no guide was seen yet: now off
        // With the tips off, the content frame holds only the page and no mask.
        assertEquals(1, clubLayers());
        help.findViewById(R.id.splitbutton_help_guide).performClick();
        // A second click turns the tips back on, and the mask returns as a second child.
        assertEquals(2, clubLayers());
    }
}
