/*
 * Shows and edits the settings of one NIM team (group chat): its member grid, name, mute and save
 * switches, and the leave or dismiss actions. The group id comes from the launching intent, and
 * the mute and save switches are set from caches in TApplication. queryTeamInfo leads to
 * onTeamLoaded, then loadMembers, whose results feed refreshMembers. refreshMembers rebuilds the
 * portrait and name summary and pushes it back to the team. Broadcasts handled in onReceive keep
 * the static members list and the title in step with server-side changes. Listener, callback and
 * task classes receive this activity and call back into its package-private methods.
 */
package com.quavalia.bydfans.xmpp.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.activity.MainActivity;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.task.ProgressDialogUtil;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.util.DialogUtils;
import com.quavalia.bydfans.util.MessageSender;
import com.quavalia.bydfans.util.ThreadPoolHelper;
import com.quavalia.bydfans.util.ToastUtils;
import com.quavalia.bydfans.view.AutoSizeGridView;
import com.quavalia.bydfans.view.TitleView;
import com.quavalia.bydfans.widget.ConfirmDialog;
import com.quavalia.bydfans.widget.SlipButton;
import com.quavalia.bydfans.xmpp.adapter.GroupChatSettingAdapter;
import com.quavalia.bydfans.xmpp.bean.GroupInfoBean;
import com.quavalia.bydfans.xmpp.bean.GroupMemberBean;

import java.util.ArrayList;

/**
 * Screen for one group's settings; most behaviour is delegated to helper listener, callback and
 * task objects that are each built with this activity.
 */
