/*
 * Robolectric tests of the profile screen, which opens from the logged-in mine tab's header. Each
 * test edits fields through the screen's popups, editor activities or fed-back results, waits for
 * the stored user row to change, and then checks what the screen shows. One test ends the server
 * session first, so the changes are refused and the old values must stay both on screen and in the
 * app's user object. Other tests cover the picture flow through album or camera and then crop,
 * renaming followed by the next start's auto login, and the confirm dialog before log out.
 */
package com.quavalia.bydfans.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.TestSupport;
import com.quavalia.bydfans.commentbase.activity.LoadingActivity;
import com.quavalia.bydfans.commentbase.model.UserInfoBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.home.bean.CityBean;
import com.quavalia.bydfans.mine.activity.info.MineInfoActivity;
import com.quavalia.bydfans.mine.activity.info.MineUpdateRelNameActivity;
import com.quavalia.bydfans.mine.activity.info.MineUpdateSignatureActivity;
import com.quavalia.bydfans.util.ChatDataManager;
import com.quavalia.bydfans.util.UserSession;
import com.quavalia.bydfans.view.TitleView;
import com.quavalia.bydfans.view.wheel.WheelView;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The profile screen: signature, sex, city, birthday, picture, real name and account are saved on the server and shown; log out asks first. */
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
        // With a user logged in, the header tap opens the profile screen rather than the login
        // screen.
        MineInfoActivity info = new MineTab().header();
        info.findViewById(R.id.rl_sign).performClick();
        // The row tap only records the started intent, so the editor is built from that intent by
        // hand.
        Intent next = shadowOf(info).getNextStartedActivity();
        assertEquals(MineUpdateSignatureActivity.class.getName(), next.getComponent().getClassName());

        MineUpdateSignatureActivity edit = Robolectric.buildActivity(MineUpdateSignatureActivity.class, next).setup().get();
        ((EditText) edit.findViewById(R.id.edit_signtrue)).setText("一路平安");
        ((TitleView) edit.findViewById(R.id.tv_mine_signtrue)).getTxt_right().performClick();
        // The editor finishes once the save reply has arrived, so isFinishing marks the save as
        // done.
        TestSupport.waitFor(edit::isFinishing);
        assertEquals("Signature saved", ShadowToast.getTextOfLatestToast());
        // The signature is stored in the user row's status field.
        assertEquals("一路平安", TestSupport.db().first("user", "username", user.getUserName()).optString("status"));

        // A newly opened profile must show the saved text, which proves the value is read back and
        // not only kept in the first screen.
        MineInfoActivity again = new MineTab().header();
        assertEquals("一路平安", ((TextView) again.findViewById(R.id.txt_sign)).getText().toString());
    }

    private JSONObject row() {
        // The row is fetched anew on each call, so the waits always see the latest stored values.
        return TestSupport.db().first("user", "id", user.getUserId());
    }

    @Test
    public void sexCityAndBirthdayAreSaved() {
        MineInfoActivity info = new MineTab().header();
        info.findViewById(R.id.rl_sex).performClick();
        // In the sex popup, picking the txt_take_photo entry saves sex 1, which shows as Male.
        shadowOf(info.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.txt_take_photo).performClick();
        TestSupport.waitFor(() -> "1".equals(row().optString("sex")));
        TestSupport.waitFor(() -> "Male".equals(((TextView) info.findViewById(R.id.txt_sex)).getText().toString()));

        info.findViewById(R.id.rl_city).performClick();
        CityBean city = new CityBean();
        city.setProvinceName("广东省");
        city.setCityName("深圳市");
        // The city picker's reply is fed back with request code 32 and the chosen city, under the
        // key string the screen reads.
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivity(), 32,
                new Intent().putExtra(info.getString(R.string.activity_function_select_city), city));
        TestSupport.waitFor(() -> "深圳市".equals(row().optString("c_city_name")));
        // The screen joins the province and city with two spaces.
        TestSupport.waitFor(() -> "广东省  深圳市".equals(((TextView) info.findViewById(R.id.txt_city)).getText().toString()));

        info.findViewById(R.id.rl_birdate).performClick();
        android.view.View picker = shadowOf(info.getApplication()).getLatestPopupWindow().getContentView();
        ((WheelView) picker.findViewById(R.id.wheel_year)).setCurrentItem(1990 - 1918);
        // The year wheel was set to index 1990 - 1918 = 72; after OK, the saved birthday must
        // start with that year and the screen must show the same string.
        picker.findViewById(R.id.wheel_btn_ok).performClick();
        TestSupport.waitFor(() -> row().optString("birthday").startsWith("1990-"));
        assertEquals(row().optString("birthday"), ((TextView) info.findViewById(R.id.txt_birdate)).getText().toString());
    }

    @Test
    public void aSexAndCityThatTheServerRefusesAreNotKept() throws Exception {
        // The row is set to known values, and the fresh login below loads them into the app's user
        // object.
        row().put("sex", "1").put("c_province_name", "广东省").put("c_city_name", "广州市");
        TestSupport.login(user.getUserName(), "secret1");
        MineInfoActivity info = new MineTab().header();
        // the session ends on the server, which then refuses the changes
        TestSupport.db().deleteWhere("ticket", "uid", user.getUserId());
        // Both the ticket rows and the user row's ticket are removed, so the server no longer
        // accepts this session.
        row().remove("ticket");
        // Counting toasts lets each wait detect exactly one new refusal message.
        int toasts = ShadowToast.shownToastCount();
        info.findViewById(R.id.rl_sex).performClick();
        // Picking the other entry requests a change; after the refusal toast, Male must still be
        // shown.
        shadowOf(info.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.txt_album).performClick();
        TestSupport.waitFor(() -> ShadowToast.shownToastCount() == toasts + 1);
        assertEquals("Male", ((TextView) info.findViewById(R.id.txt_sex)).getText().toString());

        info.findViewById(R.id.rl_city).performClick();
        CityBean city = new CityBean();
        city.setProvinceName("广东省");
        city.setCityName("深圳市");
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivity(), 32,
                new Intent().putExtra(info.getString(R.string.activity_function_select_city), city));
        TestSupport.waitFor(() -> ShadowToast.shownToastCount() == toasts + 2);
        // The refused city leaves the earlier province and city on screen.
        assertEquals("广东省  广州市", ((TextView) info.findViewById(R.id.txt_city)).getText().toString());
        // a later save sends the kept values
        assertEquals("1", TApplication.userInfo.getSex());
        assertEquals("广州市", TApplication.userInfo.getCity());
    }

    @Test
    public void pictureFromTheAlbumThenTheCameraIsCroppedUploadedAndShown() throws Exception {
        // The tab is kept so that its main screen's header image can be checked later, next to the
        // profile's image.
        MineTab tab = new MineTab();
        MineInfoActivity info = tab.header();
        info.findViewById(R.id.rl_head).performClick();
        shadowOf(info.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.txt_album).performClick();
        Intent pick = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The album reply carries a content URI, and the profile answers it by starting a crop.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        // Each crop writes a picture of its own side, 150 and later 120, so a view's bitmap width
        // shows which image it holds.
        crop(info, 150);
        TestSupport.waitFor(() -> !TextUtils.isEmpty(TApplication.userInfo.getPortrait()));
        // The portrait kept in the app equals the ofUserImage field stored on the user row.
        assertEquals(row().optString("ofUserImage"), TApplication.userInfo.getPortrait());
        // the profile shows the new picture
        ImageView picture = info.findViewById(R.id.img_head_icon);
        // A width of 150 shows that the cropped file is the one displayed.
        TestSupport.waitFor(() -> ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 150);

        // a second one from the camera shows in the profile and the mine tab's header alike
        info.findViewById(R.id.rl_head).performClick();
        shadowOf(info.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.txt_take_photo).performClick();
        Intent camera = shadowOf(info).getNextStartedActivity();
        // The camera output goes to the path the profile put in EXTRA_OUTPUT, at 300 px, so only
        // the crop's 120 can satisfy the wait below.
        write(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath(), 300);
        shadowOf(info).receiveResult(camera, Activity.RESULT_OK, new Intent());
        crop(info, 120);
        ImageView header = tab.main.findViewById(R.id.img_head_icon);
        // Both the profile and the main screen's header must reach width 120 before the test ends.
        TestSupport.waitFor(() -> ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 120
                && ((BitmapDrawable) header.getDrawable()).getBitmap().getWidth() == 120);
    }

    /** The crop tool that the profile asked for writes a square picture of the given side where the intent says. */
    private static void crop(Activity info, int side) throws Exception {
        // The crop intent is the next start after the pick or camera reply, and its output extra
        // names the file the profile reads back.
        Intent crop = shadowOf(info).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        write(((Uri) crop.getParcelableExtra("output")).getPath(), side);
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent());
    }

    private static void write(String path, int side) throws Exception {
        File out = new File(path);
        // The parent folders are created first, because the output path may point into a folder
        // that does not exist yet.
        out.getParentFile().mkdirs();
        // Seeding Random with the side makes the pixels repeat from run to run; a side of 150
        // gives 150 * 150 = 22500 ints.
        int[] noise = new java.util.Random(side).ints(side * side).toArray(); // a photo's detail, many kB
        try (FileOutputStream stream = new FileOutputStream(out)) {
            Bitmap.createBitmap(noise, side, side, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, stream);
        }
    }

    @Test
    public void realNameAndAccountAreRenamed() {
        MineInfoActivity info = new MineTab().header();
        info.findViewById(R.id.rl_name).performClick();
        MineUpdateRelNameActivity realName = MineTab.opened(info);
        ((EditText) realName.findViewById(R.id.edit_name)).setText("韩梅梅");
        ((TitleView) realName.findViewById(R.id.tv_mine_name)).getTxt_right().performClick();
        TestSupport.waitFor(realName::isFinishing);
        // The real name is stored in the row's name field.
        assertEquals("韩梅梅", row().optString("name"));

        info.findViewById(R.id.rl_nickname).performClick();
        MineUpdateRelNameActivity account = MineTab.opened(info);
        // the rename card count comes first, then the button works
        TestSupport.waitFor(() -> ((TextView) account.findViewById(R.id.txt_updata_name_card)).getText().toString().contains("1"));
        String name = TestSupport.newUserName();
        ((EditText) account.findViewById(R.id.edit_name)).setText(name);
        account.findViewById(R.id.btn_change_name).performClick();
        TestSupport.waitFor(account::isFinishing);
        assertEquals("Account renamed", ShadowToast.getTextOfLatestToast());
        // The rename changes the login name itself, which is the row's username field.
        assertEquals(name, row().optString("username"));
        // back on the profile, its account line and row show the new account
        shadowOf(info).receiveResult(account.getIntent(), shadowOf(account).getResultCode(), null);
        assertEquals(name, ((TextView) info.findViewById(R.id.txt_accounts)).getText().toString());
        assertEquals(name, ((TextView) info.findViewById(R.id.txt_nickname)).getText().toString());
        // and its editor starts with it
        info.findViewById(R.id.rl_nickname).performClick();
        // The next editor opened from this row starts with the new account name.
        assertEquals(name, ((EditText) MineTab.<MineUpdateRelNameActivity>opened(info).findViewById(R.id.edit_name)).getText().toString());
    }

    @Test
    public void afterARenameTheNextStartLogsInWithTheNewAccount() {
        // logged in as the login screen does: the user stored, and kept logged in at the next start
        new ChatDataManager().saveUser(user);
        // With this flag set, the splash screen logs in by itself at the next start.
        TApplication.appContext.getSharedPreferences(TApplication.appContext.getString(R.string.spkey_file_userinfo), 0).edit()
                .putBoolean(TApplication.appContext.getString(R.string.spkey_value_isautologin), true).commit();
        MineInfoActivity info = new MineTab().header();
        info.findViewById(R.id.rl_nickname).performClick();
        MineUpdateRelNameActivity account = MineTab.opened(info);
        TestSupport.waitFor(() -> ((TextView) account.findViewById(R.id.txt_updata_name_card)).getText().toString().contains("1"));
        String name = TestSupport.newUserName();
        ((EditText) account.findViewById(R.id.edit_name)).setText(name);
        account.findViewById(R.id.btn_change_name).performClick();
        TestSupport.waitFor(account::isFinishing);
        // Idling runs the posted work, so the local store holds the renamed user before the
        // restart.
        TestSupport.idle();
        // the app starts again: the user read back from the local store, then the splash logs in
        TestSupport.waitFor(() -> UserSession.getCurrentUser() != null);
        // The stored object is assigned so the wait below can tell, by reference, that the splash
        // replaced it by logging in again.
        UserInfoBean stored = TApplication.userInfo = UserSession.getCurrentUser();
        Robolectric.buildActivity(LoadingActivity.class).setup();
        TestSupport.waitFor(() -> TApplication.userInfo != stored);
        assertTrue(UserSession.isLoggedIn());
        // The splash logged in under the new name, which shows that the rename reached the local
        // store.
        assertEquals(name, TApplication.userInfo.getUserName());
    }

    @Test
    public void logOutAsksFirst() {
        MineInfoActivity info = new MineTab().header();
        info.findViewById(R.id.btn_logout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The second dialog button dismisses the dialog without logging out.
        dialog.findViewById(R.id.custom_dialog_btn_2).performClick();
        assertTrue(UserSession.isLoggedIn());

        info.findViewById(R.id.btn_logout).performClick();
        // The first button confirms; the session ends and the profile finishes.
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_btn_1).performClick();
        TestSupport.idle();
        assertFalse(UserSession.isLoggedIn());
        assertTrue(info.isFinishing());
    }
}
