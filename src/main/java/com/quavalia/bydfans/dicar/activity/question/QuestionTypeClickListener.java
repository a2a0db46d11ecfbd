/*
 * Click handler for the question-type control; a click does nothing but show a toast asking the
 * user to choose a question type.
 */
package com.quavalia.bydfans.dicar.activity.question;

import android.view.View;

import com.quavalia.bydfans.util.ToastUtils;

class QuestionTypeClickListener implements View.OnClickListener {
        final DiCarQAAskActivity activity;

        QuestionTypeClickListener(DiCarQAAskActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            ToastUtils.showToast(activity, "请选择问题类型");
        }
    }
