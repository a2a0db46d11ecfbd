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
        TApplication.userInfo.setBindKey((String) obj.getExtra());
        TApplication.userInfo.setLoginAccount((String) obj.getData());
        try {
            mineFragment.gold = Integer.valueOf((String) obj.getExtra());
            mineFragment.score = Integer.valueOf((String) obj.getData());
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
