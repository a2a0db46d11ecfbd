/*
 * Shows a four-page swipeable guide built from the three parallel arrays below, pairing a top
 * image, a text image and a background color at each index. initPages first works out one scale
 * factor so the images fit the screen height left after the status and navigation bars. It then
 * inflates one page and one indicator dot per entry. onPageSelected keeps the dots in step with
 * the pager and, on the last page only, swaps them for the enter button, while Back is consumed so
 * it does not leave the guide.
 */
package com.quavalia.bydfans.commentbase.activity;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.adapter.GuideAdapter;
import com.quavalia.bydfans.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends Activity implements ViewPager.OnPageChangeListener {
    private ViewPager viewPager;
    private List<View> guideViews;
    private GuideAdapter adapter;
    private RadioGroup pointGroup;
    private Button enterButton;

    // ViewPager top images
    private final int[] topImages = {
            R.drawable.guide_pic_top_1,
            R.drawable.guide_pic_top_2,
            R.drawable.guide_pic_top_3,
            R.drawable.guide_pic_top_4};

    // ViewPager text image
    private final int[] textImages = {
            R.drawable.guide_pic_txt_1,
            R.drawable.guide_pic_txt_2,
            R.drawable.guide_pic_txt_3,
            R.drawable.guide_pic_txt_4};

    // ViewPager bg colors
    private final int[] bgColors = {
            R.color.guide_bg_1,
            R.color.guide_bg_2,
            R.color.guide_bg_3,
            R.color.guide_bg_4};

    /**
     * Factor passed to ViewUtils when sizing both images; it stays 1.0 unless initPages finds the
     * screen too short, and then it only shrinks.
     */
    private float scale = 1.0f;

    /**
     * LoadingActivity sets this to 1 right before starting the guide; nothing in this class reads
     * it.
     */
    public static int guideFlag = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        initViews();
    }


    /**
     * initPages must fill guideViews before the adapter is built from it. The enter button starts
     * hidden because the pager opens on page 0.
     */
    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.viewpager_guide);
        enterButton = (Button) findViewById(R.id.btn_enjoy);
        pointGroup = (RadioGroup) findViewById(R.id.guide_group);
        enterButton.setVisibility(View.GONE);
        guideViews = new ArrayList<View>();
        initPages();
        adapter = new GuideAdapter(guideViews);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(this);
    }

    /**
     * init guide page
     */
    private void initPages() {
        int hight = 0;
        // Display size in pixels; the two system bar heights are subtracted next, so only the
        // height the pages can use is compared.
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;

        int navigationBarHeight = getNavigationBarHeight();
        int statusBarHeight = getStatusBarHeight();

        screenHeight = screenHeight - navigationBarHeight - statusBarHeight;

        int minHeight = ViewUtils.dp2px(this, 100.0f);


        // fWidth is 68/64 of the screen width, and hight adds the 95dp top margin to it. Example:
        // width 1080 gives 1147.5, and with a 285 px margin hight = (int) 1432.5 = 1432.
        float fWidth = (screenWidth * 68) / 64.0f;

        int topMargin = ViewUtils.dp2px(this, 95.0f);

        hight = (int) (topMargin + fWidth);

        // Shrinks only when the needed height plus the 100dp reserve does not fit. Example: usable
        // 1600, reserve 300, hight 1432: 1600 < 1732, so scale = 1300 / 1432 ≈ 0.908; with usable
        // 1800 scale stays 1.0.
        if(screenHeight < (minHeight + hight)){
            scale = (float) (screenHeight - minHeight) / hight;
        }
        // The loop length comes from topImages, so textImages and bgColors must hold at least as
        // many entries, in the same page order.
        for (int i = 0; i < topImages.length; i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.view_guide, null);
            ImageView topImgView = (ImageView) view.findViewById(R.id.img_guide_top);
            ImageView textImgView = (ImageView) view.findViewById(R.id.img_guide_txt);
            LinearLayout bgLayout = (LinearLayout) view.findViewById(R.id.ll_guide_bg);

            // Both images are sized from a fixed ratio times the shared scale, so every page
            // shrinks by the same factor.
            ViewUtils.setViewSizeWithTopMargin(GuideActivity.this, topImgView, 1.1851852f, scale);
            ViewUtils.setViewSizeWithSmallTopMargin(GuideActivity.this, textImgView, (320.0f / 70),scale);
            bgLayout.setBackgroundColor(getResources().getColor(bgColors[i]));
            topImgView.setImageResource(topImages[i]);
            textImgView.setImageResource(textImages[i]);

            // init indicator
            RadioButton radioButton = new RadioButton(this);
            // The dot's id equals the page index, which lets pointGroup.check(position) select the
            // matching dot.
            radioButton.setId(i);
            // Disabled so a tap cannot change it; its checked state follows paging only.
            radioButton.setEnabled(false);
            radioButton.setButtonDrawable(R.drawable.radio_guide_point_selector);
            radioButton.setLayoutParams(new RelativeLayout.LayoutParams(ViewUtils.dp2px(this, 20), ViewUtils.dp2px(this, 20)));
            if (i == 0) {
                radioButton.setChecked(true);
            }
            pointGroup.addView(radioButton);

            // List order is page order for GuideAdapter.
            guideViews.add(view);
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {
        // A new click listener is attached each time the last page is selected.
        if (position == topImages.length - 1) {
            pointGroup.setVisibility(View.INVISIBLE);
            enterButton.setVisibility(View.VISIBLE);
            enterButton.setOnClickListener(new GuideStartClickListener(GuideActivity.this));
        } else {
            pointGroup.setVisibility(View.VISIBLE);
            enterButton.setVisibility(View.GONE);
        }
        // Runs in both branches, so the dots stay correct when the user swipes back from the last
        // page.
        pointGroup.check(position);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //获取虚拟返回键高度
    private int getNavigationBarHeight() {
        Resources resources = getResources();
        // Looks up the framework's own dimension by name in the "android" package and returns it
        // in pixels; getStatusBarHeight does the same for the status bar.
        int id = resources.getIdentifier("navigation_bar_height",
                "dimen", "android");
        return resources.getDimensionPixelSize(id);
    }

    //获取状态栏高度
    private int getStatusBarHeight(){
        Resources resource = getResources();
        int res_id = resource.getIdentifier("status_bar_height", "dimen", "android");
        return resource.getDimensionPixelSize(res_id);
    }

}
