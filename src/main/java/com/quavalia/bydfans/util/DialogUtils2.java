package com.quavalia.bydfans.util;

import android.content.Context;

import com.quavalia.bydfans.widget.ConfirmDialog;

public class DialogUtils2 {
    public static String TAG = "showDialog";

    private static ConfirmDialog loadingDialog;

    public static void showLoading(Context context, String message) {
        showLoadingWithThread(context, message, null);
    }

    public static void showLoadingWithThread(Context context, String message, Thread thread) {
        loadingDialog = new ConfirmDialog(context);
        loadingDialog.setCancelable(true);
        loadingDialog.setMessage(message);
        loadingDialog.setOnDismissListener(new ThreadInterruptListener(thread));
        loadingDialog.show();

        if (thread != null) {
            thread.start();
        }
    }

    /**
     * @param context 上下文
     * @param message 对话框提示信息
     * @param cancellableTask 需要执行的异步任务
     */
    public static void showLoadingWithCallback(Context context, String message, CancelUtil.CancellableTask cancellableTask) {
        loadingDialog = new ConfirmDialog(context);
        loadingDialog.setCancelable(true);
        loadingDialog.setMessage(message);
        loadingDialog.setOnDismissListener(new CallbackDismissListener(cancellableTask));
        loadingDialog.show();

        // 任务不为空时交给ThreadPoolHelper执行
        if(cancellableTask != null) {
            ThreadPoolHelper.execute(cancellableTask);
        }
    }

    public static void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.setOnDismissListener(null);// 任务结束时关窗不中断另一任务
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
