/*
 * Keeps at most one loading dialog on screen through a shared static field. show replaces any
 * dialog still showing, detaching its dismiss listener first so the replaced request goes on.
 * Tasks then attach their own dismiss listener. dismiss closes the dialog quietly when a request
 * finishes, so only a dismissal that leaves the listener in place, such as the back key, cancels a
 * task.
 */
package com.quavalia.bydfans.task;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;

import com.quavalia.bydfans.view.LoadingDialog;

public class ProgressDialogUtil {
    public static Dialog dialog = null;

    /**
     * 初始化并显示对话框
     */
    public static void show(Context context, String msg, boolean cancelable) {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.setOnDismissListener(null);// 换下的窗口不取消它的请求
                dialog.dismiss();
            }
            dialog = null;
        }
        dialog = LoadingDialog.create(context, msg, cancelable);
        // The static LoadingDialog views are shown only for a cancelable dialog and hidden
        // otherwise; the null check skips this when they are not set.
        if (LoadingDialog.loadingImage != null) {
            if (cancelable) {
                LoadingDialog.loadingImage.setVisibility(View.VISIBLE);
                LoadingDialog.loadingLine.setVisibility(View.VISIBLE);
            } else {
                LoadingDialog.loadingImage.setVisibility(View.GONE);
                LoadingDialog.loadingLine.setVisibility(View.GONE);
            }
        }

        dialog.setOnKeyListener(new BackKeyListener());
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        dialog.show();
    }

    /**
     * Acts only on the current dialog and does nothing when none exists, so call it right after
     * show.
     */
    public static void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        if (dialog != null) {
            dialog.setOnDismissListener(listener);
        }
    }

    public static void dismiss() {
        // If the dialog was already closed, for example by the back key, the field keeps it, and
        // the next show clears it.
        if (dialog != null && dialog.isShowing()) {
            dialog.setOnDismissListener(null);// 请求结束时关窗不取消正在进行的另一请求；用户关窗（返回键、取消图标）才取消
            dialog.dismiss();
            dialog = null;
        }
    }

}
