/*
 * Runs the win-win feature screen, which pages through four views (main, ranking, bank card, rule)
 * in a ViewPager and keeps a radio-group tab bar in step with it. findViews builds the pages and
 * pager and may show a one-time guide overlay. registerReceiver prepares the unread badge and
 * listens for two broadcast actions. widgetListener attaches the title-button and tab listeners
 * from sibling classes in this package. A message broadcast reloads the unread count from shared
 * preferences into the badge, a bank broadcast refreshes the bank-card page, and a result for
 * request code 29 copies the user's phone number into that page.
 */
package com.quavalia.bydfans.home.functions.winwin.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.SharedPrefs;
import com.quavalia.bydfans.util.ViewUtils;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.dicar.adapter.MyPagerAdapter;
import com.quavalia.bydfans.home.functions.winwin.view.FunctionWinwinBankcardView;
import com.quavalia.bydfans.home.functions.winwin.view.FunctionWinwinRankingView;
import com.quavalia.bydfans.home.functions.winwin.view.FunctionWinwinRuleView;
import com.quavalia.bydfans.home.functions.winwin.view.FunctionWinwinView;
import com.quavalia.bydfans.view.TitleView;

import java.util.ArrayList;
import java.util.List;

public class FunctionWinwinActivity extends BaseActivity {

    private RadioGroup radioGroup;
    ViewPager viewPager;
    private TextView rightTextView;
    /**
     * Held apart from the pages list so onReceive and onActivityResult can reach the bank-card
     * page directly.
     */
    FunctionWinwinBankcardView bankcardView;
    private FunctionWinwinRuleView ruleView;
    private List<View> pages;

    private TitleView titleView;
    private TextView unreadCountView;

    /**
     * Only its length is used here, to size menuItemBadges to the number of menu entries.
     */
    private String[] menuItems;
    private int[] menuItemBadges;
    private int messagesRadioId;
    /**
     * Holds the uncapped count from preferences, while the badge text is capped at 99 separately
     * in onReceive.
     */
    int unreadMessageCount = 0;// 消息总数
    private int selectedIndex;
    /**
     * Starts on the first tab to match page 0, and MyOnPageChangeListener rewrites it on every
     * page selection.
     */
    int checkedRadioId = R.id.radio_item_winwin;
    int lastTabIndex = 0;

