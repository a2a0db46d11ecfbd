package com.quavalia.bydfans.xmpp;

import static com.quavalia.bydfans.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nimlib.sdk.NimStandIn;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.quavalia.bydfans.R;
import com.quavalia.bydfans.TestSupport;
import com.quavalia.bydfans.api.FriendRoomApi;
import com.quavalia.bydfans.commentbase.activity.LoginOrRegistActivity;
import com.quavalia.bydfans.commentbase.activity.MainActivity;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.dixun.fragment.DiXunFragment;
import com.quavalia.bydfans.mine.MineTab;
import com.quavalia.bydfans.view.pullview.PullToRefreshAdapterViewBase;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The app from its start as a new user has it: the main screen with the services it started, logged
 * in through the login screen that the messages tab asks a guest for, then on the messages tab.
 */
public final class LoggedInApp {
    public final MainActivity main;
    /** The new user's name. */
    public final String name = TestSupport.newUserName();

    /** Registers a new user (the IM stand-in starts empty) and logs in as it. */
    public LoggedInApp() {
        NimStandIn.reset();
        TestSupport.register(name, "secret1", TestSupport.newMobile());
        // the chat service plays the notification sound
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.startServices();
        logInFromTheMessagesTab(name);
    }

    /** Taps the messages tab, which asks a guest to log in, and logs in with the name on the login screen it opens. */
    public void logInFromTheMessagesTab(String name) {
        main.findViewById(R.id.radio_di_xun).performClick();
        Intent asked = shadowOf(main).getNextStartedActivity();
        LoginOrRegistActivity login = Robolectric.buildActivity(LoginOrRegistActivity.class, asked).setup().get();
        logIn(login, name, "secret1");
        shadowOf(main).receiveResult(asked, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        TestSupport.idle();
    }

    /** Types the name, password and picture code into the login screen, taps login and waits until the screen closes. */
    public static void logIn(LoginOrRegistActivity login, String name, String password) {
        View page = ((ViewGroup) login.findViewById(R.id.fl_content_container)).getChildAt(0);
        ((EditText) page.findViewById(R.id.edit_login_id)).setText(name);
        ((EditText) page.findViewById(R.id.edit_login_password)).setText(password);
        // the login screen loads its picture code: once the server's 120x40 picture shows, its code is the last one made
        ImageView code = page.findViewById(R.id.img_login_check_code);
        waitFor(() -> code.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) code.getDrawable()).getBitmap().getWidth() == 120);
        List<JSONObject> captcha = TestSupport.db().all("captcha");
        ((EditText) page.findViewById(R.id.edit_login_check)).setText(captcha.get(captcha.size() - 1).optString("code"));
        page.findViewById(R.id.btn_login).performClick();
        waitFor(login::isFinishing);
    }

    /** Stops the services the app started. */
    public void close() {
        TestSupport.stopServices();
    }

    /** Taps "+" on the messages tab and then the menu item (R.id.txt_chat, R.id.txt_addfriend); returns the screen it opened. */
    public <T extends Activity> T menu(int item) {
        main.findViewById(R.id.view_img_add).performClick();
        DiXunFragment messages = (DiXunFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_di_xun);
        return tap(messages.getPopupWindow().getContentView(), item, main);
    }

    /** Opens the messages tab's contacts and returns their list. */
    public ListView contacts() {
        main.findViewById(R.id.radio_friend).performClick();
        return (ListView) ((PullToRefreshAdapterViewBase) main.findViewById(R.id.activity_contacts_listview)).getRefreshableView();
    }

    /** The member adds me from their app: the server holds us as friends and their app tells mine (10000 add_friend). */
    public static void addedBy(String account, String nick) throws Exception {
        assertEquals("10000", new FriendRoomApi().syncFriend(account).getStatus());
        JSONObject added = new JSONObject().put("m_type", "10000").put("m_body", "add_friend").put("m_nick", nick);
        NimStandIn.receiveMessage(account, TApplication.userInfo.getCityCode(), SessionTypeEnum.P2P, added.toString());
    }

    /** The text of the given view in each row of a list, by position ("" for a row without it). */
    public static ArrayList<String> texts(ListView list, int id) {
        ArrayList<String> out = new ArrayList<String>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView text = row == null ? null : (TextView) row.findViewById(id);
            out.add(text == null ? "" : text.getText().toString());
        }
        return out;
    }

    /** Sends a picture from a chat: "+", picture, album, and the album hands back a photo. */
    public static void sendAlbumPicture(Activity chat) throws IOException {
        chat.findViewById(R.id.btn_file).performClick();
        ((GridView) chat.findViewById(R.id.activity_chat_view_more)).performItemClick(null, 0, 0); // picture
        ((LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_items)).getChildAt(1).performClick(); // album
        Intent album = shadowOf(chat).getNextStartedActivity();
        File photo = new File(chat.getCacheDir(), "harbour.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        shadowOf(chat).receiveResult(album, Activity.RESULT_OK,
                new Intent().putExtra(chat.getString(R.string.intent_key_image_path), photo.getPath()));
    }

    /** Waits until the chat lays out its picture message's row, and checks that the row shows the picture, not a grid of placeholders. */
    public static void assertPictureShown(Activity chat) {
        waitFor(() -> pictureRow(chat) != null);
        View row = pictureRow(chat);
        assertTrue(row.findViewById(R.id.item_view_single_img).isShown());
        assertFalse(row.findViewById(R.id.view_img_line1).isShown());
    }

    /** Closes the chat once my picture went out and opens it again: my picture row loads my picture (the album's 40x30), not the grey default. */
    public static void assertPictureShownAgain(Activity chat) {
        waitFor(() -> NimStandIn.messages().stream().anyMatch(m -> m.getAttachment() != null && m.getAttachment().toJson(true).contains("\"m_type\":\"3\"")));
        chat.finish();
        Activity again = Robolectric.buildActivity(chat.getClass(), chat.getIntent()).setup().get();
        waitFor(() -> pictureRow(again) != null);
        ImageView picture = pictureRow(again).findViewById(R.id.item_view_single_img);
        waitFor(() -> picture.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 40);
    }

    /** The shown row (laid out in the chat's list) of the picture message, or null. */
    private static View pictureRow(Activity chat) {
        ListView list = (ListView) ((PullToRefreshAdapterViewBase) chat.findViewById(R.id.activity_chat_listview)).getRefreshableView();
        for (int i = 0; i < list.getChildCount(); i++) {
            View photo = list.getChildAt(i).findViewById(R.id.view_photo_message);
            if (photo != null && photo.getVisibility() == View.VISIBLE) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Taps the view of a screen and returns the screen that the tap opened. */
    public static <T extends Activity> T tap(Activity from, int id) {
        return tap(from.getWindow().getDecorView(), id, from);
    }

    private static <T extends Activity> T tap(View root, int id, Activity from) {
        root.findViewById(id).performClick();
        return MineTab.opened(from);
    }
}
