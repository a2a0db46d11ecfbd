/*
 * Opens the question detail screen for the tapped row. It passes the question as a serializable
 * extra with titleType 0, after setting SharePostView.shareType to 1. A position at or past the
 * end of the question list opens nothing.
 */
package com.quavalia.bydfans.dicar.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.dicar.activity.question.DiCarQADetailActivity;

class QuestionItemClickListener implements AdapterView.OnItemClickListener {
    final DiCarQuestionAndAnswerView view;
    final Context context;

    QuestionItemClickListener(DiCarQuestionAndAnswerView view, Context context) {
        this.view = view;
        this.context = context;
    }

    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        if (arg2 < view.questions.size()) {
            // A static field, so the value stays set for any later reader until something assigns
            // it again.
            SharePostView.shareType = 1;
            Bundle bundle = new Bundle();
            bundle.putSerializable(context.getString(R.string.intent_key_data),
                    view.questions.get(arg2));
            bundle.putInt("titleType", 0);
            ActivityNavigator.startActivity(context,
                    DiCarQADetailActivity.class, bundle);
        }
    }
}
