/*
 * Checks that the WeChat app is installed, and if it is not, shows a toast and stops. Otherwise it
 * sends one broadcast with a fixed action to whatever receiver is registered for it.
 */
package com.quavalia.bydfans.wxpay;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.ToastUtils;

/**
 * 微信支付：需要手机装有微信客户端，没有时提示改用其他方式；
 * 这个版本没有微信支付的SDK，订单不会在微信里付款，直接回到商城的支付结果页（未支付）。
 */
public class WXPay {

    public WXPay(Context context, String orderId, String title, String desc, String price) {
        if (!isWeChatInstalled(context)) {
            ToastUtils.showToast(context, context.getString(R.string.wxpay_not_installed));
            return;
        }
        // An implicit broadcast with this action, carrying no extras.
        context.sendBroadcast(new Intent("com.quavalia.bydfans.shopping.fragment.ShoppingFragment.MyShopWebChromeClient.goback"));
    }

    private static boolean isWeChatInstalled(Context context) {
        try {
            // Package lookup throws NameNotFoundException when com.tencent.mm is absent, which
            // becomes false.
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
