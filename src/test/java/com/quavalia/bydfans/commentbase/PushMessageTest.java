/*
 * Builds the two push-message pages from intents that carry their extras and checks what each
 * displays. The text page shows the title and body, and on back it starts MainActivity and
 * finishes. The link page loads the given URL into its WebView and shows the given title. Extra
 * keys are taken from string resources, so the tests use the same keys the activities read.
 */
package com.quavalia.bydfans.commentbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.TestSupport;
import com.quavalia.bydfans.commentbase.activity.MainActivity;
import com.quavalia.bydfans.commentbase.activity.PushMessageFontActivity;
import com.quavalia.bydfans.commentbase.activity.PushMessageWebActivity;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.view.TitleView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The pages a push notification or a home function item opens; back leads to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    @Before
    public void setUp() {
        TestSupport.backend();
    }

    @Test
    public void aTextMessageShowsTitleAndBodyAndBackGoesToMain() {
        Intent intent = new Intent(TApplication.appContext, PushMessageFontActivity.class)
                .putExtra(TApplication.appContext.getString(R.string.intent_key_title), "Service notice")
                .putExtra(TApplication.appContext.getString(R.string.intent_key_content), "The club meets on Saturday.");
        PushMessageFontActivity page = Robolectric.buildActivity(PushMessageFontActivity.class, intent).setup().get();
        assertEquals("Service notice", ((TextView) page.findViewById(R.id.txt_push_title)).getText().toString());
        assertEquals("The club meets on Saturday.", ((TextView) page.findViewById(R.id.txt_push_content)).getText().toString());

        // Only the down event of back is sent.
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(MainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void aLinkMessageOpensItsPageWithTheGivenTitle() {
        // backend() returns the base address the file path is appended to. The WebView shadow
        // records the loaded URL, so the check needs no real network fetch.
        String url = TestSupport.backend() + "/files/notice.html";
        Intent intent = new Intent(TApplication.appContext, PushMessageWebActivity.class)
                .putExtra(TApplication.appContext.getString(R.string.intent_key_url), url)
                .putExtra(TApplication.appContext.getString(R.string.intent_title_name), "Red envelope");
        PushMessageWebActivity page = Robolectric.buildActivity(PushMessageWebActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.web_content);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals("Red envelope", ((TitleView) page.findViewById(R.id.view_title)).getTxt_title_name().getText().toString());
    }
}
