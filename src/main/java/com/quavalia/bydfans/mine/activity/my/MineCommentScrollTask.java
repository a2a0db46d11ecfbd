/*
 * A Runnable posted to the tab scroll view that smoothly scrolls it to the stored horizontal
 * offset, with y kept at zero.
 */
package com.quavalia.bydfans.mine.activity.my;

class MineCommentScrollTask implements Runnable {
	final MineCommentCheckListener owner;
	final int scrollX;

	MineCommentScrollTask(MineCommentCheckListener owner, int scrollX) {
		this.owner = owner;
		this.scrollX = scrollX;
	}

	@Override
	public void run() {
		owner.activity.scrollView.smoothScrollTo(scrollX, 0);
	}
}
