/*
 * Shows one image from the imgPath extra and lets the user turn it in quarter turns, then
 * broadcasts the turn count with the image's position. Each tap on the scale button plays a 500 ms
 * RotateAnimation about the image's center, from the previous angle to the next, and fillAfter
 * holds the end angle. The bitmap itself is not changed here. Complete sends the broadcast and
 * closes; cancel closes without sending. init reads imgPath, so initGetData must have run before
 * it.
 */
package com.quavalia.bydfans.dicar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.util.ImageLoader;
import com.quavalia.bydfans.util.ImageLoaderFactory;

public class EidtPicActivity extends BaseActivity implements View.OnClickListener {

    ImageView editImage;

    private ImageView scaleButton;

    private TextView cancelText;
    private TextView completeText;

    private int position;
    private String imgPath;

    /**
     * Quarter turns from the original, 0 to 3, sent as the "scale" extra.
     */
    int rotateStep = 0;// 0:0 1:90 2:180 3:270

    @Override
    protected int getContentViewId() {
        return R.layout.activity_edit_pic;
    }

    @Override
    protected void findViews() {
        editImage = (ImageView) findViewById(R.id.img_edit_pic);

        scaleButton = (ImageView) findViewById(R.id.img_scale);

        cancelText = (TextView) findViewById(R.id.txt_cancel);
        completeText = (TextView) findViewById(R.id.txt_complete);

    }

    @Override
    protected void init() {
        ImageLoader imgLoader = ImageLoaderFactory.create(1, R.drawable.image_default_picture);
        // The loader's return value is set on the view at once; EditImageLoadListener is handed
        // this activity.
        editImage.setImageBitmap(imgLoader.loadImage(this, 0, imgPath, false, new EditImageLoadListener(this)));
    }

    @Override
    protected void initGetData() {
        Bundle b = getIntent().getExtras();
        // position is only echoed back in the broadcast.
        position = b.getInt("position");
        imgPath = b.getString("imgPath");
    }

    @Override
    protected void widgetListener() {
        scaleButton.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        completeText.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_cancel:
                this.finish();
                this.overridePendingTransition(R.anim.exit_enter, R.anim.exit_exit);
                break;
            case R.id.txt_complete:
                Intent intent = new Intent();
                // Example: three taps before Complete send "scale" 3, a 270 degree turn, along
                // with the position received in the extras.
                intent.putExtra("scale", rotateStep);
                intent.putExtra("position", position);
                intent.setAction("com.quavalia.bydfans.dicar.activity.EidtPicActivity.edit_pic_complete");
                // Sent before finish, to receivers of this action.
                sendBroadcast(intent);

                this.finish();

                this.overridePendingTransition(R.anim.exit_enter, R.anim.exit_exit);
                break;
            case R.id.img_scale:
                // The step advances before its animation starts. After step 3 the next tap
                // animates 270 to 360, which looks the same as 0, and rotateStep wraps to 0, so
                // the following 0 to 90 tap continues smoothly.
                switch (rotateStep) {
                    case 0:
                        rotateStep = 1;
                        RotateAnimation rotateAnim = new RotateAnimation(0, 90, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        rotateAnim.setDuration(500);
                        rotateAnim.setFillAfter(true);
                        editImage.startAnimation(rotateAnim);
                        break;
                    case 1:
                        rotateStep = 2;
                        RotateAnimation rotateAnim2 = new RotateAnimation(90, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        rotateAnim2.setDuration(500);
                        rotateAnim2.setFillAfter(true);
                        editImage.startAnimation(rotateAnim2);
                        break;
                    case 2:
                        rotateStep = 3;
                        RotateAnimation rotateAnim3 = new RotateAnimation(180, 270, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        rotateAnim3.setDuration(500);
                        rotateAnim3.setFillAfter(true);
                        editImage.startAnimation(rotateAnim3);
                        break;
                    case 3:
                        rotateStep = 0;
                        RotateAnimation rotateAnim4 = new RotateAnimation(270, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        rotateAnim4.setDuration(500);
                        rotateAnim4.setFillAfter(true);
                        editImage.startAnimation(rotateAnim4);
                        break;

                    default:
                        break;
                }

                break;

            default:
                break;
        }
    }
}
