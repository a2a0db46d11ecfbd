/*
 * Shows the stored shake results in a list backed by NearbyPeopleAdapter. init starts
 * RockManLoadTask on ThreadPoolHelper, and addRockMen appends rows to the shared rockMen list and
 * refreshes the adapter. showClearDialog asks for confirmation with a ConfirmDialog, and
 * refreshRockMen runs RockManClearTask on the same pool. Row taps open MemberInfoActivity by dixun
 * number, and handler is a RockManHandler created together with the activity.
 */
package com.quavalia.bydfans.dixun.acitvity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.dixun.adapter.NearbyPeopleAdapter;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.util.ChatDataManager;
import com.quavalia.bydfans.util.ThreadPoolHelper;
import com.quavalia.bydfans.view.TitleView;
import com.quavalia.bydfans.widget.ConfirmDialog;
import com.quavalia.bydfans.xmpp.activity.MemberInfoActivity;
import com.quavalia.bydfans.xmpp.bean.MemberInfoBean;

import java.util.ArrayList;

/**
 * 摇一摇好友界面
 * 
 */
public class RockManActivity extends BaseActivity {

	/** 标题栏 */
	TitleView titleView;
	/** 摇一摇好友数据源 */
	ArrayList<MemberInfoBean> rockMen;
	/** 列表 */
	private ListView rockManList;
	/** 适配器 */
	BaseAdapter adapter;
	/** 会话帮助类 */
	ChatDataManager sessionHelper;
	/** 摇一摇结果，通知刷新列表 */
	private final int requestCode = 1;

	@Override
	protected int getContentViewId() {
		return R.layout.activity_rock_man;
	}

	@Override
	protected void findViews() {
		/** 数据库帮助类 */
		sessionHelper = new ChatDataManager();
		/** 好友数据 */
		rockMen = new ArrayList<MemberInfoBean>();
		/** 标题栏 */
		titleView = (TitleView) findViewById(R.id.view_title);
		titleView.setTitle(getResources().getString(R.string.activity_rock_man_title));
		/** 列表 */
		rockManList = (ListView) findViewById(R.id.list_rock_man);
		/** 列表适配器 */
		adapter = new NearbyPeopleAdapter(this,rockMen);
		// The adapter reads this same rockMen instance, so addRockMen fills it in place.
		rockManList.setAdapter(adapter);
	}

	@Override
	protected void init() {
		// 加载 搖一摇好友数据
		loadRockMen();
	}

	@Override
	protected void initGetData() {

	}

	@Override
	protected void widgetListener() {
		/** 标题栏返回按钮 */
		titleView.setActivityFinish(this);
		/** 标题栏右侧按钮--清空搖一搖好友 */
		titleView.getTxt_right().setText("清空");
		titleView.setRightViewListener(new RockManTitleClickListener(this));
		/** 列表项点击事件 */
		rockManList.setOnItemClickListener(new RockManItemClickListener(this));
	}

	/**
	 * 加载搖一搖好友列表
	 */
	private void loadRockMen(){
		/** 开启线程加载搖一搖数据 */
		ThreadPoolHelper.execute(new RockManLoadTask(this));
	}
	
	/**
	 * 刷新列表
	 */
	final void refreshRockMen(){
		ThreadPoolHelper.execute(new RockManClearTask(this));
	}
	
	/**
	 * 第一次进入时显示摇到的人
	 * 
	 */
	void addRockMen(ArrayList<MemberInfoBean> rockMen) {
		// Appends without clearing first, so passing the same data twice shows every row twice.
		this.rockMen.addAll(rockMen);
		
		// The check uses the passed list, not the accumulated one. An empty list greys out the
		// clear action and makes it unclickable, and a non-empty one restores its color and
		// clickability.
		if(rockMen.size()==0){
			titleView.getTxt_right().setTextColor(getResources().getColor(R.color.gray78));
			titleView.getLl_title_right().setClickable(false);
		}else{
			titleView.getTxt_right().setTextColor(getResources().getColor(R.color.dixun_chat_title_textcolor));
			titleView.getLl_title_right().setClickable(true);
		}
		/** 刷新列表 */
		adapter.notifyDataSetChanged();
	}


	/**
	 * 显示清空确认对话框
	 */
	public void showClearDialog(Context context) {
		// The strings come from the passed context, while both button listeners are bound to this
		// activity.
		ConfirmDialog dialog = new ConfirmDialog(context);
		dialog.setCancelable(true);
		/** 标题 */
		dialog.setTitle(context.getString(R.string.activity_login_exit_dialog_title));
		/** 提示内容 */
		dialog.setMessage(context.getString(R.string.function_rock_is_clear));
		/** 确定监听 */
		dialog.setPositiveButton(new RockManConfirmListener(this));
		dialog.setNegativeButton(new RockManDismissListener(this));
		/** 显示窗口 */
		dialog.show();
	}

	/**
	 * 打开用户信息
	 * @param member
	 */
	void openMemberInfo(MemberInfoBean member){
		Bundle bundle = new Bundle();
		bundle.putString(getString(R.string.intent_key_dixun_num), member.getDixunNum());
		// The member's dixun number goes under intent_key_dixun_num, and sourceType is set to 1,
		// the same as on the shake screen.
		MemberInfoActivity.sourceType=1;
		ActivityNavigator.startActivity(this, MemberInfoActivity.class, bundle);
	}
	
	/**
	 * UI线程数据处理
	 */
	final Handler handler = new RockManHandler(this);
	
}
