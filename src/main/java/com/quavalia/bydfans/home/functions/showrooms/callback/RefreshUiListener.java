package com.quavalia.bydfans.home.functions.showrooms.callback;

/**
 * 更改UI面板
 */
public interface RefreshUiListener {
	/**
	 * 当收藏状态改变时
	 * @param isCollected  是否已经收藏
	 */
	public void onLoadingChanged(boolean isCollected);
}
