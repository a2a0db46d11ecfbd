package com.quavalia.bydfans.dixun;

import static com.quavalia.bydfans.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.TestSupport;
import com.quavalia.bydfans.dixun.acitvity.NearByPeopleActivity;
import com.quavalia.bydfans.xmpp.activity.MemberInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Nearby people: the located users are listed and a tap opens the profile. */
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
        String nicks = nick(list, 0) + "," + nick(list, 1);
        assertEquals(true, nicks.contains("Lina") && nicks.contains("Wang Fei"));

        list.performItemClick(null, 0, 0);
        Intent next = shadowOf(nearby).getNextStartedActivity();
        assertEquals(MemberInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(false, android.text.TextUtils.isEmpty(next.getStringExtra(nearby.getString(R.string.intent_key_dixun_num))));
    }

    private static String nick(ListView list, int i) {
        return ((android.widget.TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.txt_nick)).getText().toString();
    }
}
