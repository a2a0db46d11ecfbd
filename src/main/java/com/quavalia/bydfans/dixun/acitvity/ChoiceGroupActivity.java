/*
 * Lists the user's group chats (teams) from the NIM SDK, with the title and the loading path
 * chosen by the static mode. The groups list backs the adapter and holds what is shown, while
 * allGroups keeps the full set for searching. The two team observers are registered in findViews
 * and removed in onDestroy, so those two calls must stay paired. Leave and dissolve broadcasts
 * drop entries from the shown list, and rename broadcasts update both lists. A search watcher and
 * a letter index feed the filtering through helper classes.
 */
package com.quavalia.bydfans.dixun.acitvity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.TeamServiceObserver;
import com.netease.nimlib.sdk.team.model.Team;
import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.dixun.adapter.GroupChatAdapter;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.util.ThreadPoolHelper;
import com.quavalia.bydfans.view.LetterIndexView;
import com.quavalia.bydfans.view.TitleView;
import com.quavalia.bydfans.xmpp.bean.TeamBean;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({ "ClickableViewAccessibility", "DefaultLocale" })
public class ChoiceGroupActivity extends BaseActivity {

	// 1: 选择群聊 ， 2:群聊列表，3~8:群聊新提醒
	public static int mode;
	private TitleView titleView;

	ListView groupListView;
	TextView emptyView;
	GroupChatAdapter groupAdapter;
	ArrayList<TeamBean> allGroups; // 所有数据
	ArrayList<TeamBean> groups; // 显示的数据

	EditText searchEditText;
	private LetterIndexView letterIndexView;
	TextView letterTextView;

	// These are kept as fields so the same instances can be passed with false in onDestroy to
	// unregister them.
	Observer<List<Team>> teamUpdateObserver = new GroupListObserver(this);

	// 群被删除
	Observer<Team> teamRemoveObserver = new TeamChangeObserver(this);

	@Override
	protected int getContentViewId() {
		return R.layout.activity_dixun_chat_group;
	}

	@Override
	protected void findViews() {
		// 监听群信息变化
		NIMClient.getService(TeamServiceObserver.class).observeTeamUpdate(teamUpdateObserver, true);
		// 群被删除
		NIMClient.getService(TeamServiceObserver.class).observeTeamRemove(teamRemoveObserver, true);

		this.titleView = (TitleView) findViewById(R.id.view_title);
		titleView.setActivityFinish(this);

		emptyView = (TextView) this.findViewById(R.id.bbs_loading_empty_tv);
		emptyView.setVisibility(View.GONE);

		groupListView = (ListView) findViewById(R.id.activity_groups_listview);

		// The adapter holds groups itself, so any change to that list must be followed by
		// notifyDataSetChanged.
		allGroups = new ArrayList<TeamBean>();
		groups = new ArrayList<TeamBean>();
		groupAdapter = new GroupChatAdapter(this, groups, groupListView);
		groupListView.setAdapter(groupAdapter);
		letterIndexView = (LetterIndexView) findViewById(R.id.view_LetterIndexView);
		letterTextView = (TextView) findViewById(R.id.activity_groups_txt_letter);

		searchEditText = (EditText) findViewById(R.id.edit_groups_search);
		if (ChoiceGroupActivity.mode == 1) {
			// 选择群聊
			this.titleView.setTitle(this.getString(R.string.dixun_chat_choice_a_group));
		} else if (ChoiceGroupActivity.mode == 2) {
			// 群聊列表
			this.titleView.setTitle(this.getString(R.string.dixun_chat_group_chat));
		} else if (ChoiceGroupActivity.mode == 3 || ChoiceGroupActivity.mode == 4 || ChoiceGroupActivity.mode == 5 || ChoiceGroupActivity.mode == 6 || ChoiceGroupActivity.mode == 7 || ChoiceGroupActivity.mode == 8) {
			// 群聊新提醒
			this.titleView.setTitle(this.getString(R.string.dixun_chat_group_chat_news));
		}
	}

	@Override
	protected void init() {
		// Mode 2 runs GroupListRequest without a loading message. Modes 1 and 3–8 go through
		// GroupListLoader with the loading text.
		if (ChoiceGroupActivity.mode == 2) {
			loadChatGroups();
		} else if (ChoiceGroupActivity.mode == 1 || ChoiceGroupActivity.mode == 3 || ChoiceGroupActivity.mode == 4 || ChoiceGroupActivity.mode == 5 || ChoiceGroupActivity.mode == 6 || ChoiceGroupActivity.mode == 7 || ChoiceGroupActivity.mode == 8) {
			loadGroupsWithLoading();
		}
	}

	final void loadChatGroups() {
		ParallelTaskExecutor.execute(new GroupListRequest(this));
	}

