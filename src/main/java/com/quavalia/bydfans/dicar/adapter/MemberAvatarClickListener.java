/*
 * Opens the profile of an answer's author when the user is signed in. It passes the author id
 * under "c_user_no" and first sets MemberInfoActivity.sourceType to 3. Otherwise it builds a
 * confirm dialog whose positive button starts the login screen and whose negative button only
 * closes it.
 */
package com.quavalia.bydfans.dicar.adapter;

import android.os.Bundle;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.dicar.model.AnswerBean;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.util.UserSession;
import com.quavalia.bydfans.widget.ConfirmDialog;
import com.quavalia.bydfans.xmpp.activity.MemberInfoActivity;

class MemberAvatarClickListener implements View.OnClickListener {
    final DicarQaDetailAdapter adapter;

    final AnswerBean question;

    MemberAvatarClickListener(final DicarQaDetailAdapter dicarqadetailadapter, final AnswerBean answerbean) {
        adapter = dicarqadetailadapter;
        question = answerbean;
    }

    @Override
    public void onClick(final View view) {
        if (UserSession.isLoggedIn()) {
            final Bundle bundle = new Bundle();
            bundle.putString("c_user_no",
                    question.getAuthorid());
            MemberInfoActivity.sourceType = 3;
            ActivityNavigator.startActivity(adapter.context4, MemberInfoActivity.class,
                    bundle);
        } else {
            final ConfirmDialog confirmDialog = new ConfirmDialog(
                    adapter.context4);
            // The dialog is cancelable, so it can also be dismissed without choosing either
            // button.
            confirmDialog.setCancelable(true);
            confirmDialog.setTitle(adapter.context4
                    .getString(R.string.activity_login_exit_dialog_title));
            confirmDialog.setMessage(adapter.context4
                    .getString(R.string.dicar_need_login));
            // Both button listeners receive this listener, which lets the confirm handler reach
            // the adapter's context4.
            confirmDialog.setPositiveButton(new LoginDialogConfirmListener(this));
            confirmDialog.setNegativeButton(new CancelDialogListener(this));
            confirmDialog.show();
        }
    }
}
