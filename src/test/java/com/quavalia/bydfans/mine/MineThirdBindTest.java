/*
 * Tests the linked-accounts flow reached from the mine tab's info header. setUp starts the test
 * backend, logs a user in and inserts one thirdbind row of type qq for that user's id, so the
 * bound screen has an account to list. Each test clicks through the info, bound and unwrap
 * screens, and waits with TestSupport.waitFor before reading any view filled by a background load.
 * The second test also checks that tapping the weibo row ends in a failure toast. It then confirms
 * the unbind dialog and checks that the row is deleted and the finish screen is started.
 */
package com.quavalia.bydfans.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.TestSupport;
import com.quavalia.bydfans.commentbase.model.UserInfoBean;
import com.quavalia.bydfans.mine.activity.info.MineInfoActivity;
import com.quavalia.bydfans.mine.activity.info.MineThridBoundActivity;
import com.quavalia.bydfans.mine.activity.info.MineThridUnboundFinishActivity;
import com.quavalia.bydfans.mine.activity.info.MineUnwrapActivity;
import com.quavalia.bydfans.view.TitleView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Linked accounts: a bound QQ is shown and unbound after a confirmation; binding fails without the client. */
@RunWith(RobolectricTestRunner.class)
public class MineThirdBindTest {
    /**
     * The user logged in by setUp; its id keys the inserted thirdbind row and the emptiness check
     * at the end.
     */
    private UserInfoBean user;

    @Before
    public void setUp() throws Exception {
        TestSupport.backend();
        user = TestSupport.login();
        // uid is parsed to a long from the logged-in user's id, so the row belongs to the account
        // the screens show.
        TestSupport.db().insert("thirdbind", new JSONObject().put("uid", Long.parseLong(user.getUserId()))
                .put("type", "qq").put("openid", "QQ-OPEN-1").put("nickname", "小李"));
    }

    @Test
    public void aBoundAccountShowsItsNickname() {
        TestSupport.login(user.getUserName(), "secret1"); // logged in again, now that the QQ is bound
        MineInfoActivity info = new MineTab().header();
        info.findViewById(R.id.rl_third).performClick();
        MineThridBoundActivity bound = MineTab.opened(info);
        // The qq row's label is read only after it has been filled from the backend, so waitFor
        // polls until it reads "已绑定".
        TestSupport.waitFor(() -> "已绑定".equals(((TextView) bound.findViewById(R.id.txt_bound_qq)).getText().toString()));
        bound.findViewById(R.id.rl_bound_qq).performClick();
        MineUnwrapActivity page = MineTab.opened(bound);
        // The unwrap screen shows the nickname stored in setUp's row.
        assertEquals("小李", ((TextView) page.findViewById(R.id.txt_name)).getText().toString());
    }

    @Test
    public void boundAccountIsUnboundAndBindingFailsWithoutClient() {
        MineInfoActivity info = new MineTab().header();
        info.findViewById(R.id.rl_third).performClick();
        MineThridBoundActivity bound = MineTab.opened(info);
        TestSupport.waitFor(() -> "已绑定".equals(((TextView) bound.findViewById(R.id.txt_bound_qq)).getText().toString()));

        bound.findViewById(R.id.rl_bound_qq).performClick();
        // Instead of using MineTab.opened, this test takes the started intent itself so it can
        // check its target class before building the unwrap screen from it; the intent's extras
        // reach the page that way.
        Intent unwrap = shadowOf(bound).getNextStartedActivity();
        assertEquals(MineUnwrapActivity.class.getName(), unwrap.getComponent().getClassName());
        MineUnwrapActivity page = Robolectric.buildActivity(MineUnwrapActivity.class, unwrap).setup().get();
        // The right-hand text of the title bar is the unbind action that is clicked at the end of
        // this test.
        assertEquals("解除绑定", ((TitleView) page.findViewById(R.id.tv_mine_third)).getTxt_right().getText().toString());

        // reset clears earlier toasts, so the wait below can only end on a toast raised by the
        // weibo tap.
        ShadowToast.reset();
        bound.findViewById(R.id.rl_bound_weibo).performClick();
        // The toast appears asynchronously, so the test waits for any toast before comparing its
        // text.
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Binding failed", ShadowToast.getTextOfLatestToast());

        // unbinding asks first, then the account is free of its QQ
        ((TitleView) page.findViewById(R.id.tv_mine_third)).getTxt_right().performClick();
        // custom_dialog_btn_1 is the confirming button of the latest dialog; the unwrap page
        // finishes once the unbind has gone through.
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_btn_1).performClick();
        TestSupport.waitFor(page::isFinishing);
        // where returns the thirdbind rows whose uid matches, so an empty list means the binding
        // was removed in the backend.
        assertTrue(TestSupport.db().where("thirdbind", "uid", user.getUserId()).isEmpty());
        assertEquals(MineThridUnboundFinishActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
