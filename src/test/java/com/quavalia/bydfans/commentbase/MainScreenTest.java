/*
 * Checks the main activity's bottom tab bar, the guard that sends a guest to the login screen from
 * the messages tab, the press-back-twice exit, and the one-time guide overlay on the club tab.
 * Each test builds a fresh MainActivity after TestSupport.backend(). Which tab is showing is read
 * from the support FragmentManager, where a tab's fragment counts as shown when it is not hidden.
 */
package com.quavalia.bydfans.commentbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.TestSupport;
import com.quavalia.bydfans.commentbase.activity.LoginOrRegistActivity;
import com.quavalia.bydfans.commentbase.activity.MainActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The main screen's five tabs, the login guard of the messages tab, and press-back-twice. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private MainActivity main;

    @Before
    public void setUp() {
        TestSupport.backend();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private boolean shown(int fragmentId) {
        FragmentManager fm = main.getSupportFragmentManager();
        // Expects the fragment to be registered already, since a null lookup would throw here.
        return !fm.findFragmentById(fragmentId).isHidden();
    }

    @Test
    public void tabsShowOneFragmentEach() {
        // Expected labels in tab order, compared with the radio group's children by index.
        String[] labels = {"首页", "车友会", "商城", "迪讯", "我的"};
        RadioGroup tabs = main.findViewById(R.id.group_tab);
        for (int i = 0; i < labels.length; i++) {
            assertEquals(labels[i], ((RadioButton) tabs.getChildAt(i)).getText().toString());
        }
        assertTrue(shown(R.id.fragment_home));
        assertFalse(shown(R.id.fragment_club));

        main.findViewById(R.id.radio_club).performClick();
        // Idling lets the work queued by the click, such as a fragment change, complete before the
        // check.
        TestSupport.idle();
        assertTrue(shown(R.id.fragment_club));
        assertFalse(shown(R.id.fragment_home));

        main.findViewById(R.id.radio_mine).performClick();
        TestSupport.idle();
        assertTrue(shown(R.id.fragment_mine));
        assertFalse(shown(R.id.fragment_club));
    }

    @Test
    public void messagesTabAsksAGuestToLogIn() {
        // No test here logs in, so the tap starts the login screen. The check goes back to the
        // home tab and the messages fragment stays hidden.
        main.findViewById(R.id.radio_di_xun).performClick();
        TestSupport.idle();
        assertEquals(LoginOrRegistActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(((RadioButton) main.findViewById(R.id.radio_home)).isChecked());
        assertFalse(shown(R.id.fragment_di_xun));
    }

    private void pressBack() {
        // Only the down event is sent, and the tests below show that alone triggers the back
        // handling.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        pressBack();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // Moving the main looper 2.1 s ahead, just past the two-second window, makes the next
        // press count as a first press again. Resetting toasts first proves that this press shows
        // the hint anew.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        ShadowToast.reset();
        pressBack();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        pressBack();
        // The press that follows within the window finishes the activity.
        assertTrue(main.isFinishing());
    }

    @Test
    public void theClubTabShowsItsGuideMaskOnlyTheFirstTime() {
        ViewGroup content = main.findViewById(android.R.id.content);
        // Layers are counted so the overlay shows up as one extra child of the content frame.
        int layers = content.getChildCount();
        main.findViewById(R.id.radio_club).performClick();
        TestSupport.idle();
        assertEquals(layers + 1, content.getChildCount());
        View mask = content.getChildAt(layers);
        // The first tap leaves the overlay in place; only the second removes it.
        mask.performClick();
        assertEquals(layers + 1, content.getChildCount());
        mask.performClick();
        assertEquals(layers, content.getChildCount());

        // Leaving the club tab and coming back adds no overlay a second time.
        main.findViewById(R.id.radio_home).performClick();
        main.findViewById(R.id.radio_club).performClick();
        TestSupport.idle();
        assertEquals(layers, content.getChildCount());
    }
}
