/*
 * Opens the image browser on a photo tap by passing data through static state. The comment's URLs
 * are copied into TApplication.browseImages and the tapped position into browseIndex. browseMode
 * is set to 1 before ImageBrowseActivity starts with two true flags.
 */
package com.quavalia.bydfans.mine.activity.serve;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.xmpp.activity.ImageBrowseActivity;

import java.util.ArrayList;

class CommentImageItemClickListener implements AdapterView.OnItemClickListener {
	final ArrayList imageUrls;
	final CommentDetailLoadTask owner;
	
    CommentImageItemClickListener(CommentDetailLoadTask owner, ArrayList imageUrls) {
		this.owner = owner;
		this.imageUrls = imageUrls;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		TApplication.browseImages.clear();// 先清空缓存
		TApplication.browseImages.addAll(imageUrls);// 添加到缓存当中...
		// 设置当前选择图片...
		TApplication.browseIndex = position;
		
		// This check runs after the statics are written, so an empty list still resets
		// browseImages and browseIndex but starts nothing.
		if (TApplication.browseImages.size() == 0) {
			return;
		}
		// 设置去传递的参数
		Bundle args = new Bundle();
		args.putBoolean(owner.activity.getString(R.string.intent_key_data), true);
		args.putBoolean(owner.activity.getString(R.string.intent_key_need_more), true);
		ImageBrowseActivity.browseMode = 1;
		ActivityNavigator.startActivity(owner.activity, ImageBrowseActivity.class, args);
	}
}
