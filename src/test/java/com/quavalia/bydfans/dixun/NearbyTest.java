/*
 * Checks the nearby-people screen against the backend's located users: the list shows two riders
 * plus a footer, and a tap starts MemberInfoActivity with a non-empty dixun number extra. The
 * second test holds the Backend class lock while the screen's first request is pending, then taps
 * the empty-list hint to retry. Once the lock is released, it checks that the riders appear once,
 * not twice.
 */
package com.quavalia.bydfans.dixun;

import static com.quavalia.bydfans.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.TestSupport;
import com.quavalia.bydfans.dixun.acitvity.NearByPeopleActivity;
import com.quavalia.bydfans.xmpp.activity.MemberInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import server.Backend;

/** Nearby people: the located users are listed, once also after a retry, and a tap opens the profile. */
@RunWith(RobolectricTestRunner.class)
public class NearbyTest {

    @Before
    public void setUp() {
        TestSupport.backend();
        TestSupport.login();
    }

    @Test
    public void theSeededRidersAreListedAndOpen() {
        NearByPeopleActivity nearby = Robolectric.buildActivity(NearByPeopleActivity.class).setup().get();
        ListView list = (ListView) nearby.findViewById(R.id.list_near_people);
        // two riders and the footer
        waitFor(() -> list.getAdapter().getCount() == 3);
        // Both nicks are joined into one string so the check does not depend on the order in which
        // the server returns them.
        String nicks = nick(list, 0) + "," + nick(list, 1);
        assertEquals(true, nicks.contains("Lina") && nicks.contains("Wang Fei"));

        list.performItemClick(null, 0, 0);
        Intent next = shadowOf(nearby).getNextStartedActivity();
        assertEquals(MemberInfoActivity.class.getName(), next.getComponent().getClassName());
        // The started profile is identified by the dixun number extra, which must not be empty.
        assertEquals(false, android.text.TextUtils.isEmpty(next.getStringExtra(nearby.getString(R.string.intent_key_dixun_num))));
    }

    @Test
    public void aRetryTappedWhileTheFirstPageIsSlowListsTheRidersOnce() {
        NearByPeopleActivity nearby;
        TextView hint;
        synchronized (Backend.class) { // the stand-in answers only after the retry was tapped
            nearby = Robolectric.buildActivity(NearByPeopleActivity.class).setup().get();
            hint = (TextView) nearby.findViewById(R.id.txt_empty_mention);
            // Each poll advances the main looper by 3 seconds of virtual time, until the empty
            // hint becomes visible.
            waitFor(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
                return hint.getVisibility() == View.VISIBLE;
            });
            // The retry is tapped while the lock is still held, so the first and the retried
            // request are both outstanding when the backend answers.
            hint.performClick();
        }
        ListView list = (ListView) nearby.findViewById(R.id.list_near_people);
        waitFor(() -> list.getAdapter().getCount() >= 3);
        // Idling after the wait lets any late answer land, so the exact count below catches rows
        // added twice.
        TestSupport.idle();
        // two riders and the footer
        assertEquals(3, list.getAdapter().getCount());
    }

    private static String nick(ListView list, int i) {
        return ((android.widget.TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.txt_nick)).getText().toString();
    }
}
