/*
 * Handles a tap on the front of a collected-forum row in CollectVersionAdapter. If the row is slid
 * open, the tap only closes it. If the row is closed, the tap starts BBSListActivity for a result,
 * passing the fid and name of the forum at the captured position in the adapter's versions list.
 */
package com.quavalia.bydfans.mine.adapter;

import android.os.Bundle;
import android.view.View;

import com.quavalia.bydfans.dicar.activity.BBSListActivity;
import com.quavalia.bydfans.mine.bean.BbsForumBean;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.view.pullview.SlideLayoutView;

class ItemOpenClickListener implements View.OnClickListener {

	final CollectVersionAdapter adapter;

	final SlideLayoutView slide;

	final int position;

	ItemOpenClickListener(CollectVersionAdapter adapter,
			SlideLayoutView slide, int position) {
		this.adapter = adapter;
		this.slide = slide;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (this.slide.getState()) {
			this.slide.close();
		} else {
			Bundle localBundle = new Bundle();
			localBundle.putString("fid", ((BbsForumBean) this.adapter.versions
					.get(this.position)).getFid());
			localBundle.putString("name", ((BbsForumBean) this.adapter.versions
					.get(this.position)).getName());
			// Request code 3 identifies this launch when its result comes back.
			ActivityNavigator.startActivityForResult(
					this.adapter.context,
					BBSListActivity.class, localBundle, 3);
		}
	}
}
