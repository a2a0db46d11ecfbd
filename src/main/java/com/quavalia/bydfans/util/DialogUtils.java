/*
 * Builds and shows the app's ConfirmDialog variants: update offers, image and video pickers,
 * message, confirm and prompt boxes, logout and login prompts, and a loading dialog. Each show
 * method configures a new dialog and hands its buttons or list items to a small
 * DialogClickListener class that does the follow-up work. Two static fields keep dialogs between
 * calls: cd lets dismissDialog close the last message, confirm or two-button dialog, and
 * loadingDialog lets dismissLoading close the current loading dialog. Each such show call replaces
 * the stored reference.
 */
package com.quavalia.bydfans.util;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.model.VersionBean;
import com.quavalia.bydfans.widget.ConfirmDialog;
import com.quavalia.bydfans.widget.ConfirmDialog.DialogClickListener;

public class DialogUtils {

	/**
	 * Only showMessageDialog, showConfirmDialog and showTwoButtonDialog assign this; the other
	 * methods use a local named cd that hides it.
	 */
	private static ConfirmDialog cd;

	public static String TAG = "showDialog";

	private static ConfirmDialog loadingDialog;

	/**启动升级服务*/
	static void startUpdateService(Context context, VersionBean vb) {
		// setPackage makes the intent explicit, which startService needs on Android 5.0 and later;
		// the service gets the APK size and a path formed by appending the relative URL to the
		// server URL.
		Intent intent = new Intent(
				"com.quavalia.bydfans.service.UpdateService")
				.setPackage("com.quavalia.bydfans");
		intent.putExtra(context.getString(R.string.intent_key_apksize),
				vb.getBytesize());
		intent.putExtra(context.getString(R.string.intent_key_apkpath),
				vb.getServerUrl() + vb.getUrl());
		context.startService(intent);
	}
	
	/**
	 * Shows an update offer only when the server's version code parses and is greater than
	 * DeviceInfo.getVersionCode(); when no newer version exists, style 1 shows a prompt and other
	 * styles return silently.
	 */
	public static void showUpdateDialog(final Context context,
			final VersionBean vb, final int style) {

		if (TextUtils.isEmpty(vb.getVersionCode())) {
			return;
		}

		int newCode = 0;
		// An empty or non-numeric version code ends the method with nothing shown.
		try {
			newCode = Integer.valueOf(vb.getVersionCode());
		} catch (Exception e) {
			return;
		}

		// Example: server code 12 against installed code 12 counts as no update.
		if (vb == null || newCode <= DeviceInfo.getVersionCode()) {
			if (style == 1) {
				showPromptDialog(context,
						context.getString(R.string.activity_setting_update_title),
						context.getString(R.string.activity_setting_update_isnew),
						false,new DismissNoticeListener());
			}
			return;
		}

		final ConfirmDialog confirmDialog = new ConfirmDialog(context);
		// Not cancelable, so neither back nor an outside touch closes it; only the two buttons do.
		confirmDialog.setCancelable(false);
		String title = context
				.getString(R.string.activity_setting_update_common);
		String message = vb.getNote();
		// An isSure value of "1" marks a forced update; UpdateDismissListener then ends the
		// process if the user declines.
		if (vb.getIsSure().equals("1")) {
			title = context
					.getString(R.string.activity_setting_update_force);
		}
		if (TextUtils.isEmpty(message)) {
			message = context
					.getString(R.string.activity_setting_update_hasnew);
		} else {
			// The note uses "||" as a line break, so "Fix A||Fix B" shows on two lines.
			message = message.replace("||", "\n");
		}

		confirmDialog.setTitle(title);
		confirmDialog.setMessage(message);
		
		// -1 is MATCH_PARENT for width and height, letting the left-aligned message and content
		// layout fill the dialog.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
		confirmDialog.getMessageView().setLayoutParams(params);
		confirmDialog.getMessageView().setGravity(Gravity.LEFT);
		// 15 dp of padding converted to pixels for this screen's density.
		int padding = ViewUtils.dp2px(context, 15.0F);
		confirmDialog.getMessageView().setPadding(padding, padding, padding, padding);
		
		confirmDialog.getContentLayout().setLayoutParams(params);
		confirmDialog.getContentLayout().setGravity(Gravity.LEFT);
		
		confirmDialog.getButtonLayout().setVisibility(View.VISIBLE);
		// Download starts the update service through startUpdateService; declining either kills
		// the process on a forced update or clears the offer.
		confirmDialog.setPositiveButton("直接下载", new DownloadUpdateListener(context, vb));
		confirmDialog.setNegativeButton("以后再说", new UpdateDismissListener(vb));
		confirmDialog.show();
	}
	
