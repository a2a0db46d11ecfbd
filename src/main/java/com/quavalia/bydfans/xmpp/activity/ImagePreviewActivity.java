package com.quavalia.bydfans.xmpp.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.configs.AppPaths;
import com.quavalia.bydfans.util.DialogUtils;
import com.quavalia.bydfans.util.ImageListEncoder;
import com.quavalia.bydfans.util.ThreadPoolHelper;

/**
 * Shows a picture just taken or picked (extras: its directory and file name) before it is sent.
 * "Send" writes the compressed copy to AppPaths.cameraDir under the same name and returns
 * its path (intent_key_image), the thumbnail and, when a remark box is shown, its text.
 */
public class ImagePreviewActivity extends Activity {

    String imagePath;
    String cacheDir;
    Bitmap bitmap;
    ImageView imageView;
    View imageContainer;
    int imageWidth;
    int imageHeight;
    boolean layoutDone;
    final ImagePreviewHandler handler = new ImagePreviewHandler(this);
    private String imageName;
    private EditText remarkEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        Bundle extras = getIntent().getExtras();
        String dir = extras == null ? null : extras.getString(getString(R.string.intent_key_image_path));
        imageName = extras == null ? null : extras.getString(getString(R.string.intent_key_image_name));
        imagePath = dir == null ? imageName : (imageName == null ? dir : dir + imageName);
        cacheDir = AppPaths.cameraDir;
        imageView = (ImageView) findViewById(R.id.image_preview);
        imageContainer = findViewById(R.id.image_preview_container);
        remarkEdit = (EditText) findViewById(R.id.image_preview_remark);
        boolean remark = extras != null && extras.getBoolean(getString(R.string.intent_key_isremark), false);
        remarkEdit.setVisibility(remark ? View.VISIBLE : View.GONE);
        ImagePreviewClickListener click = new ImagePreviewClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(click);
        findViewById(R.id.btn_enter).setOnClickListener(click);
        imageContainer.getViewTreeObserver().addOnPreDrawListener(new ImagePreviewLayoutListener(this));
        DialogUtils.showLoading(this, getString(R.string.loading_mention));
        ThreadPoolHelper.execute(new ImageDecodeTask(this));
    }

    /** Called when the decoded picture is shown. */
    void refreshImage() {
        layoutImage();
    }

    /** Fits the picture into the measured container, keeping its proportions. */
    void layoutImage() {
        if (bitmap == null || imageWidth == 0 || imageHeight == 0) {
            return;
        }
        float scale = Math.min(imageWidth / (float) bitmap.getWidth(), imageHeight / (float) bitmap.getHeight());
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = Math.round(bitmap.getWidth() * scale);
        params.height = Math.round(bitmap.getHeight() * scale);
        imageView.setLayoutParams(params);
    }

    /** Sends the compressed copy back to the opener. */
    void onConfirm() {
        String path = new ImageListEncoder().encode(imagePath, cacheDir);
        Intent data = new Intent();
        data.putExtra(getString(R.string.intent_key_image), path);
        data.putExtra(getString(R.string.intent_key_thumbnail), path);
        data.putExtra(getString(R.string.intent_key_content), remarkEdit.getText().toString());
        setResult(RESULT_OK, data);
        finish();
    }
}
