/*
 * Full-screen camera recording screen built on the recorder library. onCreate initializes the
 * library with stream settings from AppConfig, inflates a layout holding a RecorderView, creates
 * the publisher, builds a skin over the view and binds the two. The isPortrait flag, false here,
 * drives three matching choices: the publisher context orientation, the skin build mode, and the
 * screen orientation forced in onResume. Resume, pause and destroy are forwarded to the skin, each
 * behind a null check.
 */
package com.quavalia.bydfans.home.functions.recorder.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.letv.recorder.controller.LetvPublisher;
import com.letv.recorder.ui.RecorderSkin;
import com.letv.recorder.ui.RecorderView;
import com.quavalia.bydfans.R;
import com.quavalia.bydfans.configs.AppConfig;

public class RecorderDemoActivity extends Activity{

	private RecorderView recorderView;
	private static LetvPublisher publisher ;
	private RecorderSkin recorderSkin;
	private boolean isPortrait = false;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window window = getWindow();  
		window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//去掉信息栏  
		// requestFeature must run before setContentView below, because Android throws if a window
		// feature is requested after content has been added.
		window.requestFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
		// The library is initialized with the stream flag and the two extra URLs from AppConfig
		// before any publisher or skin is created.
		LetvPublisher.init(AppConfig.defaultFlag,AppConfig.extraUrlM,AppConfig.extraUrlO);
		setContentView(R.layout.activigy_recorder1);
		
		recorderView = (RecorderView) findViewById(R.id.rv);
		 
		// bindPublisher dereferences both publisher and recorderSkin, so initPublisher and
		// setupSkin must run before it.
		initPublisher();
		
		setupSkin(isPortrait);
		
		bindPublisher();
		
	}
	
	protected void onResume() {
		super.onResume();
		// Landscape is forced when isPortrait is false and portrait when it is true. The check
		// against getRequestedOrientation avoids requesting the same orientation again on every
		// resume.
		if (!isPortrait && getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);   //强制设置横屏           
        }else if(isPortrait && getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
        	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);  
        }
		if (recorderSkin != null) {
			recorderSkin.onResume();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if (recorderSkin != null) {
			recorderSkin.onPause();
		}
	}
	
	protected void onDestroy() {
		super.onDestroy();
		if (recorderSkin != null) {
			recorderSkin.onDestroy();// 退出销毁对象
		}
	}
	
	/**
	 * 绑定recorderSkin和publisher
	 */
	private void bindPublisher() {
		// The skin receives the publisher, then the publisher receives the skin's camera view,
		// which exists only after setupSkin has built the skin.
		recorderSkin.BindingPublisher(publisher);
		publisher.setCameraView(recorderSkin.getCameraView());
	}
	
	/**
	 * 设置皮肤
	 */
	private void setupSkin(boolean isPortrait) {
		recorderSkin = new RecorderSkin();
		//配置流参数
		recorderSkin.setStreamName(AppConfig.defaultFlag);
		// Build mode 1 is passed for portrait and 0 for landscape, matching the setUseLanscape
		// choice made in initPublisher.
		if (isPortrait) {
			recorderSkin.build(this, recorderView, 1);
		} else {
			recorderSkin.build(this, recorderView, 0);
		}
	}
	
	/**
	 * 初始化推流对象
	 */
	private void initPublisher() {
		// The instance is kept in a static field, and the landscape preference is set on its
		// recorder context before initPublisher(this) is called.
		publisher = LetvPublisher.getInstance();
		if (isPortrait) {
			publisher.getRecorderContext().setUseLanscape(false);// 根据需求在初始化时设置你要的默认是横屏还是竖屏
		} else {
			publisher.getRecorderContext().setUseLanscape(true);
		}
		publisher.initPublisher(this);
	}
	
}