	/**
	 * 弹出选择图片的对话框
	 * 
	 * @param context
	 */
	public static void showSelectImageDialog(final Context context) {

		// The position of each entry in R.array.select_image is the which value ImagePickListener
		// switches on: 0 camera, 1 album, 2 custom album.
		Resources resources = context.getResources();
		final String[] methods = resources.getStringArray(R.array.select_image);

		ConfirmDialog confirmDialog = new ConfirmDialog(context);
		confirmDialog.setButtonsVisible(false);
		confirmDialog.setCancelable(true);
		confirmDialog.setCanceledOnTouchOutside(true);
		confirmDialog.setTitle(context
				.getString(R.string.dialog_select_image_title));
		confirmDialog.setItems(methods,new ImagePickListener(context));
		confirmDialog.show();
	}
	
	/**
	 * 弹出选择图片的对话框
	 * 
	 * @param context
	 */
	public static void showPhotoAlbumDialog(final Context context,final int index) {

		// index is passed through unchanged and becomes the selection limit in PhotoAlbumListener.
		Resources resources = context.getResources();
		final String[] methods = resources.getStringArray(R.array.select_image1);

		ConfirmDialog confirmDialog = new ConfirmDialog(context);
		confirmDialog.setButtonsVisible(false);
		confirmDialog.setCancelable(true);
		confirmDialog.setCanceledOnTouchOutside(true);
		confirmDialog.setTitle(context
				.getString(R.string.dialog_select_image_title));
		confirmDialog.setItems(methods,new PhotoAlbumListener(index,context));
		confirmDialog.show();
	}
	
	
	/**
	 * 弹出选择图片的对话框
	 * 
	 * @param context
	 */
	public static void showPhotoCameraDialog(final Context context,final int index) {

		// CameraPickListener turns index into a limit of 6 - index and treats entry 0 as album and
		// entry 1 as camera.
		Resources resources = context.getResources();
		final String[] methods = resources.getStringArray(R.array.select_image2);

		ConfirmDialog confirmDialog = new ConfirmDialog(context);
		confirmDialog.setButtonsVisible(false);
		confirmDialog.setCancelable(true);
		confirmDialog.setCanceledOnTouchOutside(true);
		confirmDialog.setTitle(context
				.getString(R.string.dialog_select_image_title));
		confirmDialog.setItems(methods,new CameraPickListener(index,context));
		confirmDialog.show();
	}
	
	/**
	 * 弹出选择视频的对话框
	 * 
	 * @param context
	 */
	public static void showVideoPickDialog(final Context context) {

		// Entry 0 of R.array.select_video records a video and entry 1 picks one from storage, as
		// VideoPickListener handles them.
		Resources resources = context.getResources();
		final String[] methods = resources.getStringArray(R.array.select_video);

		ConfirmDialog confirmDialog = new ConfirmDialog(context);
		confirmDialog.setCancelable(true);
		confirmDialog.setCanceledOnTouchOutside(true);
		confirmDialog.setButtonsVisible(false);
		confirmDialog.setTitle(context
				.getString(R.string.dialog_select_video_title));
		confirmDialog.setItems(methods,new VideoPickListener(context));
		confirmDialog.show();
	}
	
