/*
 * Handles taps in the picture grid of the reply input. Only the add_pic item acts: it opens the
 * photo or camera dialog, or shows a limit toast when the list is full.
 */
package com.quavalia.bydfans.dicar.activity.question;

import android.view.View;
import android.widget.AdapterView;

import com.quavalia.bydfans.dicar.model.UploadImageBean;
import com.quavalia.bydfans.util.DialogUtils;
import com.quavalia.bydfans.util.ToastUtils;

class DetailPicItemClickListener implements AdapterView.OnItemClickListener {
  final DiCarQADetailActivity activity;

  DetailPicItemClickListener(DiCarQADetailActivity activity) {
    this.activity = activity;
  }

  @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // 跳转到选择图片的地方
    UploadImageBean image = (UploadImageBean) activity.picGridAdapter.getItem(position);
    // Items whose thumb path is anything other than add_pic are already chosen pictures, and
    // tapping them does nothing.
    if (image.getThumbPath().equals("add_pic")) {
      // When picList holds 6 or more entries, the toast is shown instead of the dialog. Otherwise
      // the dialog receives the current list size.
      if (activity.picList.size() >= 6) {
        ToastUtils.showToast(activity, "最多只能上传5张图片哦");
      } else {
        DialogUtils.showPhotoCameraDialog(activity, activity.picList.size());
      }
    }
  }
}
