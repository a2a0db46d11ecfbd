/*
 * Opens the sliding channel menu for the message view. It returns early when Throttle reports a
 * recent request for the default key within 2000, then starts DiCarSlidingMenuActivity with the
 * menu kind message, the channels and the selected index, entering from the right.
 */
package com.quavalia.bydfans.dicar.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.dicar.activity.DiCarSlidingMenuActivity;
import com.quavalia.bydfans.util.LogUtil;
import com.quavalia.bydfans.util.Throttle;

/**
 * 点击频道按钮打开Menu页监听器
 * 
 */
class MenuEntryClickListener implements View.OnClickListener {
	
	final DiCarMessageView messageView;
	final Context context;
	
	MenuEntryClickListener(DiCarMessageView messageView,Context context){
		this.messageView = messageView;
		this.context=context;
	}

	@Override
	public void onClick(View v) {
		// 频繁点击检测
		Integer key = Throttle.defaultKey;
		if (Throttle.getInstance().isRecentRequest(key, 2000)) {
			LogUtil.debug("" + System.currentTimeMillis());
			return;
		}

		Bundle bundle = new Bundle();
		Intent intent = new Intent(context, DiCarSlidingMenuActivity.class);
		bundle.putString("menu", "message");
		// The channel list (the response's ListBean) and current index let the menu page show the
		// channels and mark the selected one.
		bundle.putSerializable("responseBean_channel", (com.quavalia.bydfans.commentbase.model.ListBean) messageView.response.getObject());
		bundle.putInt("checkedId", messageView.selectedIndex);
		intent.putExtras(bundle);

		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.menu_enter_right,
				0);
	}
	
}