	/**
	 * 弹出消息提示
	 * 
	 * @param context
	 *            当前页面
	 * @param title
	 *            提示框标题
	 * @param msg
	 *            提示信息
	 */
	public static void showMessageDialog(final Context context,String title, String msg,DialogClickListener clickListener) {
		// Kept in the static cd so dismissDialog can close it later; an empty or null title falls
		// back to R.string.prompt.
		cd = new ConfirmDialog(context);
		if (TextUtils.isEmpty(title)) {
			cd.setTitle(context.getString(R.string.prompt));
		} else {
			cd.setTitle(title);
		}
		cd.setMessage(msg);
		cd.setPositiveButton(clickListener);
		// The negative button only closes the dialog; clickListener alone decides what the
		// positive button does.
		cd.setNegativeButton(new DismissOnlyListener());
		cd.show();
	}
	
	/**
	 * 弹出消息提示
	 * 
	 * @param context 布局页面
	 * @param title 标题
	 * @param msg 提示信息
	 * @param buttonTvt 按钮文字
	 * @param clickListener 监听
	 */
	public static void showConfirmDialog(final Context context,String title, String msg,String buttonTvt,DialogClickListener clickListener) {
		cd = new ConfirmDialog(context);
		if (TextUtils.isEmpty(title)) {
			cd.setTitle(context.getString(R.string.prompt));
		} else {
			cd.setTitle(title);
		}
		cd.setMessage(msg);
		cd.setPositiveButton(buttonTvt,clickListener);
		cd.setNegativeButton(new DismissSecondaryListener());
		cd.show();
	}

	/**
	 *
	 * 弹出双按钮选择提示
	 * 
	 * @param context
	 *            布局页面
	 * @param title
	 *            标题
	 * @param hint
	 *            提示信息
	 * @param onClickListener
	 *            确认按钮监听
	 * @param cancelClickListener
	 *            取消按钮监听
	 */
	public static void showTwoButtonDialog(final Context context,String title, String hint, DialogClickListener onClickListener, DialogClickListener cancelClickListener) {
		// Both button actions come from the caller; the dialog is also kept in cd for
		// dismissDialog.
		cd = new ConfirmDialog(context);
		if (TextUtils.isEmpty(title)) {
			cd.setTitle(context.getString(R.string.prompt));
		} else {
			cd.setTitle(title);
		}
		cd.setMessage(hint);
		cd.setPositiveButton(onClickListener);
		cd.setNegativeButton(cancelClickListener);
		cd.show();
	}

	/**
	 * Closes only the dialog most recently stored in cd; dialogs from the other methods are not
	 * reached.
	 */
	public static void dismissDialog() {
		if (cd != null) {
			cd.dismiss();
		}
	}

	/**
	 * 提示框
	 * 
	 * @param context
	 *            当前页面
	 * @param title
	 *            弹出框标题
	 * @param hint
	 *            弹出框信息
	 * @param canCancel
	 *            是否可以取消
	 * @param displayListener
	 *            确定按钮监听
	 */
	public static void showPromptDialog(final Context context, String title,
			String hint, boolean canCancel, DialogClickListener displayListener) {
		// This local cd hides the static field, so dismissDialog cannot close a prompt dialog.
		ConfirmDialog cd = new ConfirmDialog(context);
		cd.setCancelable(canCancel);
		if (TextUtils.isEmpty(title)) {
			cd.setTitle(context.getString(R.string.prompt));
		} else {
			cd.setTitle(title);
		}
		cd.setMessage(hint);
		// One button labeled R.string.enter; canCancel decides whether back can close the dialog.
		cd.setSingleButton(context.getString(R.string.enter),displayListener);
		cd.show();
	}
	
