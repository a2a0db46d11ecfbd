/*
 * Handles the reply composer's send action. Logged-out users are sent to login. Otherwise, while
 * initialized is set, it rejects empty or invalid input, clears the flag, calls the submit method
 * chosen by the static reply mode, and then closes the face panel and keyboard.
 */
package com.quavalia.bydfans.dicar.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.activity.LoginOrRegistActivity;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.util.StringUtils;
import com.quavalia.bydfans.util.ToastUtils;
import com.quavalia.bydfans.util.UserSession;

/**
 * Validates reply content and dispatches it to the current comment mode.
 */
class ReplySubmitListener implements View.OnClickListener {

    final NewsSendReplyActivity activity;

    ReplySubmitListener(NewsSendReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (UserSession.isLoggedIn()) {
            // initialized acts as a send guard: it is cleared before any request, so repeated taps
            // do nothing until something sets it back.
            if (activity.initialized) {

                // Text alone or images alone are enough; the send is rejected only when both are
                // empty.
                if (TextUtils.isEmpty(activity.messageEdit.getText().toString().trim()) && activity.picAdapter.getItems().size() == 0) {
                    ToastUtils.showToast(activity, activity.getString(R.string.warning_input_null));
                    return;
                }

                // The trimmed text is checked, so characters flagged by StringUtils stop the send
                // even when images are attached.
                if (StringUtils.containsInvalidChar(activity.messageEdit.getText().toString().trim())) {
                    ToastUtils.showToast(activity, activity.getString(R.string.mine_info_signature_no_emoji));
                    return;
                }
                activity.initialized = false;
                // Modes 1 to 7 each map to one submit call; any other mode submits nothing but
                // still clears the flag.
                if (NewsSendReplyActivity.replyMode == 1) {
                    activity.content = "aid";
                    activity.submitReply();
                } else if (NewsSendReplyActivity.replyMode == 2) {
                    if (activity.parentId == null) {
                        activity.submitForumPost();
                    } else {
                        activity.submitComment();
                    }
                } else if (NewsSendReplyActivity.replyMode == 3) {
                    final String title = activity.titleEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(title)) {
                        ToastUtils.showToast(activity, activity.getString(R.string.warning_input_title_null));
                        // A blank title in mode 3 restores the flag, so the user can fix it and
                        // send again.
                        activity.initialized = true;
                        return;
                    }
                    activity.createThread(title);
                } else if (NewsSendReplyActivity.replyMode == 4) {
                    activity.submitPost();
                } else if (NewsSendReplyActivity.replyMode == 5) {
                    activity.submitReplyWithIds(activity.knowId, activity.knowClassId, activity.messageEdit.getText().toString().trim());
                } else if (NewsSendReplyActivity.replyMode == 6) {
                    // Modes 6 and 7 share one call and are told apart by the argument 0 or 1.
                    activity.submitCarRepairReply(0);
                } else if (NewsSendReplyActivity.replyMode == 7) {
                    activity.submitCarRepairReply(1);
                }
                if (activity.faceView.isShown()) {
                    // If the face panel was open, the window switches back to resizing with a
                    // visible keyboard before the panel is hidden.
                    activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                            | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                    activity.faceView.setVisibility(View.GONE);
                }
                activity.toggleKeyboard(false);

            }

        } else {
            ActivityNavigator.startActivity(activity, LoginOrRegistActivity.class);
        }
    }
}
