package com.quavalia.bydfans.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.TestSupport;
import com.quavalia.bydfans.commentbase.model.UserInfoBean;
import com.quavalia.bydfans.mine.activity.info.MineInfoActivity;
import com.quavalia.bydfans.mine.activity.info.MineUpdateSignatureActivity;
import com.quavalia.bydfans.util.UserSession;
import com.quavalia.bydfans.view.TitleView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The profile screen: the signature is saved on the server and shown; log out asks first. */
@RunWith(RobolectricTestRunner.class)
public class MineProfileTest {
    private UserInfoBean user;

    @Before
    public void setUp() {
        TestSupport.backend();
        user = TestSupport.login();
    }

    @Test
    public void signatureIsSavedAndShown() {
        MineInfoActivity info = new MineTab().header();
        info.findViewById(R.id.rl_sign).performClick();
        Intent next = shadowOf(info).getNextStartedActivity();
        assertEquals(MineUpdateSignatureActivity.class.getName(), next.getComponent().getClassName());

        MineUpdateSignatureActivity edit = Robolectric.buildActivity(MineUpdateSignatureActivity.class, next).setup().get();
        ((EditText) edit.findViewById(R.id.edit_signtrue)).setText("一路平安");
        ((TitleView) edit.findViewById(R.id.tv_mine_signtrue)).getTxt_right().performClick();
        TestSupport.waitFor(edit::isFinishing);
        assertEquals("Signature saved", ShadowToast.getTextOfLatestToast());
        assertEquals("一路平安", TestSupport.db().first("user", "username", user.getUserName()).optString("status"));

        MineInfoActivity again = new MineTab().header();
        assertEquals("一路平安", ((TextView) again.findViewById(R.id.txt_sign)).getText().toString());
    }

    @Test
    public void logOutAsksFirst() {
        MineInfoActivity info = new MineTab().header();
        info.findViewById(R.id.btn_logout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.custom_dialog_btn_2).performClick();
        assertTrue(UserSession.isLoggedIn());

        info.findViewById(R.id.btn_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_btn_1).performClick();
        TestSupport.idle();
        assertFalse(UserSession.isLoggedIn());
        assertTrue(info.isFinishing());
    }
}
