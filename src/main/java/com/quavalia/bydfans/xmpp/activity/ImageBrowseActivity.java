package com.quavalia.bydfans.xmpp.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.util.ImageLoader;
import com.quavalia.bydfans.util.ImageLoaderFactory;
import com.quavalia.bydfans.util.ThreadPoolHelper;

import java.util.ArrayList;

/**
 * Browses the pictures of TApplication.browseImages, starting at TApplication.browseIndex, one a
 * page. The options button saves the shown picture (to the phone, or to the user's album); the
 * close button returns RESULT_OK when something changed.
 */
public class ImageBrowseActivity extends Activity {

    /** 1 = someone else's pictures, 2 = the user's own (more options). Set by the opener. */
    public static int browseMode = 1;
    /** 1 = the pictures come from a chat or list of the app. Set by the opener. */
    public static int sourceType = 1;

    final ArrayList<String> imageUrls = new ArrayList<String>();
    ViewPager viewPager;
    TextView pageIndicator;
    int viewWidth;
    int viewHeight;
    boolean layoutReady;
    boolean hasChanges;
    boolean saved;
    final SaveImageHandler handler = new SaveImageHandler(this);
    private ImageLoader imageLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_browse);
        imageUrls.addAll(TApplication.browseImages);
        imageLoader = ImageLoaderFactory.create(1, R.drawable.default_image_chat);
        viewPager = (ViewPager) findViewById(R.id.image_browse_pager);
        pageIndicator = (TextView) findViewById(R.id.image_browse_page);
        findViewById(R.id.image_browse_close).setOnClickListener(new ImageBrowseCloseListener(this));
        findViewById(R.id.image_browse_options).setOnClickListener(new ImageOptionsClickListener(this));
        viewPager.getViewTreeObserver().addOnPreDrawListener(new ImageLayoutListener(this));
        viewPager.addOnPageChangeListener(new ImagePageChangeListener(this));
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageUrls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(ImageBrowseActivity.this);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageLoader.displayImage(image, imageUrls.get(position));
                container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        int index = Math.max(0, Math.min(TApplication.browseIndex, imageUrls.size() - 1));
        viewPager.setCurrentItem(index);
        pageIndicator.setText(String.format(getString(R.string.activity_image_browser_page), index + 1, imageUrls.size()));
    }

    /** Called once the pager is measured: the pages fill viewWidth x viewHeight. */
    void applyLayout() {
        ViewGroup.LayoutParams params = viewPager.getLayoutParams();
        params.width = viewWidth;
        params.height = viewHeight;
        viewPager.setLayoutParams(params);
    }

    /** Copies a local picture into the directory (mode 0: quiet toast, 1: toast with the path). */
    void copyImage(String path, String directory, int mode) {
        ThreadPoolHelper.execute(new SaveImageTask(this, path, directory, mode));
    }

    /** Adds the picture at that server path to the user's album. */
    void downloadImage(String url) {
        ThreadPoolHelper.execute(new SaveImageRequest(this, url));
    }
}
