/*
 * Checks that a group created through the NIM team service appears in the group chooser and that
 * tapping it opens the group chat. Setup logs into NIM and creates one normal team with a name and
 * a JSON extension. It then idles so creation completes before any screen is built. The test waits
 * for the single row, checks its name and clicks it.
 */
package com.quavalia.bydfans.dixun;

import static com.quavalia.bydfans.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimStandIn;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.quavalia.bydfans.R;
import com.quavalia.bydfans.TestSupport;
import com.quavalia.bydfans.commentbase.model.UserInfoBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.dixun.acitvity.ChoiceGroupActivity;
import com.quavalia.bydfans.xmpp.activity.GroupChatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** The group list shows the user's groups; choosing one opens its chat. */
@RunWith(RobolectricTestRunner.class)
public class GroupListTest {

    @Before
    public void setUp() {
        NimStandIn.reset();
        TestSupport.backend();
        UserInfoBean me = TestSupport.login();
        // The NIM account is the value of getCityCode() on the logged-in user, used as it stands;
        // the token is a fixed string.
        NIMClient.getService(AuthService.class).login(new LoginInfo(me.getCityCode(), "token"));
        Map<TeamFieldEnum, Serializable> fields = new HashMap<TeamFieldEnum, Serializable>();
        fields.put(TeamFieldEnum.Name, "Coast riders");
        // Extension holds a JSON string with isSave "0" and an empty portrait; team fields take
        // Serializable values, so it goes in as text.
        fields.put(TeamFieldEnum.Extension, "{\"isSave\":\"0\",\"portrait\":\"\"}");
        // One member, "yx-rider", is passed besides the creator, with an empty message.
        NIMClient.getService(TeamService.class).createTeam(fields, TeamTypeEnum.Normal, "", Arrays.asList("yx-rider"));
        TestSupport.idle();
    }

    @Test
    public void theUsersGroupIsListedAndOpensItsChat() {
        // mode is a static field, so it is set before the activity is built and stays set for any
        // later test in the same process.
        ChoiceGroupActivity.mode = 1;
        ChoiceGroupActivity groups = Robolectric.buildActivity(ChoiceGroupActivity.class).setup().get();
        ListView list = (ListView) groups.findViewById(R.id.activity_groups_listview);
        // The adapter fills asynchronously; waiting for exactly one row also fails if a team from
        // an earlier test remains.
        waitFor(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Coast riders", ((TextView) row.findViewById(R.id.txt_group_name)).getText().toString());

        list.performItemClick(row, 0, 0);
        assertEquals(GroupChatActivity.class.getName(), shadowOf(groups).getNextStartedActivity().getComponent().getClassName());
        // Besides starting GroupChatActivity, the click stores the chosen group in the static
        // TApplication.chatObject, which is checked by name.
        assertEquals("Coast riders", TApplication.chatObject.getName());
    }
}
