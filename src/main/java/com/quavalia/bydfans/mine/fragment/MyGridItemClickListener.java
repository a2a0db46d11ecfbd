/*
 * Handles taps in MineFragment's first grid. Signed-out users go to login with request code 33.
 * Signed-in users open one of four screens chosen by position, in the same order as the fragment's
 * myIcons array: album, favorites, share and comments.
 */
package com.quavalia.bydfans.mine.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.activity.LoginOrRegistActivity;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.mine.activity.my.MineCommentActivity;
import com.quavalia.bydfans.mine.activity.my.MineForCollectActivity;
import com.quavalia.bydfans.mine.activity.my.MineShareActivity;
import com.quavalia.bydfans.mine.activity.other.MinePhotoActvity;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.util.UserSession;

class MyGridItemClickListener implements AdapterView.OnItemClickListener {
    final MineFragment mineFragment;

    MyGridItemClickListener(MineFragment fm) {
        mineFragment = fm;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // Login is checked before the position, so a tap on a filler cell also opens login when
        // signed out. When signed in, positions past 3 match no branch and do nothing, and share
        // is the only entry started for a result, with code 3.
        if (!UserSession.isLoggedIn()) {
            // 未登录
            ActivityNavigator.startActivityForResult(mineFragment.getActivity(),
                    LoginOrRegistActivity.class, 33);
        } else {
            // 已登录显示
            if (arg2 == 0) {
                // 相册
                Bundle bundle = new Bundle();
                // The photo screen gets the current user's uid and an empty user name, both under
                // keys taken from string resources.
                bundle.putString(mineFragment.getActivity().getString(R.string.intent_key_uid),
                        TApplication.userInfo.getUid());
                bundle.putString(mineFragment.getActivity().getString(R.string.intent_key_username), "");
                ActivityNavigator.startActivity(mineFragment.getActivity(), MinePhotoActvity.class, bundle);
            } else if (arg2 == 1) {
                // 收藏
                ActivityNavigator.startActivity(mineFragment.getActivity(), MineForCollectActivity.class);
            } else if (arg2 == 2) {
                // 分享
                ActivityNavigator.startActivityForResult(mineFragment.getActivity(),
                        MineShareActivity.class, 3);
            } else if (arg2 == 3) {
                // 评论
                ActivityNavigator.startActivity(mineFragment.getActivity(), MineCommentActivity.class);
            }
        }
    }
}
