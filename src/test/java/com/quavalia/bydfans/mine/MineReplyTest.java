/*
 * A single Robolectric test seeds a thread with a reply post by the logged-in user and a news
 * article with a reply, opens index 1 of the mine tab's club grid, and polls its pager: news
 * replies are on the page shown first, and thread replies after the second radio is tapped.
 */
package com.quavalia.bydfans.mine;

import static org.junit.Assert.assertTrue;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.TestSupport;
import com.quavalia.bydfans.commentbase.model.UserInfoBean;
import com.quavalia.bydfans.mine.activity.forum.MineForumReplyActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My replies: to news articles (first shown) and to threads. */
@RunWith(RobolectricTestRunner.class)
public class MineReplyTest {
    private UserInfoBean user;

    @Before
    public void setUp() {
        TestSupport.backend();
        user = TestSupport.login();
    }

    @Test
    public void threadAndNewsRepliesAreListed() throws Exception {
        TestSupport.db().insert("thread", new JSONObject().put("tid", 9101).put("fid", 1).put("subject", "Coast road in May")
                .put("author", "demo").put("dateline", 1797391543));
        TestSupport.db().insert("post", new JSONObject().put("pid", 9102).put("tid", 9101).put("authorid", user.getUserId())
                .put("content", "[p]Nice route[/p]").put("dateline", 1797391543)); // as the app posts it
        JSONObject news = TestSupport.db().insert("news", new JSONObject().put("title", "Battery care in winter"));
        // The reply's aid is the news row's generated id, written as a string.
        TestSupport.db().insert("reply", new JSONObject().put("aid", String.valueOf(news.get("id"))).put("uid", user.getUserId())
                .put("content", "Very useful").put("dateline", 1797391543));

        MineForumReplyActivity replies = new MineTab().cell(R.id.gridview_mine_club, 1);
        // Polled, because the replies load asynchronously.
        TestSupport.waitFor(() -> MineCollectTest.rowShowing(replies.findViewById(R.id.viewpager_reply), "Battery care in winter") != null);

        replies.findViewById(R.id.radio_reply_invitation).performClick();
        TestSupport.waitFor(() -> MineCollectTest.rowShowing(replies.findViewById(R.id.viewpager_reply), "Coast road in May") != null);
        // the reply's text, as it reads
        assertTrue(MineCollectTest.rowShowing(replies.findViewById(R.id.viewpager_reply), "Nice route") != null);
    }
}
