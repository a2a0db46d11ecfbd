/*
 * Receives the ShareSDK reply to the showUser call made for the red-envelope item and forwards it
 * to the fragment's uiHandler. Each callback clears the stored account on the fragment's
 * wechatPlatform. Success sends message 10 with the unionid in a Bundle, an error sends -10 (the
 * fragment's errorWhat value), and a cancel sends nothing.
 */
package com.quavalia.bydfans.home.fragment;

import android.os.Bundle;
import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class PlatformShareListener implements PlatformActionListener {

    final TabHomeFragment fragment;

    PlatformShareListener(TabHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(Platform platform, int action, Throwable err) {
        fragment.wechatPlatform.removeAccount();
        fragment.uiHandler.sendEmptyMessage(-10);
    }

    @Override
    public void onComplete(Platform platform, int action,
                           HashMap<String, Object> hashmap) {
        Object object = hashmap.get("unionid");
        // The reply must contain a unionid entry; a missing one throws NullPointerException here.
        String openID = object.toString();
        Bundle bundle = new Bundle();
        bundle.putString("unionid", openID);
        fragment.wechatPlatform.removeAccount();
        Message message = new Message();
        message.what = 10;
        message.setData(bundle);
        fragment.uiHandler.sendMessage(message);
    }

    @Override
    public void onCancel(Platform platform, int action) {
        fragment.wechatPlatform.removeAccount();
    }

}
