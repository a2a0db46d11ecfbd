package com.quavalia.bydfans.dixun;

import static com.quavalia.bydfans.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.TestSupport;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.dixun.acitvity.AddFriendActivity;
import com.quavalia.bydfans.dixun.acitvity.NewFriendsActivity;
import com.quavalia.bydfans.dixun.acitvity.SearchContactActivity;
import com.quavalia.bydfans.mine.MineTab;
import com.quavalia.bydfans.view.pullview.PullToRefreshAdapterViewBase;
import com.quavalia.bydfans.xmpp.LoggedInApp;
import com.quavalia.bydfans.xmpp.activity.MemberInfoActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * Making a second friend from a member's profile: found by name, the profile offers to say hi, and saying hi makes us
 * friends, which New friends shows as added.
 */
@RunWith(RobolectricTestRunner.class)
public class MakeFriendsTest {

    private LoggedInApp app;

    @Before
    public void setUp() {
        TestSupport.backend();
        app = new LoggedInApp();
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void sayingHiToAMemberFoundByNameMakesUsFriends() throws Exception {
        // Wang Fei has added me: he is in my contacts
        ListView contacts = app.contacts();
        LoggedInApp.addedBy("yx" + TestSupport.db().first("user", "username", "wangfei").get("id"), "Wang Fei");
        waitFor(() -> LoggedInApp.texts(contacts, R.id.txt_friend_name).contains("Wang Fei"));
        AddFriendActivity hub = app.menu(R.id.txt_addfriend);
        SearchContactActivity search = LoggedInApp.tap(hub, R.id.ll_search);
        EditText words = (EditText) search.findViewById(R.id.edit_search);
        words.setText("lina");
        words.onEditorAction(EditorInfo.IME_ACTION_SEND);
        ListView found = (ListView) ((PullToRefreshAdapterViewBase) search.findViewById(R.id.list_search_content)).getRefreshableView();
        waitFor(() -> found.getAdapter().getCount() > found.getHeaderViewsCount() + found.getFooterViewsCount());
        found.getAdapter().getView(found.getHeaderViewsCount(), null, found).performClick();
        MemberInfoActivity.sourceType = 1; // as the app starts: the search leaves it as it is
        MemberInfoActivity profile = MineTab.opened(search);

        // a stranger's profile offers to say hi
        waitFor(() -> "Lina".equals(((TextView) profile.findViewById(R.id.txt_nick)).getText().toString()));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.btn_say_hi).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.btn_remove_black).getVisibility());
        profile.findViewById(R.id.btn_say_hi).performClick();
        waitFor(profile::isFinishing);
        assertEquals(profile.getString(R.string.activity_newfriend_agreesuccess), ShadowToast.getTextOfLatestToast());

        // we are friends: she is in my contacts beside Wang Fei, who added me before, and I am in hers
        app.contacts();
        waitFor(() -> LoggedInApp.texts(contacts, R.id.txt_friend_name).containsAll(Arrays.asList("Lina", "Wang Fei")));
        JSONObject me = TestSupport.db().first("user", "username", app.name);
        JSONObject lina = TestSupport.db().first("user", "username", "lina");
        JSONObject hers = null;
        for (JSONObject row : TestSupport.db().where("roster", "owner", lina.get("id"))) {
            if (row.opt("friend").toString().equals(me.get("id").toString())) {
                hers = row;
            }
        }
        assertNotNull(hers);

        // New friends lists her as added, not as a request to accept
        TApplication.userInfo.setIsAllowRecommendedPhonebook("0"); // the user does not share the phone book
        contacts.performItemClick(null, contacts.getHeaderViewsCount(), 0);
        NewFriendsActivity newFriends = MineTab.opened(app.main);
        ListView requests = (ListView) newFriends.findViewById(R.id.activity_new_friend_listview);
        waitFor(() -> LoggedInApp.texts(requests, R.id.item_newfriend_txt_name).contains("lina"));
        assertEquals(Arrays.asList(newFriends.getString(R.string.activity_newfriend_alreadyadd)), LoggedInApp.texts(requests, R.id.item_newfriend_btn_verify));
    }
}
