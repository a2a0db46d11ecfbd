/*
 * Click handler for the title hint; a click does nothing but show a toast asking the user to enter
 * a title.
 */
package com.quavalia.bydfans.dicar.activity.question;

import android.view.View;

import com.quavalia.bydfans.util.ToastUtils;

class TitleHintClickListener implements View.OnClickListener {
        final DiCarQAAskActivity activity;

        TitleHintClickListener(DiCarQAAskActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            ToastUtils.showToast(activity, "请输入标题");
        }
    }
