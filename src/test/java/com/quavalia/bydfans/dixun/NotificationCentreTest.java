/*
 * Checks the discussion-reply notifications from the messages tab through to the reply list. The
 * test seeds a thread authored by the logged-in user and one post by lina in it, then waits for
 * the messages view's arm counter to show 1. It opens the notification centre from that row,
 * checks the second of its three rows and opens the replies screen from it. Pausing and resuming
 * the centre afterwards must hide that row's count, showing the reply was marked read.
 */
package com.quavalia.bydfans.dixun;

import static com.quavalia.bydfans.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.TestSupport;
import com.quavalia.bydfans.commentbase.model.UserInfoBean;
import com.quavalia.bydfans.dixun.acitvity.AllArmActivity;
import com.quavalia.bydfans.dixun.acitvity.DiscussReplyActivity;
import com.quavalia.bydfans.dixun.view.DiXunMessageContentView;
import com.quavalia.bydfans.view.pullview.PullToRefreshAdapterViewBase;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The notification centre: a reply in the user's thread is counted on the messages tab and opens the replies. */
@RunWith(RobolectricTestRunner.class)
public class NotificationCentreTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aReplyInTheUsersThreadIsCountedAndOpensTheReplies() throws Exception {
        TestSupport.backend();
        UserInfoBean me = TestSupport.login();
        Object myId = TestSupport.db().first("user", "username", me.getUserName()).get("id");
        Object linaId = TestSupport.db().first("user", "username", "lina").get("id");
        // Database times are in seconds: for example 1,700,000,000,123 ms gives 1,700,000,000.
        // Both rows share this value, so the reply is as new as the thread.
        long now = System.currentTimeMillis() / 1000;
        // authorid is my id, which makes this my thread; the post below shares tid 9001 and fid
        // "1", so it is a reply in it by lina.
        TestSupport.db().insert("thread", new JSONObject().put("tid", 9001).put("fid", "1").put("subject", "Coast road trip")
                .put("authorid", myId).put("author", me.getUserName()).put("dateline", now));
        TestSupport.db().insert("post", new JSONObject().put("pid", 9002).put("tid", 9001).put("fid", "1")
                .put("authorid", linaId).put("author", "lina").put("content", "Count me in").put("dateline", now));

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DiXunMessageContentView messages = new DiXunMessageContentView(host);
        host.setContentView(messages);
        TextView count = (TextView) messages.findViewById(R.id.txt_message_count_arm);
        // The count loads asynchronously; the wait needs both the text "1" and the view visible.
        waitFor(() -> "1".equals(count.getText().toString()) && count.getVisibility() == View.VISIBLE);

        messages.findViewById(R.id.rl_arm).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        // The started intent is not run on its own here, so the centre is built from it; the
        // controller is kept for the pause and resume at the end.
        ActivityController<AllArmActivity> centre = Robolectric.buildActivity(AllArmActivity.class, next).setup();
        ListView kinds = (ListView) centre.get().findViewById(R.id.listview_arm);
        // Three kinds are listed, and the discussion row sits at position 1.
        waitFor(() -> kinds.getAdapter().getCount() == 3);
        View post = kinds.getAdapter().getView(1, null, kinds);
        assertEquals(host.getString(R.string.dixun_chat_arm_title_discuss), text(post, R.id.txt_name));
        assertEquals("Lina：Count me in", text(post, R.id.txt_message));
        assertEquals("1", text(post, R.id.txt_date1));

        // Position 1 and id 1 both point at the discussion row.
        kinds.performItemClick(post, 1, 1);
        next = shadowOf(centre.get()).getNextStartedActivity();
        assertEquals(DiscussReplyActivity.class.getName(), next.getComponent().getClassName());
        // Built from the started intent, so the replies screen gets the extras the centre put in
        // it.
        DiscussReplyActivity replies = Robolectric.buildActivity(DiscussReplyActivity.class, next).setup().get();
        ListView list = (ListView) ((PullToRefreshAdapterViewBase) replies.findViewById(R.id.listview_recently)).getRefreshableView();
        waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        View reply = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("Lina", text(reply, R.id.txt_username));
        assertEquals("Count me in", text(reply, R.id.txt_content));
        // The reply row also shows the subject of the thread it answers.
        assertEquals("Coast road trip", text(reply, R.id.txt_uploader_content));

        centre.pause().resume(); // back in the centre: the reply is read
        waitFor(() -> View.GONE == kinds.getAdapter().getView(1, null, kinds).findViewById(R.id.txt_date1).getVisibility());
    }
}
