/*
 * Request task that fetches the current user's info through ForumApi. On success it stores the
 * gold balance in activity.userGold, shows it in goldCountText with the number colored, and passes
 * it to goldPopup. On failure it toasts the server's info message. RewardWatcher later reads the
 * userGold written here.
 */
package com.quavalia.bydfans.dicar.activity.question;

import android.content.Context;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.ForumApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;
import com.quavalia.bydfans.util.ViewUtils;

class CoinLoadTask extends RequestTask {
        final DiCarQAAskActivity activity;

        CoinLoadTask(DiCarQAAskActivity activity, Context context, String msg, boolean cancel) {
            super(context, msg, cancel);
            this.activity = activity;
        }

        @Override
        public ResponseBean sendRequest() {
            return new ForumApi().queryMyInfo();
        }

        @Override
        public void onSuccess(ResponseBean responseBean) {
            ResponseBean bean = responseBean;
            // The balance arrives as the response extra and must be a String holding a decimal
            // integer; anything else makes the cast or Integer.valueOf throw.
            activity.userGold = Integer.valueOf((String) bean.getExtra());
            // Only the number, for example "120", is colored inside the full sentence.
            ViewUtils.setColoredText(activity.goldCountText, activity.userGold + "", "您目前有" + activity.userGold + "金币", activity.getResources().getColor(R.color.red_3c));
            activity.goldPopup.setGold(activity.userGold);
        }

        @Override
        public void onFail(ResponseBean responseBean) {
            ToastUtils.showToast(activity, responseBean.getInfo());
        }
    }
