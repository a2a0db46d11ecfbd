package com.quavalia.bydfans.commentbase.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.PopupWindow;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.DialogUtils;
import com.quavalia.bydfans.util.ToastUtils;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.dixun.fragment.DiXunFragment;
import com.quavalia.bydfans.mine.fragment.MineFragment;
import com.quavalia.bydfans.shopping.fragment.ShoppingFragment;
import com.quavalia.bydfans.shopping.webview.ShoppingWebChromeClient;

/**
 * Routes app-wide broadcasts to the main tabs by action string. Actions not listed below are
 * ignored.
 */
class MainActivityBroadcastReceiver extends BroadcastReceiver {
    final MainActivity activity;

    MainActivityBroadcastReceiver(MainActivity act) {
        activity = act;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.quavalia.bydfans.messagetab.newmessagetips")) {
            activity.showUnReadMessageTip(TApplication.unreadMessageCount);
        } else if (intent.getAction().equals("com.quavalia.bydfans.messagetab.newmessagefriend")) {
            DiXunFragment diXuntFragment = (DiXunFragment) activity.fragmentManager
                    .findFragmentById(R.id.fragment_di_xun);
            diXuntFragment.setFriendUnread(intent.getIntExtra(
                    activity.getString(R.string.intent_not_read_num_friend),
                    0));
            diXuntFragment.setMessageUnread(TApplication.unreadMessageCount);
            // The badge shows friend requests plus unread messages. For example, 3 friend requests
            // and 2 messages give 5.
            activity.showUnReadMessageTip(TApplication.unreadMessageCount
                    + intent.getIntExtra(
                    activity.getString(R.string.intent_not_read_num_friend), 0));

        } else if (intent.getAction().equals("com.quavalia.bydfans.contanttab.getnewfriend")) {

            activity.sendBroadcast(new Intent("com.quavalia.bydfans.dixun.view.DiXunMessageContentView.reflush.list"));

        } else if (intent.getAction().equals("com.quavalia.bydfans.service.ChatService.login_finish")) {
            DiXunFragment diXuntFragment = (DiXunFragment) activity.fragmentManager
                    .findFragmentById(R.id.fragment_di_xun);
            diXuntFragment.refreshContent();

            // A hidden shop tab is not reloaded now. isFirstLoad makes the next selection of that
            // tab load the home page.
            if (activity.fragments[2].isVisible()) {
                ShoppingFragment shoppingFragment = (ShoppingFragment) activity.fragmentManager
                        .findFragmentById(R.id.fragment_shopping);
                // Reloads the current shop page with the new auth token appended.
                shoppingFragment.loadUrl(shoppingFragment.getCurrentUrl() + "&auth=" + TApplication.authToken);
            } else {
                ShoppingFragment.isFirstLoad = true;
            }

        } else if (intent.getAction().equals("com.quavalia.bydfans.service.ChatService.disconnect")) {
            ToastUtils.showToast(activity, activity.getString(R.string.exception_net_except));
        } else if (intent.getAction().equals("com.quavalia.bydfans.service.ChatService.getmessage")) {
            activity.showUnReadMessageTip(TApplication.unreadMessageCount);
        } else if (intent.getAction().equals("com.quavalia.bydfans.service.ChatService.warning_out_login")
                && BaseActivity.isBaseActToFront) {
            MineFragment customerFragment = (MineFragment) activity.fragmentManager
                    .findFragmentById(R.id.fragment_mine);
            customerFragment.showLoggedOut();
            DiXunFragment diXuntFragment = (DiXunFragment) activity.fragments[3];
            PopupWindow popupWindow = diXuntFragment.getPopupWindow();
            // The popup may never have been created, hence the null check.
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            DialogUtils.showLogoutDialog(activity, true);
            if (activity.fragments[2].isVisible()) {
                ShoppingFragment shoppingFragment = (ShoppingFragment) activity.fragmentManager
                        .findFragmentById(R.id.fragment_shopping);
                shoppingFragment.loadHome();
            } else {
                ShoppingFragment.isFirstLoad = true;
            }
        } else if (intent.getAction()
                .equals("com.quavalia.bydfans.mine.fragment.MineFragment.login.out")) {
            if (activity.fragments[2].isVisible()) {
                ShoppingFragment shoppingFragment = (ShoppingFragment) activity.fragmentManager
                        .findFragmentById(R.id.fragment_shopping);
                shoppingFragment.loadHome();
            } else {
                ShoppingFragment.isFirstLoad = true;
            }
        } else if (intent
                .getAction()
                .equals("com.quavalia.bydfans.mine.activity.shopping.MineShoppingActivity.MyWebViewClient")) {
            // Checking the shopping radio runs the tab listener first. The requested page then
            // replaces whatever that listener loaded.
            activity.groupTab.check(R.id.radio_shopping);
            if (TextUtils.isEmpty(intent.getStringExtra("shopurl"))) {

                ((ShoppingFragment) activity.fragments[2]).loadHome();
            } else {
                String shopurl = intent.getStringExtra("shopurl");
                ((ShoppingFragment) activity.fragments[2])
                        .loadUrl(shopurl);
            }
        } else if (intent
                .getAction()
                .equals("com.quavalia.bydfans.shopping.fragment.ShoppingFragment.MyShopWebChromeClient.goback")) {
            // The result page is opened only when a pay order id is held and the shop tab is
            // visible.
            if (ShoppingWebChromeClient.payOrderId != null && activity.fragments[2].isVisible()) {
                ((ShoppingFragment) activity.fragments[2]).loadUrl("https://shop.example/mall/wap/paycenter-result_pay-"
                        + ShoppingWebChromeClient.payOrderId
                        + ".html");
            }
        }
    }
}