@SuppressLint("HandlerLeak")
public class ChatGroupInfo extends BaseActivity {
    GroupInfoBean groupInfo;
    protected boolean isLoading, isOwner;
    private RelativeLayout checkRecordLayout;
    private RelativeLayout groupNameLayout;
    private TitleView titleView;
    private Button exitButton;
    private TextView groupNameText;
    private AutoSizeGridView iconGrid;
    private RelativeLayout clearRecordLayout;
    private View.OnClickListener clickListener;
    GroupChatSettingAdapter adapter;
    /**
     * Static, so the list is shared by every instance and outlives the activity; onDestroy clears
     * it, and onResume reuses whatever is still in it.
     */
    public static ArrayList<GroupMemberBean> members = new ArrayList<GroupMemberBean>();
    ArrayList<String> memberIds;
    ArrayList<String> memberNames;
    private SlipButton muteSwitch;
    SlipButton saveSwitch;
    String groupId;
    /**
     * Message codes for handler; refreshMembers posts whatRefreshMembers (7) after it has rebuilt
     * the list.
     */
    private final int whatUpdateName = 1;
    private final int whatUpdateMembers = 2;
    private final int whatUpdateImage = 3;
    private final int whatUpdateNotice = 4;
    /**
     * Set to true when the screen opened with request code 21 returns RESULT_OK.
     */
    boolean needReload = false;
    private final int whatUpdateMemberCount = 6;
    boolean isRemoving = false;
    boolean editing;
    boolean favorite;
    private final int whatRefreshMembers = 7;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_dixun_chat_setting_group;
    }

    @Override
    protected void findViews() {
        // Reset per instance; only the static members list carries state across instances.
        isOwner = true;
        isRemoving = false;
        groupInfo = new GroupInfoBean();
        memberIds = new ArrayList<String>();
        memberNames = new ArrayList<String>();
        titleView = (TitleView) this.findViewById(R.id.view_title);
        titleView.setTitle(getResources().getString(R.string.dixun_chat_setting));
        exitButton = (Button) findViewById(R.id.btn_clear_exit);
        muteSwitch = (SlipButton) this.findViewById(R.id.sbtn_meg_dnd);
        saveSwitch = (SlipButton) this.findViewById(R.id.sbtn_save_to_dixun);
        groupNameText = (TextView) findViewById(R.id.txt_group_chat_name);
        clearRecordLayout = (RelativeLayout) this.findViewById(R.id.rl_clear_chat_record);
        checkRecordLayout = (RelativeLayout) this.findViewById(R.id.rl_check_chat_record);
        groupNameLayout = (RelativeLayout) this.findViewById(R.id.rl_chat_group_name);
        iconGrid = (AutoSizeGridView) findViewById(R.id.gridview_chat_icon);
    }

    @Override
    protected void init() {
        // The adapter is bound to the shared static list, so later changes to members show up
        // after notifyDataSetChanged or setItems.
        adapter = new GroupChatSettingAdapter(this, members);
        iconGrid.setAdapter(adapter);
        // groupId here is the value read from the intent in initGetData; the switch is on only
        // when this group appears in the cached msgTipList.
        if (!TApplication.msgTipList.contains(groupId)) {
            muteSwitch.setCheck(false);
        } else {
            muteSwitch.setCheck(true);
        }
        // Starts both the background fetch task and the team query; the team query's callback
        // leads on to onTeamLoaded.
        showLoadingAndFetch();
        queryTeamInfo();
        initSaveSwitch();
    }

    private void initSaveSwitch() {
        // An empty cache is treated as not yet loaded, so the server is asked instead; otherwise
        // the cache decides, e.g. a cached id gives secondary number "1" and a checked save
        // switch.
        if (TApplication.savedGroupIds.size() == 0) {
            ParallelTaskExecutor.execute(new GroupCheckRequest(this));
        } else {
            if (TApplication.savedGroupIds.contains(groupId)) {
                groupInfo.setSecondaryNumber("1");
                saveSwitch.setCheck(true);
            } else {
                groupInfo.setSecondaryNumber("0");
                saveSwitch.setCheck(false);
            }
        }
    }

    @Override
    protected void onResume() {
        // A list left by an earlier pass is re-filtered and pushed to the grid again; an empty
        // list waits for the team query instead.
        if (members.size() != 0) {
            adapter.setItems(members);
            refreshMembers();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Clearing here stops the next instance from showing this group's members.
        members.clear();
        super.onDestroy();
    }

    @Override
    protected void initGetData() {
        // The same intent key is read again in onActivityResult when the member-id list is built.
        groupId = getIntent().getStringExtra(getString(R.string.intent_key_id));
    }

    @Override
    protected void widgetListener() {
        muteSwitch.setOnSlipChangeListener(new MessageTipToggleListener(this));
        saveSwitch.setOnSlipChangeListener(new GroupSettingSwitchListener(this));
        titleView.setBackButton(new BackClickListener(this));
        iconGrid.setOnItemClickListener(new MemberGridItemClickListener(this));
        // One listener is shared by the name, clear-record and check-record rows and, through
        // applyGroupInfo, by the exit button.
        clickListener = new GroupMenuClickListener(this);
        groupNameLayout.setOnClickListener(clickListener);
        clearRecordLayout.setOnClickListener(clickListener);
        checkRecordLayout.setOnClickListener(clickListener);
    }

    void requestGroupFavorite(String status) {
        ParallelTaskExecutor.execute(new GroupFavoriteRequest(this, status));
    }

    protected void updateGroupPortrait() {
        // The extension field holds a JSON object such as {"portrait":"p1,p2"}, built from the
        // comma list that refreshMembers stored in groupInfo's extra.
        com.alibaba.fastjson.JSONObject builder = new com.alibaba.fastjson.JSONObject();
        builder.put("portrait", groupInfo.getExtra());
        NIMClient.getService(TeamService.class).updateTeam(groupId, TeamFieldEnum.Extension, builder.toString());
    }

    /**
     * Handles the chat service and group broadcasts.
     */
    @Override
    protected void onReceive(Context context, Intent intent) {
        // Result of dismissing the group: on success, data is synced, the caller gets result 32
        // and a deletegroup broadcast carries the group id; on failure the user is sent to
        // MainActivity.
        if ("com.quavalia.bydfans.service.ChatService.destroyresult".equals(intent.getAction())) {
            ProgressDialogUtil.dismiss();
            boolean success = intent.getBooleanExtra(getString(R.string.intent_send_response), false);
            if (success) {
                syncGroupData();
                ToastUtils.showToast(this, getString(R.string.activity_chatgroupinfo_destroysuccess));
                setResult(32);
                Intent it = new Intent("com.quavalia.bydfans.xmpp.activity.ChatGroupInfo.deletegroup");
                it.putExtra(getString(R.string.intent_key_group_id), groupId);
                sendBroadcast(it);
                finish();
                overridePendingTransition(R.anim.exit_enter, R.anim.exit_exit);
            } else {
                ToastUtils.showToast(this, getString(R.string.activity_chatgroupinfo_destroyfail));
                ActivityNavigator.startActivity(this, MainActivity.class);
            }
        } else if ("com.quavalia.bydfans.service.ChatService.disconnect".equals(intent.getAction())) {
            ProgressDialogUtil.dismiss();
            ToastUtils.showToast(this, getString(R.string.exception_net_not_good_except));
        } else if ("com.quavalia.bydfans.xmpp.activity.ChatGroupInfo.delete.member".equals(intent.getAction())) {
            String dixunnum = intent.getStringExtra(getString(R.string.dixun_group_member_dixunnum));
            String dixunnick = intent.getStringExtra(getString(R.string.dixun_group_member_dixunnick));
            // isRemoving guards against starting a second removal while one is in progress.
            if (!isRemoving) {
                removeGroupMember(dixunnum, dixunnick);
            }
        } else if ("com.quavalia.bydfans.service.ChatService.groupnamechange".equals(intent.getAction())) {
            String groupName = intent.getStringExtra(getString(R.string.intent_key_group_name));
            // The full name, marker included, is kept in groupInfo, while the label shows it with
            // the marker text removed.
            groupInfo.setName("" + groupName);
            groupNameText.setText(groupName.replace("@#GrOuP_NaMe#@", ""));
        } else if ("com.quavalia.bydfans.xmpp.activity.ChatGroupInfo.members.changed".equals(intent.getAction())) {
            String groupId = intent.getStringExtra(getString(R.string.intent_key_group_id));
            String members = intent.getStringExtra(getString(R.string.intent_key_group_members));
            String changeType = intent.getStringExtra(getString(R.string.intent_key_group_members_changetype));
            String isKick = intent.getStringExtra(getString(R.string.intent_key_group_members_iskick));
            String[] chagedMembers = members.split(",");
            // Broadcasts for other groups are ignored; an "add" reloads the whole list from the
            // server rather than inserting entries.
            if (groupId.equals(this.groupId)) {
                if (changeType.equals("add")) {
                    loadMembers();
                    ToastUtils.showToast(this, getString(R.string.activity_chat_join_group));
                } else if (changeType.equals("remove")) {
                    // 成员退出群聊
                    for (int i = 0; i < this.members.size(); i++) {
                        for (int j = 0; j < chagedMembers.length; j++) {
                            if (chagedMembers[j].equals(this.members.get(i).getDixunNum())) {
                                // A kick flag of "1" selects the "removed" toast; any other value,
                                // or none, selects the "left" toast.
                                if (!TextUtils.isEmpty(isKick) && isKick.equals("1")) {
                                    ToastUtils.showToast(this, this.members.get(i).getUserNick() + " 已被移出群聊！");
                                    this.members.remove(i);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    ToastUtils.showToast(this, this.members.get(i).getUserNick() + " 已退出群聊！");
                                    this.members.remove(i);
                                    adapter.notifyDataSetChanged();
                                }
                                // the next member has moved into the removed index
                                i--;
                                break;
                            }
                        }
                    }
                }
            }
        } else if (intent.getAction().equals("com.quavalia.bydfans.service.ChatService.removednotice")) {
            String groupId = intent.getStringExtra(getString(R.string.intent_key_group_id));
            if (groupId.equals(this.groupId)) {
                finish();
                overridePendingTransition(R.anim.exit_enter, R.anim.exit_exit);
            }
        } else if (intent.getAction().equals("action_broadcast_net_change_available")) {
            // After the network returns, members are reloaded only when the list is still empty
            // and the group id is known.
            if (members.size() == 0 && !TextUtils.isEmpty(groupId)) {
                loadMembers();
            }
        } else if (intent.getAction().equals("com.quavalia.bydfans.xmpp.activity.GroupChatActivity.reflush.group.chat")) {
            finish();
        }
        // Every action, including those that finish the activity, still reaches the base class
        // handler.
        super.onReceive(context, intent);
    }

    private void removeGroupMember(final String dixunnum, final String dixunnick) {
        // A blocking progress dialog is shown before the server call; RemoveMemberCallback
        // receives the nickname and number for the result.
        ProgressDialogUtil.show(ChatGroupInfo.this, "", false);
        NIMClient.getService(TeamService.class).removeMember(groupId, dixunnum).setCallback(new RemoveMemberCallback(this, dixunnick, dixunnum));
    }

    final void refreshMembers() {
        ArrayList<GroupMemberBean> temMembers = new ArrayList<GroupMemberBean>();
        for (int i = 0; i < members.size(); i++) {
            // Any member without a number stops the refresh and queries the team again, so no
            // summary is built from incomplete data.
            if (TextUtils.isEmpty(members.get(i).getDixunNum())) {
                queryTeamInfo();
                return;
            }
            // Members whose number is "0" stay in the grid but are left out of the count,
            // selectedMembers and the portrait and name summary.
            if (!members.get(i).getDixunNum().equals("0")) {
                temMembers.add(members.get(i));
            }
        }
        this.selectedMembers.clear();
        this.selectedMembers.addAll(temMembers);
        // Example: six members, one of them numbered "0", store "5" as the member count.
        groupInfo.setMembers(temMembers.size() + "");
        adapter.setItems(members);
        MessageSender.sendMessage(handler, whatRefreshMembers);
        StringBuffer sb = new StringBuffer();
        StringBuffer sbnick = new StringBuffer();
        int size = 4;
        // Up to four members are all joined; with more, indices 0 to 4 give five entries. E.g.
        // three members give "p1,p2,p3", and seven give "p1,p2,p3,p4,p5".
        if (temMembers.size() <= 4) {
            for (int i = 0; i < temMembers.size(); i++) {
                sb.append(temMembers.get(i).getPortrait());
                sbnick.append(temMembers.get(i).getUserNick());
                if (!(i == temMembers.size() - 1)) {
                    sb.append(",");
                    sbnick.append(",");
                }
            }
        } else {
            for (int i = 0; i <= size; i++) {
                sb.append(temMembers.get(i).getPortrait());
                sbnick.append(temMembers.get(i).getUserNick());
                if (!(i == size)) {
                    sb.append(",");
                    sbnick.append(",");
                }
            }
        }
        groupInfo.setExtra(sb.toString());
        // Each refresh writes the new portrait list to the team's extension field on the server.
        updateGroupPortrait();
        updateGroupName(sbnick);
    }

    private void updateGroupName(StringBuffer sbnick) {
        if (groupInfo.getName().contains("")) {
            groupNameText.setText(groupInfo.getName().replace("@#GrOuP_NaMe#@", ""));
        } else {
            groupNameText.setText("" + groupInfo.getMembers() + "");
            // The joined nicknames become the team name on the server, and GroupNameCallback
            // receives the same buffer.
            NIMClient.getService(TeamService.class).updateTeam(groupInfo.getId(), TeamFieldEnum.Name, sbnick.toString())
                    .setCallback(new GroupNameCallback(this, sbnick));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 21 refetches the group and sets needReload; request 6 sends the current
        // selection plus the launch id to the member request.
        if (21 == requestCode && Activity.RESULT_OK == resultCode) {
            showLoadingAndFetch();
            needReload = true;
        } else if (6 == requestCode && Activity.RESULT_OK == resultCode) {
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < this.selectedMembers.size(); i++) {
                buffer.append(this.selectedMembers.get(i).getId());
                if (i != this.selectedMembers.size() - 1) {
                    buffer.append(",");
                }
            }
            // Clearing the flag first makes sure this request runs even if an earlier one never
            // cleared it.
            requestPending = false;
            // Example: selected ids a and b with launch id g give "a,b,g"; an empty selection
            // gives ",g".
            requestGroupMembers(buffer.toString() + "," + getIntent().getStringExtra(getString(R.string.intent_key_id)));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    boolean requestPending;

    final void syncGroupData() {
        // Runs on ThreadPoolHelper's pool rather than ParallelTaskExecutor.
        ThreadPoolHelper.execute(new ChatGroupSyncTask(this));
    }

    /**
     * description： 删除确认
     */
    final void showDeleteConfirm() {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setTitle(getString(R.string.prompt));
        dialog.setMessage(getString(R.string.acticity_chatgroupinfo_deletesure));
        // The positive button is given no label here, unlike the one in showLeaveConfirm's "0"
        // branch.
        dialog.setPositiveButton(new ConfirmDialogClickListener(this));
        dialog.setNegativeButton(getString(R.string.cancel), new DismissDialogClickListener(this));
        dialog.show();
    }

    /**
     * description： 清空聊天记录
     */
    final void dismissLoading() {
        // Closes the loading dialog that clearChatRecord opens through DialogUtils.
        DialogUtils.dismissLoading();
    }

    final void clearChatRecord() {
        // The loading message is shown while ChatGroupRefreshTask runs as the dialog's callback.
        DialogUtils.showLoadingWithCallback(this,getString(R.string.process_clear_wait), new ChatGroupRefreshTask(this));
    }

    final void showLeaveConfirm() {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setTitle(getString(R.string.prompt));
        // Both branches show the same message; a secondary number of "1" (group saved) picks the
        // toggle listener, and any other value picks the secondary listener with an "enter" label.
        if ("1".equals(groupInfo.getSecondaryNumber())) {
            dialog.setMessage(getString(R.string.activity_chatgroupinfo_ensureleave));
            dialog.setPositiveButton(new DialogToggleClickListener(this));
            dialog.setNegativeButton(getString(R.string.cancel), new CancelDialogClickListener(this));
            dialog.show();
        } else {
            dialog.setMessage(getString(R.string.activity_chatgroupinfo_ensureleave));
            dialog.setPositiveButton(getString(R.string.enter), new DialogSecondaryClickListener(this));
            dialog.setNegativeButton(getString(R.string.cancel), new CloseDialogClickListener(this));
            dialog.show();
        }
    }

    final void dismissGroup() {
        // Dismisses the whole team on the server, while quitGroup only removes the current user;
        // each reports to its own callback.
        NIMClient.getService(TeamService.class).dismissTeam(groupId).setCallback(new LeaveGroupCallback(this));
    }

    final void quitGroup() {
        NIMClient.getService(TeamService.class).quitTeam(groupId).setCallback(new QuitGroupCallback(this));

    }

    private void showLoadingAndFetch() {
        // Runs with a loading message; the two this arguments pass the activity both as context
        // and as owner.
        ParallelTaskExecutor.execute(new ChatGroupFetchTask(this, this,getString(R.string.process_loading_wait), true));
    }

    private void queryTeamInfo() {
        NIMClient.getService(TeamService.class).queryTeam(groupId).setCallback(new TeamInfoCallback(this));
    }

    void onTeamLoaded(Team team) {
        // Fills an empty list with one blank bean per reported member, so the grid shows the right
        // number of slots before the real list arrives.
        if (members.size() == 0) {
            for (int i = 0; i < team.getMemberCount(); i++) {
                members.add(new GroupMemberBean());
            }
            adapter.notifyDataSetChanged();
        }
        applyGroupInfo(groupInfo);
        // The real member list replaces the blanks through MemberListCallback.
        loadMembers();
    }

    void applyGroupInfo(GroupInfoBean groupInfo) {
        // Name and image are copied into the shared chatObject only when one exists.
        if (groupInfo != null && TApplication.chatObject != null) {
            TApplication.chatObject.setGroupName(groupInfo.getName());
            TApplication.chatObject.setGroupImage(groupInfo.getImage());
        }
        String name = groupInfo.getName();
        if (name != null) {
            if (name.contains("")) {
                groupNameText.setText(name.replace("@#GrOuP_NaMe#@", ""));
            } else {
                groupNameText.setText(name);
            }
        }
        // Any non-null secondary number, "0" included, switches the exit button to the leave text.
        if (groupInfo.getSecondaryNumber() != null) {
            exitButton.setText(getString(R.string.activity_chatgroupinfo_leavegroup));
        }
        // The exit button gets the shared click listener only after group info has been applied.
        exitButton.setOnClickListener(clickListener);
    }

    // 加载圈成员列表
    protected void loadMembers() {
        // The result goes to MemberListCallback; the name change and network broadcasts also call
        // this to reload.
        NIMClient.getService(TeamService.class).queryMemberList(groupId).setCallback(new MemberListCallback(this));
    }

    final void requestGroupMembers(final String groupid) {
        // requestPending lets only one member request run at a time; calls while it is set are
        // dropped.
        if (!requestPending) {
            requestPending = true;
            ParallelTaskExecutor.execute(new GroupMemberListRequest(this, this, "",false, groupid));
        }
    }

    /**
     * ChatGroupHandler receives the what codes declared at the top of the class.
     */
    final Handler handler = new ChatGroupHandler(this);

    /**
     * Filled by refreshMembers with the non-"0" members; onActivityResult joins their ids into the
     * member request.
     */
    ArrayList<GroupMemberBean> selectedMembers = new ArrayList<GroupMemberBean>();

}
