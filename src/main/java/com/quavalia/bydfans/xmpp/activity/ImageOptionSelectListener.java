/*
 * Acts on the choice made in the image browser's options dialog, for the image currently shown in
 * the pager. Choice 0 copies the local cached file into the app's image directory. Choice 1 strips
 * the cache host from the URL and downloads the image for a logged-in user. Any choice dismisses
 * the dialog afterwards.
 */
package com.quavalia.bydfans.xmpp.activity;

import android.content.Context;
import android.text.TextUtils;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.configs.AppPaths;
import com.quavalia.bydfans.util.LogUtil;
import com.quavalia.bydfans.util.StringUtils;
import com.quavalia.bydfans.util.ToastUtils;
import com.quavalia.bydfans.util.UserSession;
import com.quavalia.bydfans.widget.ConfirmDialog;

import java.io.File;

class ImageOptionSelectListener implements ConfirmDialog.DialogClickListener {
    final ImageOptionsClickListener owner;

    ImageOptionSelectListener(ImageOptionsClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(ConfirmDialog dialog, int whichButton, Object obj) {
        switch (whichButton) {
            case 0:
                // The pager's current item indexes imageUrls, so the pager pages and the URL list
                // must stay in step.
                String url = owner.activity.imageUrls.get(owner.activity.viewPager.getCurrentItem());
                LogUtil.debug("查看大图里面复制时候的路径" + url);
                String path = StringUtils.getPhotoUrl(url);
                File file = new File(path);
                // When the path from getPhotoUrl has no file, nothing is copied and a not-found
                // toast is shown instead.
                if (file.exists()) {
                    LogUtil.debug("查看大图里面复制时候的绝对路径" + path);
                    owner.activity.copyImage(path, AppPaths.imageDir, 1);
                } else {
                    ToastUtils.showToast((Context) owner.activity, (Object) owner.activity.getString(R.string.hint_save_image_not_found));
                }
                break;
            case 1:
                String saveUrl = owner.activity.imageUrls.get(owner.activity.viewPager.getCurrentItem());
                String headurl = saveUrl.replace("http://cache.carbrand.example", "");
                // An empty result means the URL was empty or only the host prefix, and it is
                // reported as not found. Otherwise the login check decides between downloading and
                // asking the user to log in.
                if (!TextUtils.isEmpty(headurl)) {
                    if (UserSession.isLoggedIn()) {
                        owner.activity.downloadImage(headurl);
                    } else {
                        ToastUtils.showToast((Context) owner.activity, (Object) "请先登录！");
                    }
                } else {
                    ToastUtils.showToast((Context) owner.activity, (Object) owner.activity.getString(R.string.hint_save_image_not_found));
                }
                break;
            default:
        }
        dialog.dismiss();
    }
}
