/*
 * Opens the back camera, shows its preview and tries to read a QR code from every preview frame
 * until one carries a member number. The camera and the memberOpened flag are shared between the
 * frame callback and the life-cycle methods. If the camera cannot be opened, only the hint is
 * shown and no callback is registered. A valid code opens MemberInfoActivity and finishes this
 * screen, and onDestroy releases the camera.
 */
package com.quavalia.bydfans.dixun.zxing.activity;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.xmpp.activity.MemberInfoActivity;
import com.quavalia.bydfans.xmpp.view.CameraPreview;

/**
 * Scans a member's QR code (the one the profile screen shows: "BYDFansDiXun_" + dixun number)
 * from the camera preview and opens that member's profile.
 */
public class CaptureActivity extends Activity implements Camera.PreviewCallback {

    /**
     * decode accepts a code only if it starts with this text and has at least one character after
     * it.
     */
    static final String PREFIX = "BYDFansDiXun_";

    private Camera camera;
    private TextView hintText;
    /**
     * Set once a profile has been opened, so frames that still arrive before the activity finishes
     * are ignored.
     */
    private boolean memberOpened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        hintText = (TextView) findViewById(R.id.txt_capture_hint);
        try {
            // Camera.open throws a RuntimeException when the camera is busy or unavailable, and
            // returns null on a device with no back camera, so both cases reach the null check.
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            hintText.setText(R.string.capture_no_camera);
            // Returning here skips the preview and the callback, so camera stays null and
            // onDestroy has nothing to release.
            return;
        }
        ((FrameLayout) findViewById(R.id.view_capture_preview)).addView(new CameraPreview(this, camera));
        camera.setPreviewCallback(this);
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (memberOpened) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        decode(data, size.width, size.height);
    }

    /** Decodes one preview frame (YUV, luminance first); a member code opens the profile. */
    boolean decode(byte[] data, int width, int height) {
        String text;
        try {
            // The luminance source reads the first width*height bytes of the frame as the Y plane,
            // crops nothing and does not mirror the image.
            text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false)))).getText();
        } catch (ReaderException e) {
            // A frame with no readable code is simply dropped, and the next preview frame tries
            // again.
            return false;
        }
        // Example: "BYDFansDiXun_" alone is 13 characters, the same length as PREFIX, so it is
        // rejected; "BYDFansDiXun_12345" passes and passes "12345" on.
        if (!text.startsWith(PREFIX) || text.length() == PREFIX.length()) {
            hintText.setText(R.string.capture_not_member_code);
            return false;
        }
        Bundle bundle = new Bundle();
        bundle.putString(getString(R.string.intent_key_dixun_num), text.substring(PREFIX.length()));
        // This is a static field, so it is set before MemberInfoActivity starts; the bundle
        // carries only the number.
        MemberInfoActivity.sourceType = 2;
        memberOpened = true;
        ActivityNavigator.startActivity(this, MemberInfoActivity.class, bundle);
        finish();
        return true;
    }

    @Override
    protected void onDestroy() {
        if (camera != null) {
            // The callback is cleared before release so that no frame is delivered to a camera
            // that has already been released.
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }
        super.onDestroy();
    }
}
