/*
 * Checks that saving a remark on the note-name screen updates both the server roster and the local
 * contact store. Setup registers a fresh user, syncs them as my friend on the server and writes a
 * matching local contact. The test opens the screen with intent extras for that friend, types the
 * remark and taps the title's right text. It then waits for the screen to finish with RESULT_OK
 * before reading both stores.
 */
package com.quavalia.bydfans.dixun;

import static com.quavalia.bydfans.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.TestSupport;
import com.quavalia.bydfans.api.FriendRoomApi;
import com.quavalia.bydfans.commentbase.model.UserInfoBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.dixun.acitvity.UpdateNoteNameActivity;
import com.quavalia.bydfans.dixun.bean.ContactBean;
import com.quavalia.bydfans.util.ChatDataManager;
import com.quavalia.bydfans.view.TitleView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** Friend settings: a remark name is kept on the server and in the local friend list. */
@RunWith(RobolectricTestRunner.class)
public class FriendRemarkTest {

    /**
     * The freshly registered friend's user row, read from the test database; its id builds the
     * "yx"-prefixed jid and the number.
     */
    private JSONObject friend;
    private UserInfoBean me;

    @Before
    public void setUp() throws Exception {
        TestSupport.backend();
        String name = TestSupport.newUserName();
        TestSupport.register(name, "secret1", TestSupport.newMobile());
        me = TestSupport.login();
        friend = TestSupport.db().first("user", "username", name);
        // Setup stops here unless the server answers the friend sync with status "10000", so a
        // failed sync never reaches the remark steps.
        assertEquals("10000", new FriendRoomApi().syncFriend("yx" + friend.get("id")).getStatus());
        // The local contact gives getNoteName a row for this account to update; its number is
        // 100000 plus the user id, so id 42 gives "100042".
        ContactBean local = new ContactBean();
        local.setUserJid("yx" + friend.get("id"));
        local.setAccount(name);
        local.setNickName("Wang Fei");
        local.setDixunNum(String.valueOf(100000 + friend.getLong("id")));
        ArrayList<ContactBean> friends = new ArrayList<ContactBean>();
        friends.add(local);
        new ChatDataManager().saveContacts(friends);
    }

    @Test
    public void aRemarkIsSavedOnTheServerAndLocally() throws Exception {
        String account = friend.getString("username");
        // The note-name extra is empty, so the remark starts blank and only the typed text can end
        // up stored.
        Intent open = new Intent()
                .putExtra(TApplication.appContext.getString(R.string.intent_key_username), account)
                .putExtra(TApplication.appContext.getString(R.string.intent_key_note_name), "")
                .putExtra(TApplication.appContext.getString(R.string.intent_key_nick), "Wang Fei")
                .putExtra(TApplication.appContext.getString(R.string.intent_key_number), "yx" + friend.get("id"));
        UpdateNoteNameActivity screen = Robolectric.buildActivity(UpdateNoteNameActivity.class, open).setup().get();
        ((EditText) screen.findViewById(R.id.edit_note_name)).setText("WangOfTheClub");
        ((TitleView) screen.findViewById(R.id.view_title)).getTxt_right().performClick();

        // Saving runs asynchronously; the checks below wait until the screen finishes and only
        // then read its result code.
        waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(screen).getResultCode());
        JSONObject row = null;
        // The loop keeps the last roster row owned by me; if there is none, row stays null and
        // getString below fails the test.
        for (JSONObject r : TestSupport.db().where("roster", "owner", TestSupport.db().first("user", "username", me.getUserName()).get("id"))) {
            row = r;
        }
        assertEquals("WangOfTheClub", row.getString("nick"));
        assertEquals("WangOfTheClub", new ChatDataManager().getNoteName(account));
    }
}
