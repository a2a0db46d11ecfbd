/*
 * Hosts five tab fragments declared in the layout and shows one at a time. It also registers a
 * broadcast receiver for chat and login events, starts the chat service when its flag is off, and
 * may show the update dialog. Tab taps go to MainTabCheckedListener, delayed messages to
 * MainActivityHandler and broadcasts to MainActivityBroadcastReceiver; each is built with this
 * activity and can reach its package fields. On the shopping tab, the back key first steps back
 * inside the shopping page; otherwise a second press is needed to exit. onResume consumes the
 * static BaseActivity flags that other screens set after a forced logout.
 */
package com.quavalia.bydfans.commentbase.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.shopping.fragment.ShoppingFragment;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.util.DialogUtils;
import com.quavalia.bydfans.util.ToastUtils;
import com.quavalia.bydfans.xmpp.service.ChatService;

import java.util.ArrayList;

/**
 * 主界面：首页、车友会、商城、迪讯、我的五个标签
 */
public class MainActivity extends FragmentActivity {

    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;
    /** 0首页 1车友会 2商城 3迪讯 4我的 */
    final Fragment[] fragments = new Fragment[5];
    RadioGroup groupTab;
    /**
     * Index into fragments for the current tab. onKeyDown treats 2 as the shopping tab.
     */
    int currentTab = 0;
    int checkedTabId = R.id.radio_home;
    /** 引导遮罩当前页 */
    int maskViewIndex = 0;
    /** 再按一次退出 */
    boolean exitPending = false;
    /** 引导遮罩是否已显示的偏好键：车友会、迪讯 */
    final String[] maskShowInfos = {"main_dicar", "main_dixun"};

    private View bottomView;
    private TextView unreadText;
    /**
     * Created with this activity, it receives message 111, which onKeyDown schedules 2000 ms after
     * the first back press.
     */
    private final Handler handler = new MainActivityHandler(this);
    /**
     * Registered in onCreate and unregistered in onDestroy, so it only gets broadcasts while this
     * activity exists.
     */
    private final MainActivityBroadcastReceiver receiver = new MainActivityBroadcastReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        fragmentManager = getSupportFragmentManager();
        // The fragments come from the layout rather than being created here. Array indexes must
        // follow the 0 to 4 order noted on the fragments field, because getShoppingFragment and
        // onKeyDown rely on index 2.
        fragments[0] = fragmentManager.findFragmentById(R.id.fragment_home);
        fragments[1] = fragmentManager.findFragmentById(R.id.fragment_club);
        fragments[2] = fragmentManager.findFragmentById(R.id.fragment_shopping);
        fragments[3] = fragmentManager.findFragmentById(R.id.fragment_di_xun);
        fragments[4] = fragmentManager.findFragmentById(R.id.fragment_mine);
        bottomView = findViewById(R.id.ll_main_bottom);
        unreadText = (TextView) findViewById(R.id.txt_main_unread);
        groupTab = (RadioGroup) findViewById(R.id.group_tab);
        groupTab.setOnCheckedChangeListener(new MainTabCheckedListener(this));
        // Starts with only the home fragment visible. commitAllowingStateLoss does not throw if
        // the state has already been saved.
        fragmentManager.beginTransaction().hide(fragments[1]).hide(fragments[2]).hide(fragments[3])
                .hide(fragments[4]).show(fragments[0]).commitAllowingStateLoss();

        // The receiver only gets the ten actions added here, so a new broadcast must also be added
        // to this filter.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.quavalia.bydfans.messagetab.newmessagetips");
        filter.addAction("com.quavalia.bydfans.messagetab.newmessagefriend");
        filter.addAction("com.quavalia.bydfans.contanttab.getnewfriend");
        filter.addAction("com.quavalia.bydfans.service.ChatService.login_finish");
        filter.addAction("com.quavalia.bydfans.service.ChatService.disconnect");
        filter.addAction("com.quavalia.bydfans.service.ChatService.getmessage");
        filter.addAction("com.quavalia.bydfans.service.ChatService.warning_out_login");
        filter.addAction("com.quavalia.bydfans.mine.fragment.MineFragment.login.out");
        filter.addAction("com.quavalia.bydfans.mine.activity.shopping.MineShoppingActivity.MyWebViewClient");
        filter.addAction("com.quavalia.bydfans.shopping.fragment.ShoppingFragment.MyShopWebChromeClient.goback");
        registerReceiver(receiver, filter);
        // 聊天服务：收消息、推送和挤下线
        if (!TApplication.isChatServiceRunning) {
            startService(new Intent(this, ChatService.class));
        }