    protected int currentPage;
    private String[] maskInfos;
    /**
     * Stays 0 until showGuideOverlay attaches the mask, which then sets it to 4. It is
     * package-visible, so other classes in this package can read it.
     */
    int guideTabCount = 0;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_function_winwin;
    }

    @Override
    protected void findViews() {
        titleView = (TitleView) findViewById(R.id.view_title);
        titleView.setActivityFinish(this);
        rightTextView = titleView.getTxt_right();
        rightTextView.setText(R.string.function_winwin_referee);
        rightTextView.setTextSize(15);
        titleView.getTxt_right_img().setWidth(15);
        titleView.getTxt_right_img().setHeight(15);
        titleView.getTxt_right_img().setBackgroundResource(R.drawable.function_winwin_title_pic);

        radioGroup = (RadioGroup) findViewById(R.id.group_winwin);
        viewPager = (ViewPager) findViewById(R.id.viewpager_function_winwin);

        // The badge array is sized from this resource, so adding a menu entry in resources grows
        // it automatically.
        menuItems = getResources().getStringArray(R.array.function_winwin_menu_item);
        menuItemBadges = new int[menuItems.length];
        messagesRadioId = R.id.radio_messages;
        selectedIndex = 0;
        currentPage = 0;

        maskInfos = getResources().getStringArray(R.array.mask_is_show_info);
        // Index 2 of the mask key array is passed in, and showGuideMask only acts when that key is
        // "winwin_main". The overlay is attached through the decor view, so it does not depend on
        // the pages built below.
        showGuideMask(maskInfos[2]);

        // The order of additions fixes the page indexes that onPageSelected maps to radio ids: 0
        // main, 1 ranking, 2 bank card, 3 rule. Reordering here requires changing that switch too.
        bankcardView = new FunctionWinwinBankcardView(this);
        ruleView = new FunctionWinwinRuleView(this);
        pages = new ArrayList<View>();
        pages.add(new FunctionWinwinView(this));
        pages.add(new FunctionWinwinRankingView(this));
        pages.add(bankcardView);
        pages.add(ruleView);

        viewPager.setAdapter(new MyPagerAdapter(pages));
        // Page 0 is shown first, which agrees with the default checkedRadioId.
        viewPager.setCurrentItem(currentPage);
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    @Override
    protected void registerReceiver() {
        super.registerReceiver();
        // 重复获取
        titleView = (TitleView) findViewById(R.id.view_title);
        unreadCountView = titleView.getTxt_right_count();
        // The badge stays hidden until a message broadcast reports a positive count.
        unreadCountView.setVisibility(View.INVISIBLE);
        // One receiver is registered for both actions, and onReceive tells them apart by comparing
        // these exact strings, so the two places must stay in sync.
        registerReceiver(receiver, new IntentFilter("com.quavalia.bydfans.activity.WinWinActivity.getwinwinmessage.winwin"));
        registerReceiver(receiver, new IntentFilter("com.quavalia.bydfans.home.functions.winwin.activity.bank_refresh"));
    }

    @Override
    protected void init() {
    }

    @Override
    protected void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        if (intent.getAction().equals("com.quavalia.bydfans.activity.WinWinActivity.getwinwinmessage.winwin")) {
        	SharedPrefs sharedPrefs = SharedPrefs.getInstance(context.getString(R.string.spkey_file_userinfo), Context.MODE_PRIVATE);
            // The count defaults to 0 when no value is stored. Example: a stored 150 sets
            // unreadMessageCount to 150 and shows "99"; a stored 0 hides the badge.
            int megCount = sharedPrefs.getInt(context.getString(R.string.spkey_file_winwin_meg_count), 0);
            unreadMessageCount = megCount;
            megCount = megCount > 99 ? 99 : megCount;
            if (megCount > 0) {
                unreadCountView.setVisibility(View.VISIBLE);
                unreadCountView.setText("" + megCount);
            } else {
                unreadCountView.setVisibility(View.INVISIBLE);
            }
        } else if (intent.getAction().equals("com.quavalia.bydfans.home.functions.winwin.activity.bank_refresh")) {
            bankcardView.refresh();
        }
    }

    @Override
    protected void initGetData() {
    }

    @Override
    protected void widgetListener() {
        rightTextView.setOnClickListener(new FunctionWinwinRefereesClickListener(this));
        bindRadioListener();
    }

    private void bindRadioListener() {
        radioGroup.setOnCheckedChangeListener(new FunctionWinwinTabChangeListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 29 updates the bank-card page, and the phone
        // number is read from the application-wide user info.
        if (requestCode == 29 && resultCode == RESULT_OK) {
            bankcardView.getTxt_bund_tele_number().setText(TApplication.userInfo.getPhoneNum());
        }
    }

    protected void showGuideMask(String showInfoKey) {
        ImageView cloud1;
        ImageView cloud2;
        ImageView bird1;
        ImageView bird2;
        ImageView praitor;
        ImageView add;
        ArrayList<ImageView> list = new ArrayList<>();
        // Any key other than "winwin_main" builds nothing and shows no overlay. Margins are given
        // in dp and converted with ViewUtils.dp2px, for example 150dp from the top and 17dp from
        // the left for the first cloud.
        if (showInfoKey.equals("winwin_main")) {

            RelativeLayout.LayoutParams cloud1Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            cloud1Params.topMargin = ViewUtils.dp2px(this, 150);
            cloud1Params.leftMargin = ViewUtils.dp2px(this, 17);
            cloud1 = new ImageView(this);
            cloud1.setBackgroundResource(R.drawable.mask_winwin_cloud_1);
            cloud1.setLayoutParams(cloud1Params);
            list.add(cloud1);

            RelativeLayout.LayoutParams cloud2Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            cloud2Params.topMargin = ViewUtils.dp2px(this, 94);
            cloud2Params.leftMargin = ViewUtils.dp2px(this, 100);
            cloud2 = new ImageView(this);
            cloud2.setBackgroundResource(R.drawable.mask_winwin_cloud_2);
            cloud2.setLayoutParams(cloud2Params);
            list.add(cloud2);

            RelativeLayout.LayoutParams bird2Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Right-aligned images are placed with rightMargin, measured inward from the mask's
            // right edge.
            bird2Params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            bird2Params.topMargin = ViewUtils.dp2px(this, 140);
            bird2Params.rightMargin = ViewUtils.dp2px(this, 5);
            bird2 = new ImageView(this);
            bird2.setBackgroundResource(R.drawable.mask_winwin_brid_2);
            bird2.setLayoutParams(bird2Params);
            list.add(bird2);

            RelativeLayout.LayoutParams bird1Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            bird1Params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            bird1Params.topMargin = ViewUtils.dp2px(this, 230);
            bird1Params.rightMargin = ViewUtils.dp2px(this, 52);
            bird1 = new ImageView(this);
            bird1.setBackgroundResource(R.drawable.mask_winwin_brid_1);
            bird1.setLayoutParams(bird1Params);
            list.add(bird1);

            RelativeLayout.LayoutParams praitotParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // This image is anchored to the bottom, so its 155dp bottomMargin lifts it above the
            // bottom edge.
            praitotParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            praitotParams.bottomMargin = ViewUtils.dp2px(this, 155);
            praitotParams.leftMargin = ViewUtils.dp2px(this, 40);
            praitor = new ImageView(this);
            praitor.setBackgroundResource(R.drawable.mask_winwin_praitor_1);
            praitor.setLayoutParams(praitotParams);
            list.add(praitor);

            RelativeLayout.LayoutParams addParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            addParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            addParams.topMargin = ViewUtils.dp2px(this, 10);
            addParams.rightMargin = ViewUtils.dp2px(this, 6);
            add = new ImageView(this);
            add.setBackgroundResource(R.drawable.mask_winwin_referees_add);
            add.setLayoutParams(addParams);
            // List order matters, because showGuideOverlay adds images by index and only indexes 0
            // to 4 go onto the mask.
            list.add(add);
            showGuideOverlay(list, showInfoKey);
        }
    }

    public void showGuideOverlay( ArrayList<ImageView> list, String showInfoKey) {
        // 界面内容布局
        View overlay;
        // 界面内容为空或引导已显示过,则不显示遮罩
        overlay = getWindow().getDecorView().findViewById(R.id.ll_layout);
        // The stored flag defaults to "0"; once it is "1" for this key, the guide has already been
        // shown and nothing is added.
        if ((overlay == null || "1".equals(SharedPrefs.getStringPref(this, getString(R.string.sp_key_file_guide_show_is_first), Context.MODE_PRIVATE, showInfoKey, "0")))) {
            return;
        }
        ViewParent layoutParent = overlay.getParent();
        // The mask is only added when the content's parent is a FrameLayout, because a
        // match-parent child added last there covers the content.
        if (layoutParent instanceof FrameLayout) {
            FrameLayout parent = (FrameLayout) layoutParent;
            if (list.size() == 0) {
                return;
            }
            final RelativeLayout mask = new RelativeLayout(this);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            mask.setLayoutParams(params);

            // Reads list positions 0 to 4, so the list must hold at least five images or get
            // throws IndexOutOfBoundsException. The sixth image built in showGuideMask is not
            // placed here.
            for (int i = 0 ; i < 5 ; i++) {
                mask.addView(list.get(i));
            }
            guideTabCount = 4;
            mask.setBackgroundColor(getResources().getColor(R.color.transparent_b2));
            // The listener receives the mask, the whole image list, the parent and the key.
            mask.setOnClickListener(new FunctionWinwinGuideClickListener(this, mask, list, parent, showInfoKey));
            // Added as the last child, so it draws above the content layout.
            parent.addView(mask);
        }
    }

    /**
     * Makes the tab bar follow swipes by turning a page position into its radio id.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageSelected(int position) {
            // A position outside 0 to 3 leaves checkedRadioId unchanged, so the previously checked
            // tab is checked again.
            switch (position) {
                case 0:
                    checkedRadioId = R.id.radio_item_winwin;
                    break;
                case 1:
                    checkedRadioId = R.id.radio_item_referee;
                    break;
                case 2:
                    checkedRadioId = R.id.radio_item_bankcard;
                    break;
                case 3:
                    checkedRadioId = R.id.radio_item_rule;
                    break;
            }
            // RadioGroup.check notifies the group's OnCheckedChangeListener when the selection
            // changes, so the tab-change listener also runs after a swipe.
            radioGroup.check(checkedRadioId);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }
    }
}
