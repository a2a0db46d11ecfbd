/*
 * Shows the add-friend menu screen and sends each tap to another activity. findViews looks up the
 * title bar and five tappable rows from the layout. widgetListener registers this activity as the
 * click listener on all five rows, and onClick picks the destination by the clicked view's id. The
 * rows must be looked up before listeners are attached, since widgetListener dereferences those
 * fields. The init and data-loading hooks do nothing here.
 */
package com.quavalia.bydfans.dixun.acitvity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.dixun.zxing.activity.CaptureActivity;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.view.TitleView;

public class AddFriendActivity extends BaseActivity implements View.OnClickListener {
	
	private TitleView titleView;
	
	private LinearLayout searchBarLayout; // 搜索栏
	private RelativeLayout callLayout; // 通讯录好友
	private RelativeLayout searchLayout; // 扫一扫
	private RelativeLayout shakeLayout; // 摇一摇
	private RelativeLayout nearbyLayout; // 附近朋友

	@Override
	protected int getContentViewId() {
		return R.layout.activity_dixun_add_friend;
	}

	@Override
	protected void findViews() {
		titleView= (TitleView)findViewById(R.id.tit_dixun_add_friend);
		titleView.setActivityFinish(this);
		searchBarLayout = (LinearLayout) this.findViewById(R.id.ll_search);
		callLayout = (RelativeLayout) this.findViewById(R.id.rl_add_friend_call);
		searchLayout = (RelativeLayout) this.findViewById(R.id.rl_add_friend_search);
		shakeLayout = (RelativeLayout) this.findViewById(R.id.rl_add_friend_shake);
		nearbyLayout = (RelativeLayout) this.findViewById(R.id.rl_add_friend_nearby);
	}

	@Override
	protected void init() {
		
	}

	@Override
	protected void initGetData() {
		
	}

	@Override
	protected void widgetListener() {
		searchBarLayout.setOnClickListener(this);
		callLayout.setOnClickListener(this);
		searchLayout.setOnClickListener(this);
		shakeLayout.setOnClickListener(this);
		nearbyLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// One switch serves every row because they all share this listener. Ids not listed fall to
		// default and do nothing, so a new row needs both a listener in widgetListener and a case
		// here.
		switch (v.getId()) {
		case R.id.ll_search:
			//跳转到搜索联系人的页面 
			ActivityNavigator.startActivity(this, SearchContactActivity.class);
			break;
		case R.id.rl_add_friend_call:
			ActivityNavigator.startActivity(this, PhoneContactActivity.class);
			break;
		case R.id.rl_add_friend_search:
			ActivityNavigator.startActivity(this, CaptureActivity.class);
			break;
		case R.id.rl_add_friend_shake:
			ActivityNavigator.startActivity(this, RockActivity.class);
			break;
		case R.id.rl_add_friend_nearby:
			ActivityNavigator.startActivity(this, NearByPeopleActivity.class);
			break;
		default:
			break;
		}
	}

}
