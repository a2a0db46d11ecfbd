/*
 * Shows the members of one team chat as a list, with an online count and a retry label. initView
 * registers a TeamUpdateObserver for team updates, inflates the layout and binds the list to an
 * adapter over the static onlineUsers list. When the watched team changes or the retry label is
 * tapped, getGroupMemberData asks the team service for the member list. loadUsers then runs an
 * OnlineUsersRequest, which refills onlineUsers and the count. setGroup_id must be called before
 * any team can match, and unregisterTeamObserver undoes the registration made in initView.
 */
package com.quavalia.bydfans.home.functions.onlive.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.TeamServiceObserver;
import com.netease.nimlib.sdk.team.model.Team;
import com.quavalia.bydfans.R;
import com.quavalia.bydfans.home.functions.onlive.adapter.LiveItemAdapter;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.xmpp.bean.GroupMemberBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间在线用户列表控件
 */
public class AllOnlineUserView extends LinearLayout {

	private View rootView;

	// 显示成员列表
	private ListView listView;

	String groupId;
	TextView countText;
	TextView failText;

	LiveItemAdapter adapter;

	/**
	 * Static, so every instance of this view and its helper classes share one list:
	 * OnlineUsersRequest clears and refills it, and the item click handler indexes into it by list
	 * position.
	 */
	public static ArrayList<GroupMemberBean> onlineUsers = new ArrayList<GroupMemberBean>();

	public void setGroup_id(String tid) {
		this.groupId = tid;
	}

	public AllOnlineUserView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	/**
	 * Declared after the constructors but assigned in each of them before initView runs, because
	 * initView inflates the layout with it.
	 */
	final Context context;

	public AllOnlineUserView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();

	}

	public AllOnlineUserView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}

	/**
	 * Created as a field initializer, which Java runs right after the super constructor and before
	 * the rest of the constructor body. The observer therefore already exists when initView
	 * registers it.
	 */
	Observer<List<Team>> teamObserver = new TeamUpdateObserver(this);

	private void initView() {
		// 注册群信息变化监听
		NIMClient.getService(TeamServiceObserver.class).observeTeamUpdate(teamObserver, true);
		// Inflating with this as the parent attaches the layout to this view and returns this view
		// itself, so the lookups below search the inflated children.
		rootView = View.inflate(context, R.layout.view_home_funtion_live_show_users, this);
		listView = (ListView) this.rootView.findViewById(R.id.listview_all_users);
		countText = (TextView) rootView.findViewById(R.id.txt_online_count);
		failText = (TextView) rootView.findViewById(R.id.txt_fail_try);

		bindListeners();

		// The adapter gets the shared static list, so it shows whatever OnlineUsersRequest last
		// loaded into it.
		adapter = new LiveItemAdapter(context, onlineUsers, R.layout.item_function_onlive_all_users);
		listView.setAdapter(adapter);
	}

	private void bindListeners() {

		// 监听Item的点击事件
		listView.setOnItemClickListener(new OnlineUserItemClickListener(this));
		failText.setOnClickListener(new OnRetryClickListener(this));
	}

	public void unregisterTeamObserver() {
		// 反注册群信息变化监听
		NIMClient.getService(TeamServiceObserver.class).observeTeamUpdate(teamObserver, false);
	}

	/**
	 * 获取群成员
	 */
	protected void getGroupMemberData() {
		// The result is delivered to MemberListCallback; groupId is sent as it stands, so
		// setGroup_id must have been called first.
		NIMClient.getService(TeamService.class).queryMemberList(groupId).setCallback(new MemberListCallback(this));
	}

	/**
	 * 获取群成员信息
	 * 
	 * @param accounts
	 *            拼接的account
	 */
	final void loadUsers(String accounts) {
		// accounts is passed unchanged to OnlineUsersRequest, which hands it to
		// FriendRoomApi.getUsersSimpleInfo.
		ParallelTaskExecutor.execute(new OnlineUsersRequest(this, accounts));
	}
}
