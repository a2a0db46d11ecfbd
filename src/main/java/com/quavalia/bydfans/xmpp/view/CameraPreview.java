/*
 * Shows a camera's live preview on this SurfaceView: the view registers itself as its holder's
 * callback, and when the surface is created it points the passed-in camera at the surface and
 * starts preview. When the surface's format or size changes, it stops preview and restarts it on
 * the same holder. The camera is kept in a public field, and this view neither opens nor releases
 * it.
 */
package com.quavalia.bydfans.xmpp.view;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
	private SurfaceHolder holder;
	public Camera camera;
	public CameraPreview(Context context,Camera camera) {
		super(context);
		this.camera = camera;
		// 初始化surfaceHolder对象
		holder = this.getHolder();
		// 添加对holder状态监听的回调
		holder.addCallback(this);
		// 指定holder的类型
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			// Without a camera, creating the surface starts nothing.
			if (camera != null) {
				// 指定视频的输出组件
				camera.setPreviewDisplay(holder);
				// 开启预览功能
				camera.startPreview();
			}

		} catch (IOException e) {
			Log.e("CameraPreview", "Failed to start camera preview", e);

		}

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		// 查看surface是否创建好了,如果不存在 就返回
		if (this.holder.getSurface() == null) {
			return;
		}
		// 开始处理（停用）预览，改变各种参数之前
		try {
			// stopPreview can throw if no preview is running, and that is ignored because only the
			// stopped state matters before restarting.
			camera.stopPreview();
		} catch (Exception e) {
		}
		// 在此处开始改变
		try {
			camera.setPreviewDisplay(this.holder);
			camera.startPreview();
		} catch (Exception e) {
			Log.e("CameraPreview", "Failed to restart camera preview", e);
		}
	}
}
