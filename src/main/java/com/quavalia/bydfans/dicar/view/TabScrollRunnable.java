/*
 * Posted to the tab strip's scroll view, it smoothly scrolls the strip horizontally to the offset
 * that TabCheckListener worked out, with no vertical scroll.
 */
package com.quavalia.bydfans.dicar.view;

/**
 * 地车资讯滚动事件
 * 
 */
class TabScrollRunnable implements Runnable {
	
	final TabCheckListener checkListener;
	final int scrollX;
	
	TabScrollRunnable(TabCheckListener checkListener, int scrollX){
		this.checkListener = checkListener;
		this.scrollX = scrollX;
	}
	
	@Override
	public void run() {
		checkListener.messageView.tabScroll.smoothScrollTo(scrollX, 0);
	}
	
}
