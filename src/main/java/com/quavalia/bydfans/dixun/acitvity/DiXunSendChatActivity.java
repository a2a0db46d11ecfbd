/*
 * Lets the user pick contacts from a sorted, letter-indexed, searchable list. By the static
 * chatMode it then opens a one-to-one chat (mode 1, one pick), creates a NIM team (mode 1 with
 * several picks, or mode 3, which adds the current chat partner), or adds the picks to an existing
 * team (mode 2). Cached contacts are copied into allContacts and the online ones are handed to
 * handler, and refreshContacts rebuilds the lists and a new adapter over filteredContacts. Row
 * taps toggle selectedContacts and redraw the icon strip and button. submitting blocks a second
 * team request until onTeamCreated, which replaces TApplication.chatObject and opens
 * GroupChatActivity.
 */
package com.quavalia.bydfans.dixun.acitvity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.dixun.adapter.ChatListAdapter;
import com.quavalia.bydfans.dixun.bean.ContactBean;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.util.BitmapUtil;
import com.quavalia.bydfans.util.DialogUtils;
import com.quavalia.bydfans.util.LogUtil;
import com.quavalia.bydfans.util.MessageSender;
import com.quavalia.bydfans.util.PinyinUtils;
import com.quavalia.bydfans.util.ThreadPoolHelper;
import com.quavalia.bydfans.util.ToastUtils;
import com.quavalia.bydfans.util.ViewUtils;
import com.quavalia.bydfans.view.LetterIndexView;
import com.quavalia.bydfans.view.TitleView;
import com.quavalia.bydfans.xmpp.activity.GroupChatActivity;
import com.quavalia.bydfans.xmpp.bean.ChatObjectInfoBean;
import com.quavalia.bydfans.xmpp.bean.MemberInfoBean;
import com.quavalia.bydfans.xmpp.bean.TeamBean;
import com.quavalia.bydfans.xmpp.manager.ChatObjectStore;
import com.quavalia.bydfans.xmpp.manager.ContactComparator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class DiXunSendChatActivity extends BaseActivity implements View.OnClickListener{
    private TitleView titleView;
    EditText searchEdit;
    ListView listView;
    private View headerView;
    private LinearLayout iconContainer;
    private LetterIndexView letterIndexView;
    TextView letterText;
    private Button sendButton;
    ChatListAdapter adapter;
    private final int initialMode = 2;
    /**
     * allContacts holds the copies taken from the cache, contacts is the sorted working list of a
     * load, and filteredContacts is the list the adapter shows and the one toggleSelection indexes
     * by row position.
     */
    final ArrayList<ContactBean> allContacts = new ArrayList<>();
    final ArrayList<ContactBean> contacts = new ArrayList<>();
    final ArrayList<ContactBean> filteredContacts = new ArrayList<>();
    private final int maxSelectCount = 99;
    private final String defaultGroupName = "群聊（0）";
    private final String placeholder = "";
    private final String tempName = "";
    TeamBean groupInfo;
    MemberInfoBean sessionInfo;
    int count, tempIndex = 0;
    String targetAccount;
    String groupPortrait;
    private BitmapUtil manager;
    /**
     * selectedContacts holds the picked entries in tap order; its size drives the button text and
     * the choice between a single chat and team creation.
     */
    ArrayList<ContactBean> selectedContacts;
    /**
     * submitting is true when no team request is pending; onClick clears it before createGroup or
     * addMembersToTeam, and onTeamCreated sets it back, so repeated taps send one request.
     */
    boolean submitting;
    private String groupId;
    final Handler handler = new SendChatHandler(this);
    private String[] memberNumbers;
    /**
     * Static, so the value set by the launching code stays for every later instance until changed;
     * modes 2 and 3 both show the add-friend title, and mode 3 treats TApplication.chatObject as
     * an extra member.
     */
    public static int chatMode = 1; //1-new chat,2-join chat ,3-新建群聊

    @Override
    protected int getContentViewId() {
        return R.layout.activity_dixun_friend_chat;
    }

    @Override
    protected void findViews() {
        searchEdit = (EditText) findViewById(R.id.edit_search);
        titleView = (TitleView) findViewById(R.id.view_title);
        titleView.setActivityFinish(this);
        listView = (ListView) findViewById(R.id.activity_contacts_listview);
        iconContainer = (LinearLayout) findViewById(R.id.ll_add_chat_icon);
        sendButton = (Button) findViewById(R.id.btn_send_chat);
        letterIndexView = (LetterIndexView) findViewById(R.id.view_LetterIndexView);
        letterText = (TextView) findViewById(R.id.activity_contacts_txt_letter);
        // Only mode 1 gets the group-choice header; once a header is added, the ListView counts it
        // as position 0 in item clicks.
        if (chatMode == 1){
            headerView = View.inflate(this, R.layout.item_dixun_chat_listview_group, null);
            TextView  textView = (TextView) headerView.findViewById(R.id.txt_friend_name);
            textView.setText(R.string.dixun_chat_choice_a_group);
            listView.addHeaderView(headerView);
            titleView.setTitle(getString(R.string.dixun_chat));
        } else if (chatMode == 2 || chatMode ==3) {
            titleView.setTitle(getString(R.string.dixun_addfriend));
        }
    }

    @Override
    protected void init() {
        // Starts true so the first send tap is accepted.
        submitting = true;
        manager = BitmapUtil.getInstance();
        selectedContacts = new ArrayList<>();
        loadContacts();
        // Mode 2 starts with a disabled plain button, and updateSelectedView enables it once
        // something is picked.
        if (chatMode == 2){
            sendButton.setEnabled(false);
            sendButton.setBackgroundResource(R.drawable.dixun_initiate_a_chat_none);
            sendButton.setText(getResources().getString(R.string.ok));
        }
    }

    /**
     * Removes entries from the given list in place and returns that same list. Every mode drops
     * contacts whose dixun number ends with the user's name; mode 2 also drops exact matches of
     * memberNumbers, and mode 3 drops those ending with the current chat partner's number.
     */
    ArrayList<ContactBean> filterContacts(ArrayList<ContactBean> filterMyContacts) {
        for (int i = 0; i < filterMyContacts.size(); i++) {
            if (filterMyContacts.get(i).getDixunNum().endsWith(TApplication.userInfo.getUserName())) {
                filterMyContacts.remove(i);
            }
        }
        if (chatMode == 2) {
            // memberNumbers is filled only by initGetData in mode 2 and must be set before this
            // runs, or reading its length throws.
            for (int i = 0; i < memberNumbers.length; i++) {
                for (int j = 0; j < filterMyContacts.size(); j++) {
                    if (filterMyContacts.get(j).getDixunNum().equals(memberNumbers[i])) {
                        filterMyContacts.remove(j);
                    }
                }
            }
        } else if (chatMode == 3) {
            for (int i = 0; i < filterMyContacts.size(); i++) {
                if (filterMyContacts.get(i).getDixunNum().endsWith(TApplication.chatObject.getDixunNumber())) {
                    filterMyContacts.remove(i);
                }
            }
        }
        return filterMyContacts;
    }

    @Override
    protected void initGetData() {
        switch (chatMode){
            case 2:
                Bundle bundle = getIntent().getExtras();
                // The extra is a comma-separated list of dixun numbers, so "1001,1002" becomes two
                // entries; it and group_id must be in the launch extras for mode 2.
                memberNumbers = bundle.getString("group_members_dixun_num").split(",");
                groupId = bundle.getString("group_id");
                break;
        }
    }

    @Override
    protected void widgetListener() {
        setupListeners();
        sendButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Mode 1 with one pick opens a direct chat and with more creates a team; mode 3 creates a
        // team even for one pick because createTeam adds the chat partner; in every mode an empty
        // selection only shows a toast.
        switch (v.getId()) {
            case R.id.btn_send_chat:
                switch (chatMode) {
                    case 1:
                        if (selectedContacts.size() > 0){
                            if (selectedContacts.size() == 1){
                                startSingleChat();
                            } else {
                                // Cleared before the request, so a second tap while it is pending
                                // does nothing.
                                if (submitting){
                                    submitting = false;
                                    createGroup();
                                }
                            }
                        } else {
                            ToastUtils.showToast(this,getResources().getString(R.string.dixun_choice_chat));
                        }
                        break;
                    case 2:
                        if (selectedContacts.size() > 0){
                            if (submitting){
                                submitting = false;
                                addMembersToTeam(groupId);
                            }
                        } else {
                            ToastUtils.showToast(this,getResources().getString(R.string.dixun_choice_chat));
                        }
                        break;
                    case 3:
                        if (selectedContacts.size() > 0){
                            if (submitting){
                                submitting = false;
                                createGroup();
                            }
                        } else {
                            ToastUtils.showToast(this,getResources().getString(R.string.dixun_choice_chat));
                        }
                        break;
                }
                break;
        }
    }

    /**
     * 开始组建新组名
     */
    private void createGroup() {
        createTeam();
    }

    @Override
    protected void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // On the chat service's disconnect broadcast, the loading dialog shown by createTeam is
        // closed and a network toast shown; other actions go straight to the base class.
        if (action.equals("com.quavalia.bydfans.service.ChatService.disconnect")){
            DialogUtils.dismissLoading();
            ToastUtils.showToast(this, getString(R.string.exception_net_not_good_except));
        }
        super.onReceive(context, intent);
    }

    private void addMembersToTeam(final String tid) {
        List<String> accounts = new ArrayList();
        StringBuffer strBuffer = new StringBuffer();
        for (int i = 0; i < selectedContacts.size(); i++) {
            accounts.add(selectedContacts.get(i).getNameTag());
            strBuffer.append("," + selectedContacts.get(i).getNameTag());
        }
        // The team accounts are the nameTag values of the picks, not getAccount;
        // AddMembersCallback receives this activity to report the outcome.
        NIMClient.getService(TeamService.class).addMembers(tid, accounts).setCallback(new AddMembersCallback (this));
    }

    /**
     * Shows the failure text for the current mode, then closes this screen; the transition
     * override follows finish so it applies to this exit.
     */
    final void finishWithFailure(){
        if (chatMode == 2) {
            ToastUtils.showToast(this, getString(R.string.dixun_add_members_for_group_fail));
        } else if (chatMode == 1){
            ToastUtils.showToast(this,getString(R.string.dixun_go_chat_error));
        } else if (chatMode == 3) {
            ToastUtils.showToast(this, getString(R.string.dixun_add_friend_to_group_fail));
        }
        finish();
        overridePendingTransition(R.anim.exit_enter, R.anim.exit_exit);
    }

    /**
     * Builds the team name and the portrait list from the members and creates the team. In mode 3
     * this reads TApplication.chatObject, which onTeamCreated later replaces, so it must run
     * first.
     */
    private void createTeam() {
        DialogUtils.showLoading(this, "加载中...");
        StringBuffer tmpName = new StringBuffer();
        StringBuffer portrait = new StringBuffer();
        StringBuffer roomNameList = new StringBuffer();
        List<String> accounts = new ArrayList<>();
        ArrayList<ContactBean> memList = new ArrayList<>();
        memList.addAll(selectedContacts);
        // The partner is wrapped as a ContactBean so it is named, pictured and invited like a
        // pick.
        if (chatMode == 3) {
            ContactBean bean = new ContactBean();
            bean.setNameTag(TApplication.chatObject.getChatObjectId());
            bean.setNickName(TApplication.chatObject.getChatObjectName());
            bean.setPortrait(TApplication.chatObject.getPortrait());
            memList.add(bean);
        }
        // roomNameList joins every nickname with "、", while tmpName and portrait take only the
        // first three members; accounts gets all of them. With picks A, B, C, D: roomNameList is
        // "A、B、C、D", tmpName is "A、B、C" and portrait is "pA,pB,pC".
        for (int i = 0; i < memList.size(); i++) {
            roomNameList.append(memList.get(i).getNickName());
            if (i < memList.size() - 1) {
                roomNameList.append("、");
            }
            if (memList.size() <= 3) {
                portrait.append(memList.get(i).getPortrait());
                tmpName.append(memList.get(i).getNickName());
                if (i != memList.size() - 1) {
                    tmpName.append("、");
                    portrait.append(",");
                }
            } else {
                if (i < 3) {
                    portrait.append(memList.get(i).getPortrait());
                    tmpName.append(memList.get(i).getNickName());
                    if (i != 2) {
                        tmpName.append("、");
                        portrait.append(",");
                    }
                }
            }
            accounts.add(memList.get(i).getNameTag());
        }
        // The user's own nickname and portrait always close the strings, so with own nickname N
        // the A..D example gives the team name "A、B、C、N" and four portrait entries.
        tmpName.append("、" + TApplication.userInfo.getNickName());
        portrait.append("," + TApplication.userInfo.getPortrait());
        TeamTypeEnum type = TeamTypeEnum.Normal; // 群类型

        HashMap<TeamFieldEnum, Serializable> fields = new HashMap<>();
        fields.put(TeamFieldEnum.Name, tmpName.toString());
        JSONObject obj = new JSONObject();
        // The extension is a JSON string with isSave "0" and the comma-joined portrait list,
        // stored with the team.
        obj.put("isSave", "0");
        obj.put("portrait", portrait.toString());
        fields.put(TeamFieldEnum.Extension, obj.toString());

        // The portrait list and the full name list go to CreateGroupCallback alongside the
        // request.
        NIMClient.getService(TeamService.class).createTeam(fields, type, "0000", accounts)
                .setCallback(new CreateGroupCallback(this, portrait, roomNameList));
    }

    /**
     * Builds a TeamBean from the created team, using groupPortrait for the picture, and makes the
     * team the current chat before opening it.
     */
    final void onTeamCreated(Team team, String tmpName) {
        groupInfo = new TeamBean();
        groupInfo.setMemberCount(team.getMemberCount() + "");
        groupInfo.setMemberLimit(team.getMemberLimit() + "");
        groupInfo.setTeamName(team.getName());
        groupInfo.setIntro(team.getIntroduce());
        groupInfo.setPortrait(groupPortrait);
        groupInfo.setTeamId(team.getId());
        groupInfo.setExtraInfo(team.getIntroduce());
        groupInfo.setIsMyTeam("1");
        groupInfo.setTag("0");
        // The index letter comes from the pinyin of the fixed default name: a first character
        // outside 'A'..'Z', lowercase included, becomes '#', and an empty pinyin string would make
        // charAt(0) throw.
        groupInfo.setTeamType(PinyinUtils.toPinyin(defaultGroupName));
        char headChar = groupInfo.getTeamType().charAt(0);
        if (headChar < 'A' || headChar > 'Z') {
            headChar = '#';
        }
        groupInfo.setMemberOwner(headChar + "");
        // Sending the first group message is moved off this thread, with the name passed in and
        // the team.
        ThreadPoolHelper.execute(new SendGroupMessageRunnable(this, tmpName, team));

        DialogUtils.dismissLoading();
        Intent service = new Intent();
        service.putExtra(getString(R.string.activity_creategroup_groupid), groupInfo.getTeamId());
        service.putExtra(getString(R.string.intent_key_group_name), groupInfo.getTeamName());
        service.putExtra(getString(R.string.intent_key_group_portrait), groupPortrait);
        service.setAction("com.quavalia.bydfans.service.ChatService.startgrouplisenter");
        // Tells the chat service to start listening to the new group, passing its id, name and
        // portrait.
        sendBroadcast(service);
        if (chatMode == 3){
            // Only mode 3 broadcasts this extra finish action.
            sendBroadcast(new Intent("com.quavalia.bydfans.dixun.acitvity.DiXunSendChatActivity.finish.chat.set"));
        }
        ToastUtils.showToast(this, getString(R.string.activity_creategroup_success));
        // A new global chat object describes the team, with chat type "2", and is saved through
        // ChatObjectStore before GroupChatActivity opens.
        TApplication.chatObject = new ChatObjectInfoBean();
        TApplication.chatObject.setChatObjectId(groupInfo.getTeamId());
        TApplication.chatObject.setNick(groupInfo.getTeamName());
        TApplication.chatObject.setChatObjectUsername(groupInfo.getTeamId());
        TApplication.chatObject.setPinyin(groupInfo.getIsInTeam());
        TApplication.chatObject.setChatObjectStatus(groupInfo.getMemberCount());
        LogUtil.debug("-----群名称=" + TApplication.chatObject.getChatObjectUsername());
        TApplication.chatObject.setChatType("2");
        TApplication.chatObject.setPortrait(groupPortrait);
        ChatObjectStore.saveChatObject(TApplication.chatObject);
        // These broadcasts close an open chat screen and refresh the group chat before the group
        // chat opens with shareMode 1.
        sendBroadcast(new Intent("com.quavalia.bydfans.xmpp.activity.ChatActivity.finish.chat"));
        sendBroadcast(new Intent("com.quavalia.bydfans.xmpp.activity.GroupChatActivity.reflush.group.chat"));
        GroupChatActivity.shareMode = 1;
        ActivityNavigator.startActivity(this, GroupChatActivity.class);
        // Re-allows a send tap only after the whole success path has run.
        submitting = true;
    }

    private void startSingleChat() {
        // Only the first pick is used; onClick calls this only when exactly one is selected.
        targetAccount = selectedContacts.get(0).getAccount();
        ThreadPoolHelper.execute(new LoadChatDataRunnable(this));
    }

    public void loadContacts() {
        ThreadPoolHelper.execute(new RefreshContactsRunnable(this));
    }

    /**
     * Removes just the first contact whose type is "2" and stops; every contact needs a non-null
     * type here.
     */
    public void removeFlaggedContact() {
        for (int i = 0; i < contacts.size(); i++) {
            if (contacts.get(i).getType().equals("2")) {
                contacts.remove(i);
                break;
            }
        }
    }

    /**
     * Uses copies of the friends cached in TApplication.dixunContacts when it has entries. Otherwise
     * it requests the list in the background. Entries that copy returns as null are skipped.
     */
    public void loadCachedContacts() {
        if (TApplication.dixunContacts == null || TApplication.dixunContacts.size() == 0) {
            ParallelTaskExecutor.execute(new GroupMembersRequestTask(this, this, getString(R.string.loading_mention), false));
        } else {
            // Cleared first, so repeated loads replace the copies rather than append to them.
            allContacts.clear();
            for (int i = 0; i < TApplication.dixunContacts.size(); i++) {
                ContactBean bean = ContactBean.copy(TApplication.dixunContacts.get(i));
                if (bean != null){
                    allContacts.add(bean);
                }
            }
            dispatchOnlineContacts();
        }
    }

    /**
     * Keeps contacts whose state is "1" or "3", starts a background save, then sends the kept list
     * to handler with code 5; an empty list is still sent.
     */
    final void dispatchOnlineContacts() {
        ArrayList<ContactBean> onlineContacts = new ArrayList<>();
        for (int i = 0; i < allContacts.size(); i++) {
            if ("1".equals(allContacts.get(i).getState()) || "3".equals(allContacts.get(i).getState())) {
                onlineContacts.add(allContacts.get(i));
            }
        }
        refreshInBackground();
        MessageSender.sendMessage(handler, 5, onlineContacts);
    }

    final void refreshContacts(ArrayList<ContactBean> loadedContacts) {
        // A shallow copy of the previous load, taken before clearing, lets note names survive a
        // reload.
        ArrayList<ContactBean> tempContacts = (ArrayList<ContactBean>) contacts.clone();
        contacts.clear();
        filteredContacts.clear();
        contacts.addAll(loadedContacts);
        removeFlaggedContact();
        // Each new contact takes the note name of the first old one with an equal userId,
        // replacing whatever the new entry had; for example, an old u1 with note name X gives the
        // new u1 the note name X.
        for (int i = 0; i < contacts.size(); i++) {
            for (int j = 0; j < tempContacts.size(); j++) {
                if (contacts.get(i).getUserId().equals(tempContacts.get(j).getUserId())) {
                    contacts.get(i).setNoteName(tempContacts.get(j).getNoteName());
                    break;
                }
            }
        }
        Collections.sort(contacts, new ContactComparator());
        // filterContacts trims contacts in place and returns it, so contacts and filteredContacts
        // end up with the same entries.
        filteredContacts.addAll(filterContacts(contacts));
        // Filtering filteredContacts again returns that same list, so the adapter and
        // toggleSelection share one list and row positions line up.
        adapter = new ChatListAdapter(this, filterContacts(filteredContacts), listView);
        listView.setAdapter(adapter);
        refreshInBackground();
    }

    public void initLetterIndex() {
        letterIndexView.setVisibility(View.VISIBLE);
        letterIndexView.init(new LetterSelectListener(this));
    }

    private void setupListeners() {
        listView.setOnItemClickListener(new SendChatItemClickListener(this));
        searchEdit.addTextChangedListener(new ContactSearchWatcher(this));
        initLetterIndex();
    }

    /**
     * position is an index into filteredContacts; the entry's selected flag and its membership in
     * selectedContacts change together.
     */
    void toggleSelection(int position) {
        ContactBean item = filteredContacts.get(position);
        if (item.isSelected()) {
            filteredContacts.get(position).setSelected(false);
            selectedContacts.remove(item);
        } else {
            filteredContacts.get(position).setSelected(true);
            selectedContacts.add(item);
        }
        adapter.notifyDataSetChanged();
        updateSelectedView();
    }

    protected void updateSelectedView() {
        // All children but the last are removed; the last is a fixed view that picked icons are
        // inserted before.
        while (iconContainer.getChildCount() > 1) {
            iconContainer.removeViewAt(0);
        }
        // Only mode 2 disables the button when nothing is picked; in modes 1 and 3 it stays
        // tappable and onClick shows the toast.
        if (chatMode == 2){
            if (selectedContacts.size() > 0) {
                sendButton.setEnabled(true);
                sendButton.setBackgroundResource(R.drawable.button_blue_selector);
                sendButton.setText(getResources().getString(R.string.ok) +  "(" + selectedContacts.size() + ")");
            } else {
                sendButton.setEnabled(false);
                sendButton.setBackgroundResource(R.drawable.dixun_initiate_a_chat_none);
                sendButton.setText(getResources().getString(R.string.ok));
            }
        } else if (chatMode == 1 || chatMode == 3){
            if (selectedContacts.size() > 0){
                sendButton.setBackgroundResource(R.drawable.button_blue_selector);
                sendButton.setText(getResources().getString(R.string.dixun_chat_btn) + "(" + selectedContacts.size() + ")");
            } else {
                sendButton.setBackgroundResource(R.drawable.dixun_initiate_a_chat_none);
                sendButton.setText(getResources().getString(R.string.dixun_chat_btn));
            }
        }
        for (int i = 0; i < selectedContacts.size(); i++) {
            ImageView selected = new ImageView(this);
            // Each icon is a 35dp square, centred vertically, 10dp from its left neighbour.
            LinearLayout.LayoutParams selectedLayParamsIcon = new LinearLayout.LayoutParams(ViewUtils.dp2px(this, 35.0F), ViewUtils.dp2px(this, 35.0F));
            selectedLayParamsIcon.gravity = Gravity.CENTER_VERTICAL;
            selectedLayParamsIcon.leftMargin = ViewUtils.dp2px(this, 10.0F);
            selected.setLayoutParams(selectedLayParamsIcon);
            selected.setImageBitmap(selectedContacts.get(i).getPortraitBitmap());
            // Each icon goes in at index 0, so picks A then B show as B, A, then the fixed view.
            iconContainer.addView(selected, 0);
        }
    }

    /**
     * Runs ContactSaveRunnable on the pool; both dispatchOnlineContacts and refreshContacts call
     * it.
     */
    private void refreshInBackground() {
        ThreadPoolHelper.execute(new ContactSaveRunnable(this));
    }
}
