/*
 * Handles the ask-question button. A logged-in user has the stored car type in the private Q&A
 * preferences file set to an empty string and is then sent to the question-asking screen. Anyone
 * else gets a login-expired dialog instead.
 */
package com.quavalia.bydfans.dicar.view;

import android.content.Context;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.util.DialogUtils;
import com.quavalia.bydfans.util.SharedPrefs;
import com.quavalia.bydfans.util.UserSession;
import com.quavalia.bydfans.dicar.activity.question.DiCarQAToAskActivity;

class AskQuestionClickListener implements View.OnClickListener {
    final DiCarQuestionAndAnswerView view;
    final Context context;

    AskQuestionClickListener(DiCarQuestionAndAnswerView view, Context context) {
        this.view = view;
        this.context = context;
    }

    public void onClick(View v) {
        if (UserSession.isLoggedIn()) {
            // Writes the empty string under the car-type key before the ask screen starts, so no
            // earlier car-type value is left in that preferences file.
            SharedPrefs.putStringPref(context,
                    context.getString(R.string.sp_key_file_dicar_qa_cartype_info), Context.MODE_PRIVATE,
                    context.getString(R.string.sp_key_value_cartype), "");
            ActivityNavigator.startActivity(context, DiCarQAToAskActivity.class);
        } else {
            DialogUtils.showLoginExpiredDialog(context, context.getString(R.string.dicar_qa_answerd_login_mention3));
        }
    }
}