	/**
	 * 提示框
	 * 
	 * @param context
	 *            当前页面
	 * @param canCancel
	 *            未使用
	 */
	public static void showLogoutDialog(final Context context,
			boolean canCancel) {
		final ConfirmDialog cd = new ConfirmDialog(context);
		cd.setTitle(context.getString(R.string.prompt));
		cd.setMessage(context.getString(R.string.warning_out_login));
		// One listener serves both buttons; LogoutConfirmListener tells them apart by the button's
		// view id passed as which.
		cd.setButtonListener(new LogoutConfirmListener(context));
		cd.show();
	}
	
	/**
	 * 通用提示框
	 * 
	 * @param context
	 * @param items
	 * @param listener
	 */
	public static void showOperationListDialog(final Context context,final String[] items,DialogClickListener listener) {
		ConfirmDialog cd = new ConfirmDialog(context);
		cd.setButtonsVisible(false);
		cd.setCancelable(true);
		cd.setCanceledOnTouchOutside(true);
		cd.setTitle(context.getString(R.string.hint_select_oper));
		cd.setItems(items,listener);
		cd.show();
	}
	
	

	/**
	 * 显示车主认证提示框
	 * @param context
	 */
	public static void showExitLoginDialog(final Context context) {
		ConfirmDialog cd = new ConfirmDialog(context);
		cd.setCancelable(true);
		cd.setTitle(context.getString(R.string.activity_login_exit_dialog_title));
		cd.setMessage(context.getString(R.string.function_winwin_is_not_car_go));
		// Confirm opens MineCarOwnersCTActivity through OpenCarOwnerCertListener; cancel only
		// closes.
		cd.setPositiveButton(new OpenCarOwnerCertListener(context));
		cd.setNegativeButton(new DismissExitListener());
		cd.show();
	}
	
	/**
	 * 显示提示登录的对话框
	 * @param context
	 */
	public static void showLoginExpiredDialog(Context context,String errorMsg){
		ConfirmDialog cd = new ConfirmDialog(context);
		cd.setCancelable(true);
		cd.setTitle(context.getString(R.string.activity_login_exit_dialog_title));
		cd.setMessage(errorMsg);
		// Confirm opens LoginOrRegistActivity for a result; cancel only closes, and errorMsg is
		// shown as given.
		cd.setPositiveButton(new OpenLoginListener(context));
		cd.setNegativeButton(new DismissLogoutListener());
		cd.show();
	}

	/**
	 * Same as showLoadingWithThread with no thread, so only the dialog appears.
	 */
	public static void showLoading(Context context, String message) {
		showLoadingWithThread(context, message, null);
	}

	public static void showLoadingWithThread(Context context, String message, Thread thread) {
		// Replaces any stored loading dialog without closing it; dismissLoading afterwards reaches
		// only this new one.
		loadingDialog = new ConfirmDialog(context);
		loadingDialog.setCancelable(true);
		loadingDialog.setMessage(message);
		// The listener runs on any dismissal, including back presses since the dialog is
		// cancelable, and receives the thread.
		loadingDialog.setOnDismissListener(new ThreadInterruptListener(thread));
		loadingDialog.show();

		// The thread starts only after the dialog is shown; a null thread leaves just the dialog.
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
		// As in the thread variant, a back press or cancel hands the task to
		// CallbackDismissListener.
		loadingDialog.setOnDismissListener(new CallbackDismissListener(cancellableTask));
		loadingDialog.show();

		// 任务不为空时交给ThreadPoolHelper执行
		if(cancellableTask != null) {
			ThreadPoolHelper.execute(cancellableTask);
		}
	}

	public static void dismissLoading() {
		// Does nothing when no loading dialog is stored or it is already hidden.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.setOnDismissListener(null);// 任务结束时关窗不中断另一任务
			loadingDialog.dismiss();
			// Clearing the reference makes a second call a no-op.
			loadingDialog = null;
		}
	}

}