        // 启动页取到的版本信息：有新版本时提示下载（UpdateService）
        if (TApplication.versionInfo != null && !TApplication.updateChecked) {
            DialogUtils.showUpdateDialog(this, TApplication.versionInfo, 0);
        }
    }

    @Override
    protected void onResume() {
        // These statics tell the rest of the app that the main screen is in front; onPause sets
        // isInBackground back to true.
        TApplication.isInBackground = false;
        TApplication.currentActivityName = getClass().getName();
        // 主界面在前台：挤下线广播由主界面弹框
        BaseActivity.isBaseActToFront = true;
        super.onResume();
        // 其它页面挤下线后逐个关闭回到主界面：回首页，选了重新登录则打开登录页
        if (BaseActivity.needFinish) {
            // The flags are cleared before acting, so a later resume does not reset the tab or
            // open the login page again.
            BaseActivity.needFinish = false;
            checkHomeTab();
            if (BaseActivity.needGoLogin) {
                BaseActivity.needGoLogin = false;
                ActivityNavigator.startActivity(this, LoginOrRegistActivity.class);
            }
        }
    }

    @Override
    protected void onPause() {
        TApplication.isInBackground = true;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Matches registerReceiver in onCreate; without it, the registration would outlive the
        // activity.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * 登录返回：33 从迪讯标签进入登录，登录成功后打开迪讯；48 从商城进入登录，重新加载商城首页
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed login leaves the current tab as it was.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 33) {
            // Checking the radio button fires MainTabCheckedListener, just like a user tap on the
            // tab.
            groupTab.check(R.id.radio_di_xun);
        } else if (requestCode == 48) {
            getShoppingFragment().loadHome();
        }
    }

    /**
     * 显示引导遮罩，点击翻页，最后一页后移除
     */
    void showMask(String tab) {
        // The key picks the pages: maskShowInfos[0] gets the two dicar images, and any other key
        // gets the single dixun image.
        int[] images = tab.equals(maskShowInfos[0])
                ? new int[]{R.drawable.main_mask_dicar_1, R.drawable.main_mask_dicar_2}
                : new int[]{R.drawable.main_mask_dixun_1};
        ArrayList<View> pages = new ArrayList<View>();
        for (int image : images) {
            ImageView page = new ImageView(this);
            page.setImageResource(image);
            page.setScaleType(ImageView.ScaleType.FIT_XY);
            page.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            pages.add(page);
        }
        // The overlay is added to android.R.id.content, so it covers the whole screen, including
        // the tab bar.
        FrameLayout container = (FrameLayout) findViewById(android.R.id.content);
        RelativeLayout maskLayout = new RelativeLayout(this);
        // Only the first page is attached here. GuideClickListener gets the remaining pages and
        // the container so it can change or remove the overlay.
        maskLayout.addView(pages.get(0));
        maskLayout.setOnClickListener(new GuideClickListener(this, maskLayout, tab, pages, container));
        container.addView(maskLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 迪讯标签上的未读数
     */
    public void showUnReadMessageTip(int count) {
        if (count > 0) {
            // For example, 5 shows "5" and 120 shows "99+". Zero or a negative count hides the
            // badge.
            unreadText.setText(count > 99 ? "99+" : String.valueOf(count));
            unreadText.setVisibility(View.VISIBLE);
        } else {
            unreadText.setVisibility(View.GONE);
        }
    }

    public ShoppingFragment getShoppingFragment() {
        // The cast relies on fragments[2] being the fragment found by R.id.fragment_shopping.
        return (ShoppingFragment) fragments[2];
    }

    /**
     * 商城商品详情页有自己的底部购买栏：调用方传入是否为商品页，是则隐藏底部标签栏
     */
    public void setBottomViewVisible(boolean isProductPage) {
        bottomView.setVisibility(isProductPage ? View.GONE : View.VISIBLE);
    }

    public void checkHomeTab() {
        groupTab.check(R.id.radio_home);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of zero ignores auto-repeat from a held key, so holding back does not
        // count as the second press.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // 商城页面内可以后退时先后退
            if (currentTab == 2 && getShoppingFragment().canGoBack()) {
                getShoppingFragment().goBack();
                return true;
            }
            // The first press sets exitPending, shows a toast and schedules message 111 after 2000
            // ms. A press while exitPending is still true finishes the activity. Both branches
            // return true, so the default back behavior never runs.
            if (exitPending) {
                finish();
            } else {
                exitPending = true;
                ToastUtils.showToast(this, getString(R.string.main_press_again_exit));
                handler.sendEmptyMessageDelayed(111, 2000);
            }
            return true;
        }
        // Keys other than a fresh back press fall through to the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