	@Override
	protected void initGetData() {

	}

	@Override
	protected void widgetListener() {
		groupListView.setOnItemClickListener(new GroupItemClickListener(this));

		groupListView.setOnTouchListener(new KeyboardHideListener(this));

		searchEditText.addTextChangedListener(new GroupSearchWatcher(this));

		setupLetterIndex();
	}

	/**
	 * 显示或隐藏键盘
	 * 
	 * @param visible
	 */
	void setKeyboardVisible(boolean visible) {
		if (visible) {
			// 打开键盘
			this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (getCurrentFocus() != null) {
				imm.showSoftInputFromInputMethod(getCurrentFocus().getApplicationWindowToken(), 0);
				if (imm.isActive()) {
					imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
				}

			}

		} else if (getCurrentFocus() != null) {
			// 关闭键盘
			this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), 0);
		}
	}

	@Override
	protected void onReceive(Context context, Intent intent) {

		// 离开群、解散群
		if (intent.getAction().equals("com.quavalia.bydfans.service.ChatService.leavegroup") || intent.getAction().equals("com.quavalia.bydfans.xmpp.activity.ChatGroupInfo.deletegroup")) {

			// Only the shown list is changed here. A match is removed and the adapter is notified
			// for each hit.
			String groupId = intent.getStringExtra(this.getString(R.string.intent_key_group_id));

			for (int n = 0; n < this.groups.size(); n++) {
				if (groupId.equals(this.groups.get(n).getTeamId())) {

					this.groups.remove(n);

					this.groupAdapter.notifyDataSetChanged();
				}
			}
		}
		// 群名称改变
		else if (intent.getAction().equals("com.quavalia.bydfans.service.ChatService.groupnamechange")) {
			for (int n = 0; n < this.groups.size(); n++) {
				// The rename is applied to both lists, so the new name stays after a search
				// rebuilds the shown list from allGroups.
				if (this.groups.get(n).getTeamId().equals(intent.getStringExtra(this.getString(R.string.intent_key_group_id)))) {

					this.groups.get(n).setTeamName(intent.getStringExtra(this.getString(R.string.intent_key_group_name)));

					this.groupAdapter.notifyDataSetChanged();
				}
			}

			for (int n = 0; n < this.allGroups.size(); n++) {
				if (this.allGroups.get(n).getTeamId().equals(intent.getStringExtra(this.getString(R.string.intent_key_group_id)))) {

					this.allGroups.get(n).setTeamName(intent.getStringExtra(this.getString(R.string.intent_key_group_name)));

				}
			}
		}

		// super runs after every action, whether or not it matched one of the cases above.
		super.onReceive(context, intent);
	}

	final void queryTeams() {
		// queryTeamList is asynchronous, and its result reaches TeamQueryCallback later.
		NIMClient.getService(TeamService.class).queryTeamList().setCallback(new TeamQueryCallback(this));
	}

	// Keeps, in their input order, only the entries whose isInTeam is exactly "1", and returns
	// them in a new list. For example, entries with "1", "0" and null give a one-item list, and an
	// empty input gives an empty list.
	protected ArrayList<TeamBean> filterGroups(ArrayList<TeamBean> groups) {
		ArrayList<TeamBean> filterGroups = new ArrayList<TeamBean>();

		for (int n = 0; n < groups.size(); n++) {
			if (!TextUtils.isEmpty(groups.get(n).getIsInTeam()) && groups.get(n).getIsInTeam().equals("1")) {
				filterGroups.add(groups.get(n));
			}
		}

		return filterGroups;
	}

	final void saveGroups() {
		// The save work is handed to ThreadPoolHelper as a GroupSaveRunnable holding this
		// activity.
		ThreadPoolHelper.execute(new GroupSaveRunnable(this));
	}

	public void loadGroupsWithLoading() {
		// The loading_mention text and the false flag are passed to GroupListLoader, together with
		// this activity in both of its first two arguments.
		ParallelTaskExecutor.execute(new GroupListLoader(this, this, this.getString(R.string.loading_mention), false));
	}

	/**
	 * 初始化字母表
	 */
	public void setupLetterIndex() {
		// The index starts hidden, and GroupSearchCallback receives the letters picked on it.
		letterIndexView.setVisibility(View.GONE);
		letterIndexView.init(new GroupSearchCallback(this));
	}

	@Override
	protected void onDestroy() {

		// 注销监听群信息变化
		NIMClient.getService(TeamServiceObserver.class).observeTeamUpdate(teamUpdateObserver, false);
		// 取消注册群
		NIMClient.getService(TeamServiceObserver.class).observeTeamRemove(teamRemoveObserver, false);

		super.onDestroy();
	}

}
