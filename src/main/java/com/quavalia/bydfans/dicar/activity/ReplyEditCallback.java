/*
 * Keeps the reply composer's input panel in step with the image adapter's editors. Focusing an
 * editor, adding a photo and deleting an item each adjust lock state, panel visibility and the
 * send controls.
 */
package com.quavalia.bydfans.dicar.activity;

import android.text.TextUtils;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.dicar.adapter.SignupImageAdapter;
import com.quavalia.bydfans.widget.MyEditText;

/**
 * Reacts to editor and item events from the reply image adapter.
 */
class ReplyEditCallback implements SignupImageAdapter.ImageEditCallback {

    final NewsSendReplyActivity activity;

    ReplyEditCallback(NewsSendReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEditFocused(MyEditText editText) {
        // Refocusing the same editor while locked keeps the face panel open and shows the keyboard
        // icon; any other focus unlocks the panel and resets input.
        if (activity.locked && activity.currentEditText == editText) {
            activity.sendButton.setImageResource(R.drawable.arrow_down);
            // 输入键盘
            activity.inputImage.position = 2;
            activity.inputImage.setImageResource(R.drawable.input_key_borad);
            activity.pictureLayout.setVisibility(View.GONE);
            activity.faceView.setVisibility(View.VISIBLE);
        } else {
            activity.locked = false;
            activity.sendButton.setImageResource(R.drawable.arrow_up);
            activity.resetInputState();
        }
        // Set last, so the comparison above sees the editor that was focused before.
        activity.currentEditText = editText;
    }

    @Override
    public void onAddPhotoClick() {
        activity.locked = false;
        activity.resetInputState();
    }

    @Override
    public void onDeleteClick() {
        // With no images left the title row comes back, and send is enabled only if the message
        // has text.
        if (activity.picAdapter.getItems().size() == 0) {
            activity.titleLayout.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(activity.messageEdit.getText())) {
            activity.titleView.setRightClickable(false);
        } else {
            activity.titleView.setRightClickable(true);
        }
        activity.toggleKeyboard(false);
    }
}
