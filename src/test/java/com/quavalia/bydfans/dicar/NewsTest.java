/*
 * Drives the club's news page through real activities under Robolectric and checks each outcome
 * twice: once in the UI (rows, toasts, the loaded article page) and once in the rows that
 * TestSupport.db() holds. setUp opens the club, switches to the message tab and waits for the news
 * list to fill. Each test then taps its way to the next screen with ClubForumTest.follow. The
 * fields main, page and news are filled by setUp before every test, and every test method starts
 * from them.
 */
package com.quavalia.bydfans.dicar;

import static com.quavalia.bydfans.dicar.ClubForumTest.follow;
import static com.quavalia.bydfans.dicar.ClubForumTest.items;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.TestSupport;
import com.quavalia.bydfans.dicar.activity.DiCarSlidingMenuActivity;
import com.quavalia.bydfans.dicar.activity.NewsDetailActivity;
import com.quavalia.bydfans.dicar.activity.NewsSendReplyActivity;
import com.quavalia.bydfans.dicar.view.DiCarMessageView;
import com.quavalia.bydfans.view.pullview.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The club's news page: its channels, an article, commenting on it and collecting it. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {
    /**
     * The club activity from ClubForumTest.openClub; follow looks for the next screen started from
     * it.
     */
    private Activity main;
    /**
     * The message tab's content, found by the DiCarMessageView class once radio_message has been
     * clicked.
     */
    private View page;
    private ListView news;

    @Before
    public void setUp() {
        TestSupport.backend();
        TestSupport.login();
        main = ClubForumTest.openClub();
        main.findViewById(R.id.radio_message).performClick();
        page = ClubForumTest.page(main, DiCarMessageView.class);
        // Item clicks and the adapter live on the inner ListView, not on the pull-to-refresh
        // wrapper, so the inner view is kept.
        news = ((PullToRefreshListView) page.findViewById(R.id.list_news)).getRefreshableView();
        // The adapter check comes first so the count is read only once an adapter exists, and the
        // tests can assume row 0 is present.
        TestSupport.waitFor(() -> news.getAdapter() != null && items(news).getCount() > 0);
    }

    @Test
    public void theChannelsStartWithAllAndAnArticleTakesAComment() throws Exception {
        RadioGroup channels = page.findViewById(R.id.group_dicar_message);
        assertEquals("全部", ((TextView) channels.getChildAt(0)).getText().toString());
        // Kept so that, after the refresh below, adding a comment is shown not to add or drop any
        // rows.
        int all = items(news).getCount();

        // The row view comes from the adapter's getView, so whichever article is first in the list
        // is the one opened.
        news.performItemClick(items(news).getView(0, null, news), 0, 0);
        NewsDetailActivity article = follow(main, NewsDetailActivity.class);
        // The title carried in the "homeNewsBean" extra identifies the opened article, and the
        // database checks below look the article up by it.
        String read = ((com.quavalia.bydfans.commentbase.model.HomeNewsBean) article.getIntent().getSerializableExtra("homeNewsBean")).getTitle();
        article.findViewById(R.id.btn_activity_detail_go).performClick();
        NewsSendReplyActivity composer = follow(article, NewsSendReplyActivity.class);
        ((EditText) composer.findViewById(R.id.bbs_edit_message)).setText("Goodread");
        composer.findViewById(R.id.title_ll_right).performClick();
        // The composer finishes after sending, so the toast and the stored reply are checked only
        // after that point.
        TestSupport.waitFor(composer::isFinishing);
        assertEquals(composer.getString(R.string.dicar_add_article_reply_success), ShadowToast.getTextOfLatestToast());
        // The failure message dumps every reply row, so a mismatch shows what was actually stored.
        assertEquals(TestSupport.db().all("reply").toString(), 1, TestSupport.db().where("reply", "content", "Goodread").size());
        // the comment is on the article read
        assertEquals(TestSupport.db().first("news", "title", read).get("id").toString(),
                TestSupport.db().first("reply", "content", "Goodread").optString("aid"));
        // the article's page lists the comment, and its row, refreshed, counts the stored comments
        String url = org.robolectric.Shadows.shadowOf((android.webkit.WebView) ((android.widget.ViewFlipper) article.findViewById(R.id.viewFlipperWebView))
                .getCurrentView()).getLastLoadedUrl();
        // The WebView's last URL is fetched again through TestSupport.page, and that HTML must
        // carry the new comment as a paragraph.
        assertEquals(true, TestSupport.page(url).contains("<p>Goodread</p>"));
        ((PullToRefreshListView) page.findViewById(R.id.list_news)).refresh();
        // The refresh runs in the background, so the test waits until the first row's count reads
        // "1", which is the single reply stored above.
        TestSupport.waitFor(() -> items(news).getCount() > 0 && "1".equals(ClubForumTest.text(news, 0, R.id.txt_mes_count)));
        assertEquals(all, items(news).getCount());
    }

    @Test
    public void anArticleIsCollectedFromItsMenu() throws Exception {
        // The collect test opens the first article in the same way as the comment test.
        news.performItemClick(items(news).getView(0, null, news), 0, 0);
        NewsDetailActivity article = follow(main, NewsDetailActivity.class);
        String read = ((com.quavalia.bydfans.commentbase.model.HomeNewsBean) article.getIntent().getSerializableExtra("homeNewsBean")).getTitle();
        ((com.quavalia.bydfans.view.TitleView) article.findViewById(R.id.tit_detail)).getLl_title_right().performClick();
        android.widget.GridView icons = org.robolectric.Shadows.shadowOf(article.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.gv_share_icon);
        icons.performItemClick(icons.getAdapter().getView(0, null, icons), 0, 0);// the first icon collects
        // The success toast is the signal that the collect request came back.
        TestSupport.waitFor(() -> article.getString(R.string.bbs_toast_collect_success).equals(ShadowToast.getTextOfLatestToast()));
        // Only the first favarticle row is read, and its aid must equal the id of the news row
        // with the opened title.
        assertEquals(TestSupport.db().first("news", "title", read).get("id").toString(),
                TestSupport.db().all("favarticle").get(0).optString("aid"));
    }

    @Test
    public void theChannelMenuPicksAChannelAndTheListShowsItsArticlesOnly() {
        PullToRefreshListView pull = page.findViewById(R.id.list_news);
        // the tap throttle is static and outlives earlier tests: a tap on another key clears it
        com.quavalia.bydfans.util.Throttle.getInstance().isRecentRequest(-1, 0);
        // img_choice opens the channel menu as a DiCarSlidingMenuActivity.
        page.findViewById(R.id.img_choice).performClick();
        DiCarSlidingMenuActivity menu = follow(main, DiCarSlidingMenuActivity.class);
        ListView channels = menu.findViewById(R.id.listview_menu);
        // Entry 1 is used because it is a single channel. Its label becomes the catname filter
        // below.
        View second = channels.getAdapter().getView(1, null, channels);
        String channel = ((TextView) second.findViewById(R.id.txt_item)).getText().toString();
        channels.performItemClick(second, 1, 1);

        java.util.List<String> expected = new java.util.ArrayList<>();
        // The expected titles are taken in the order that db().where returns them, and the list
        // must match that order exactly.
        for (org.json.JSONObject row : TestSupport.db().where("news", "catname", channel)) expected.add(row.optString("title"));
        // Guards the test from passing trivially: if the channel held every article, an unfiltered
        // list would still match.
        assertEquals(true, expected.size() < TestSupport.db().all("news").size());
        // Waiting for the right count alone is not enough, because a refresh may still be running
        // and about to replace the rows.
        TestSupport.waitFor(() -> items(news).getCount() == expected.size() && !pull.isRefreshing());
        java.util.List<String> shown = new java.util.ArrayList<>();
        for (int i = 0; i < items(news).getCount(); i++) shown.add(ClubForumTest.text(news, i, R.id.txt_title));
        assertEquals(expected, shown);
    }
}
