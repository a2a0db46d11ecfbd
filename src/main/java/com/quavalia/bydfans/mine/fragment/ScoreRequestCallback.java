/*
 * Fetches the user's credits and gold through ForumApi.queryMyCredits for
 * MineFragment.requestUserInfo. It caches the raw strings on TApplication.userInfo and shows the
 * parsed numbers on the fragment. A failed request changes nothing, so the counts already shown
 * stay.
 */
package com.quavalia.bydfans.mine.fragment;

import com.quavalia.bydfans.api.ForumApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.task.RequestTask;

/**
 * 请求积分
 */
class ScoreRequestCallback extends RequestTask {
    final MineFragment mineFragment;

    ScoreRequestCallback(MineFragment fm) {
        mineFragment = fm;
    }

    @Override
    public ResponseBean sendRequest() {
        //获取用户的积分和金币
        ForumApi queryMyScoreNumber = new ForumApi();
        return queryMyScoreNumber.queryMyCredits();
    }

    @Override
    public void onSuccess(ResponseBean obj) {
        // 请求成功回调
        // ForumApi.queryMyCredits puts goldCoin in data and credits in extra.
        TApplication.userInfo.setBindKey((String) obj.getData());
        TApplication.userInfo.setLoginAccount((String) obj.getExtra());
        // If either value is not a number, neither text view changes, although gold may already
        // have been assigned.
        try {
            mineFragment.gold = Integer.valueOf((String) obj.getData());
            mineFragment.score = Integer.valueOf((String) obj.getExtra());
            mineFragment.scoreText.setText(mineFragment.score + "");
            mineFragment.goldText.setText(mineFragment.gold + "");
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFail(ResponseBean obj) {
        // 请求失败回调
    }

}
