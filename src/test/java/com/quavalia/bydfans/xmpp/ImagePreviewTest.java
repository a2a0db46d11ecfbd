/*
 * Drives the camera route for sending a picture in a chat, from the attachment menu to a stored
 * message. setUp resets NimStandIn and logs in both to the backend and to the IM AuthService. It
 * also adds the friend as a contact and saves the friend as chat target. The test opens
 * ChatActivity and asks for the camera. It writes the photo file the camera would leave, confirms
 * it in ImagePreviewActivity, and hands each screen's result back to the chat by hand.
 */
package com.quavalia.bydfans.xmpp;

import static com.quavalia.bydfans.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimStandIn;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.quavalia.bydfans.R;
import com.quavalia.bydfans.TestSupport;
import com.quavalia.bydfans.commentbase.model.UserInfoBean;
import com.quavalia.bydfans.configs.AppPaths;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.dixun.bean.ContactBean;
import com.quavalia.bydfans.util.ChatDataManager;
import com.quavalia.bydfans.xmpp.activity.ChatActivity;
import com.quavalia.bydfans.xmpp.activity.ImagePreviewActivity;
import com.quavalia.bydfans.xmpp.bean.ChatObjectInfoBean;
import com.quavalia.bydfans.xmpp.manager.ChatObjectStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** A photo taken from the chat is previewed, confirmed and sent as an image message. */
@RunWith(RobolectricTestRunner.class)
public class ImagePreviewTest {

    private static final String FRIEND = "yx-friend";

    @Before
    public void setUp() {
        NimStandIn.reset();
        TestSupport.backend();
        UserInfoBean me = TestSupport.login();
        // The IM login uses the logged-in user's city code as its account, as the code has it.
        NIMClient.getService(AuthService.class).login(new LoginInfo(me.getCityCode(), "token"));
        ContactBean friend = new ContactBean();
        friend.setUserJid(FRIEND);
        friend.setAccount(FRIEND);
        friend.setNickName("Lina");
        TApplication.dixunContacts.add(friend);
        ChatObjectInfoBean target = new ChatObjectInfoBean();
        target.setChatObjectId(FRIEND);
        target.setNick("Lina");
        target.setChatObjectUsername("Lina");
        target.setChatType("1");
        // The chat target and ChatActivity.chatMode are set before the chat screen is built in the
        // test.
        ChatObjectStore.saveChatObject(target);
        ChatActivity.chatMode = 1;
    }

    @Test
    public void aPhotoIsPreviewedAndSent() throws Exception {
        Intent open = new Intent().putExtra(TApplication.appContext.getString(R.string.intent_key_data), "0");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
        TestSupport.idle();
        chat.findViewById(R.id.btn_file).performClick();
        GridView more = (GridView) chat.findViewById(R.id.activity_chat_view_more);
        more.performItemClick(null, 0, 0); // picture
        LinearLayout items = (LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_items);
        items.getChildAt(0).performClick(); // take a photo
        Intent camera = shadowOf(chat).getNextStartedActivity();
        // Robolectric starts no camera, so the test plays the camera's part below.
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());

        // the camera app writes its photo
        new File(AppPaths.cameraImagePath).getParentFile().mkdirs();
        // A 40x30 JPEG is written; the mkdirs above is needed because FileOutputStream fails if
        // the folder is missing.
        try (FileOutputStream out = new FileOutputStream(AppPaths.cameraImagePath)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        // The camera result carries no intent, so the photo reaches the chat only as the file at
        // AppPaths.cameraImagePath.
        shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, null);
        Intent preview = shadowOf(chat).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());

        ImagePreviewActivity shown = Robolectric.buildActivity(ImagePreviewActivity.class, preview).setup().get();
        ((EditText) shown.findViewById(R.id.image_preview_remark)).setText("Parking spot");
        shown.findViewById(R.id.btn_enter).performClick();
        assertTrue(shown.isFinishing());
        // Separately built activities are not linked, so the preview's result code and intent are
        // passed to the chat here.
        shadowOf(chat).receiveResult(preview, shadowOf(shown).getResultCode(), shadowOf(shown).getResultIntent());

        // Sending finishes later, so the test polls the local store until FRIEND has a message,
        // then checks the first one's type.
        waitFor(() -> !new ChatDataManager().loadMessages(FRIEND, 0).isEmpty());
        assertEquals("3", new ChatDataManager().loadMessages(FRIEND, 0).get(0).getMessageType());
    }
}
