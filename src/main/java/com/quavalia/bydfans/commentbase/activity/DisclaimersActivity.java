/*
 * Shows a fixed disclaimer page: a title bar whose back action finishes the activity, and a
 * WebView that loads disclaimers.html from the bundled assets when init runs. No extras are read
 * and no listeners are attached.
 */
package com.quavalia.bydfans.commentbase.activity;

import android.webkit.WebView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.view.TitleView;

public class DisclaimersActivity extends BaseActivity {
	
	private TitleView titleView;
	private WebView webView;

	@Override
	protected int getContentViewId() {
		return R.layout.activity_disclaimers;
	}
	
	@Override
	protected void findViews() {
		titleView=(TitleView) findViewById(R.id.view_title);
		titleView.setActivityFinish(this);
		
		webView=(WebView) findViewById(R.id.web_content);
	}

	/**
	 * Empty because the page needs no data from the intent.
	 */
	@Override
	protected void initGetData() {
	}

	@Override
	protected void widgetListener() {
		
	}

	@Override
	protected void init() {
		//加载免责声明html
		webView.loadUrl("file:///android_asset/disclaimers.html");
		
	}
	

}
