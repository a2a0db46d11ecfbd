/*
 * Handles taps on the picture grid. Only the "add_pic" tile reacts, either opening the
 * photo/camera chooser or refusing when the grid is full.
 */
package com.quavalia.bydfans.dicar.activity.question;

import android.view.View;
import android.widget.AdapterView;

import com.quavalia.bydfans.dicar.model.UploadImageBean;
import com.quavalia.bydfans.util.DialogUtils;
import com.quavalia.bydfans.util.ToastUtils;

class DiCarDetailChatImageItemClickListener implements AdapterView.OnItemClickListener {
    final DiCarDetailChatActivity activity;

    DiCarDetailChatImageItemClickListener(DiCarDetailChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        UploadImageBean item = (UploadImageBean) activity.photoAdapter.getItem(position);
        if (item.getThumbPath().equals("add_pic")) {
            // photoItems counts the add tile too, so 6 entries means 5 pictures. With 5 pictures
            // plus the tile the toast shows; with 4 the chooser opens and receives the count 5.
            if (activity.photoItems.size() >= 6) {
                ToastUtils.showToast(activity, "最多只能上传5张图片哦");
            } else {
                DialogUtils.showPhotoCameraDialog(activity, activity.photoItems.size());
            }
        }
    }
}
