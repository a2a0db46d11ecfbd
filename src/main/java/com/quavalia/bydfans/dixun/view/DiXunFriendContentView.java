/*
 * A LinearLayout that lists contacts under two fixed entries, "new friend" and "group chat", with
 * a search box, a letter index and a connection-status banner. displayList backs the adapter and
 * is only changed in place. lastContactList keeps the previous result so that note names carry
 * over on the next refresh, and TApplication.dixunContacts gets the sorted contacts without the
 * fixed entries. Loading runs on ThreadPoolHelper or ParallelTaskExecutor through helper objects
 * built with this view, and FriendReceiver turns broadcasts into calls on the methods here. The
 * owner must call unregisterReceiver, because both constructors register a receiver on the
 * context.
 */
package com.quavalia.bydfans.dixun.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.dixun.adapter.FriendListAdapter;
import com.quavalia.bydfans.dixun.bean.ContactBean;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.util.AnimationHelper;
import com.quavalia.bydfans.util.ThreadPoolHelper;
import com.quavalia.bydfans.view.LetterIndexView;
import com.quavalia.bydfans.view.pullview.PullToRefreshBase;
import com.quavalia.bydfans.view.pullview.PullToRefreshListView;
import com.quavalia.bydfans.xmpp.manager.ContactComparator;

import java.util.ArrayList;
import java.util.Collections;

@SuppressLint({"InflateParams", "ClickableViewAccessibility", "HandlerLeak"})
public class DiXunFriendContentView extends LinearLayout implements PullToRefreshBase.OnRefreshListener {
	
	private LetterIndexView letterIndexView;
	private BroadcastReceiver receiver;
	private View contentView;
	EditText searchEdit;
    PullToRefreshListView listView;
    FriendListAdapter adapter;
    
    TextView letterTextView;
    ContactBean newFriendItem;
    ContactBean groupChatItem;
    int pendingCount;
    private IntentFilter filter;
    
    LinearLayout waitLayout;
    private ProgressBar progressBar;
    private TextView errorText;
    private ImageView errorImage;
    Context context;
    ArrayList<ContactBean> contactList = new ArrayList<ContactBean>();
    ArrayList<ContactBean> lastContactList = new ArrayList<ContactBean>();
    ArrayList<ContactBean> displayList = new ArrayList<ContactBean>();

    final Handler handler = new FriendContentHandler(this);

	public DiXunFriendContentView(Context context) {
		super(context);
		initView(context);
		((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		getContantListFromLocal();
		getNewFriendCount();

	}

	public DiXunFriendContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		// The layout is inflated without a parent and then added, so this view holds a single
		// child that wraps the whole layout.
		contentView = LayoutInflater.from(context).inflate(R.layout.view_dixun_content_friend, null);
		addView(contentView);
	
		// The three lists are recreated before the adapter is built on displayList. Later code
		// only clears and refills displayList, so the adapter and the view keep sharing one list.
		contactList = new ArrayList<ContactBean>();
		lastContactList = new ArrayList<ContactBean>();
		displayList = new ArrayList<ContactBean>();
		searchEdit = (EditText) findViewById(R.id.edit_search);
		listView = (PullToRefreshListView) contentView.findViewById(R.id.activity_contacts_listview);
		adapter = new FriendListAdapter(context, displayList, listView);
		listView.getRefreshableView().setAdapter(adapter);
		
		letterIndexView = (LetterIndexView) contentView.findViewById(R.id.view_LetterIndexView);
		letterTextView = (TextView) contentView.findViewById(R.id.activity_contacts_txt_letter);

		waitLayout = (LinearLayout) findViewById(R.id.ll_waitting_connect);
		progressBar = (ProgressBar) findViewById(R.id.pb_connect_mention);
		errorText = (TextView) findViewById(R.id.txt_connect_mention);
		errorImage = (ImageView) findViewById(R.id.img_net_mention);

		// Needs context, which was set above, because both fixed entries read their labels from
		// string resources.
		initSpecialItems();

		// Must follow the lookups above, because it attaches listeners to listView, searchEdit and
		// letterIndexView.
		registerReceivers();
		
		listView.setOnRefreshListener(this);

	}
	
	@Override
	public void onPullToDownRefresh() {
		// 下拉刷新
		getContactList();
		getNewFriendCount();
    }

	// Pull-up does nothing; only pull-down reloads.
	@Override
	public void onPullToUpRefresh() {
	}

	// Rebuilds both adapter indexes before notifyDataSetChanged, so the redraw uses indexes that
	// match the current displayList.
	final void refreshAdapter() {
		adapter.buildNameIndex();
		adapter.buildReverseIndex();
		adapter.notifyDataSetChanged();
	}

	// Builds the two fixed entries that updateContactList puts at positions 0 and 1 of
	// displayList. Their head char is empty and their pinyin fields are fixed strings.
	private void initSpecialItems() {
		newFriendItem = new ContactBean();
		newFriendItem.setNickName(context.getString(R.string.activity_newfriend_new));
		newFriendItem.setSignature(context.getString(R.string.hint_new_friend_hear));
		newFriendItem.setPortrait("newfriend");
		newFriendItem.setPinyin("XINDIYOU");
		newFriendItem.setHeadPinyin("XDY");
		newFriendItem.setHeadChar("");
		
		groupChatItem = new ContactBean();
		groupChatItem.setNickName(context.getString(R.string.activity_group_chat));
		groupChatItem.setPortrait("qunliao");
		groupChatItem.setPinyin("QUNLIAO");
		groupChatItem.setHeadPinyin("QL");
		groupChatItem.setHeadChar("");
	}

	private void registerReceivers() {
		filter = new IntentFilter();
        filter.addAction("com.quavalia.bydfans.service.ChatService.deletefriendresult");
        filter.addAction("com.quavalia.bydfans.dixun.acitvity.UpdateNoteNameActivity.changenotename");
        filter.addAction("com.quavalia.bydfans.service.ChatService.updateui");
        filter.addAction("com.quavalia.bydfans.contanttab.getnewfriend");
        filter.addAction("com.quavalia.bydfans.service.ChatService.sendverifysuccess");
        filter.addAction("com.quavalia.bydfans.service.ChatService.setfriendtype");
        filter.addAction("com.quavalia.bydfans.service.ChatService.deletenotice");
        filter.addAction("com.quavalia.bydfans.service.ChatService.sendresult");
        filter.addAction("com.quavalia.bydfans.dixun.view.DiXunFriendContentView.reflush.list");
        filter.addAction("com.quavalia.bydfans.service.ChatService.disconnect");
        filter.addAction("com.quavalia.bydfans.xmpp.service.ChatService.connect.servers");
        filter.addAction("action_broadcast_net_change_available");
        filter.addAction("action_broadcast_net_change_available_no");
        filter.addAction("com.quavalia.bydfans.dixun.acitvity.NewFriendsActivity.notification.to.action");

        receiver = new FriendReceiver(this);
        // From API 33 (TIRAMISU) a runtime receiver must state whether it is exported.
        // RECEIVER_NOT_EXPORTED keeps other apps' broadcasts out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
        
        // The item click, search and letter-index listeners are each built with this view, so they
        // act on its lists and widgets.
        listView.getRefreshableView().setOnItemClickListener(new FriendItemClickListener(this));

        searchEdit.addTextChangedListener(new FriendSearchWatcher(this));

		setupLetterIndex();
	}

	// Reads the jid and dixun number extras, whose keys come from string resources, and passes
	// them to AddFriendRequestTask on the parallel executor.
	protected void onFriendVerified(Intent aIntent) {
		String jid = aIntent.getStringExtra(getResources().getString(R.string.activity_addfriend_jid));
		String dNum = aIntent.getStringExtra(getResources().getString(R.string.intent_key_dixun_num));
		ParallelTaskExecutor.execute(new AddFriendRequestTask(this, context, "", false, jid, dNum));
	}

	// Starts a background contact reload, zeros the adapter's unread count at once, and broadcasts
	// a friend unread count of 0 so the message tab can update its badge.
	final void clearUnreadCount() {
        loadContactsAsync();
		adapter.setUnreadCount(0);;
	    adapter.notifyDataSetChanged();
		
    	Intent _intent = new Intent();
		_intent.putExtra(context.getString(R.string.intent_not_read_num_friend), 0);
		_intent.setAction("com.quavalia.bydfans.messagetab.newmessagefriend");
		context.sendBroadcast(_intent);
	}

	protected void onSendResult(Intent aIntent) {
    	String msg = aIntent.getStringExtra(getResources().getString(R.string.activity_addfriend_jid));
    	ParallelTaskExecutor.execute(new LoadFriendTask(this, msg));
    }    

	// The banner animates open only when it was GONE, so repeated calls do not replay the
	// animation. The text, colour, icon and spinner are reset every time.
	final void showNetError() {
		if (waitLayout.getVisibility() == View.GONE) {
			waitLayout.setVisibility(View.VISIBLE);
			AnimationHelper.scaleUpVertical(waitLayout);
		}
		errorText.setTextColor(getResources().getColor(R.color.red_3c));
		errorImage.setVisibility(View.VISIBLE);
		errorText.setText(getResources().getString(R.string.dixun_net_error));
		progressBar.setVisibility(View.GONE);
	}

	// A friend is matched by dixun number, but the method returns early when the jid extra is
	// empty. The display list scan starts at 2 to skip the two fixed entries, and only the first
	// match is removed.
	protected void removeFriend(Intent aIntent) {
    	String jid = aIntent.getStringExtra(getResources().getString(R.string.intent_key_member_jid));
    	String dNum = aIntent.getStringExtra(getResources().getString(R.string.intent_key_id));
    	if(TextUtils.isEmpty(jid)){
    		return;
    	}
    	
    	for (int i = 2; i < displayList.size(); i++) {
			if (displayList.get(i).getDixunNum().equals(dNum)) {
				displayList.remove(i);
				refreshAdapter();
				break;
			}
		}
    	
    	// The global list holds no fixed entries, because updateContactList fills it before
    	// inserting them, so this scan starts at 0. It also removes only the first matching dixun
    	// number.
    	for (int i = 0; i < TApplication.dixunContacts.size(); i++) {
			if (TApplication.dixunContacts.get(i).getDixunNum().equals(dNum)) {
				TApplication.dixunContacts.remove(i);
				break;
			}
		}
		
    }

	public void setupLetterIndex(){
    	letterIndexView.setVisibility(View.VISIBLE);
	    letterIndexView.init(new LetterIndexListener(this));
    }

	public void loadContactsAsync() {
		ThreadPoolHelper.execute(new ContactsRefreshRunnable(this));
	}

	public void getNewFriendCount() {
		ThreadPoolHelper.execute(new UnreadCountRunnable(this));
	}

	private void getContantListFromLocal(){
		ThreadPoolHelper.execute(new ContactListRunnable(this));
	}

	// Fetches from the server through FriendListTask, while the local load uses
	// ContactListRunnable on the thread pool.
	public void getContactList() {
		ParallelTaskExecutor.execute(new FriendListTask(this, context, "", false));
	}

	final void updateContactList(ResponseBean aResponse){
		// A shallow copy of the previous list is taken before the clear, because the old note
		// names are read from it below.
		ArrayList<ContactBean> tempList = (ArrayList<ContactBean>) lastContactList.clone();
		lastContactList.clear();
		displayList.clear();
		
		// removeTypeTwoEntry changes the response list in place and returns that same list.
		ArrayList<ContactBean> list = removeTypeTwoEntry((ArrayList<ContactBean>) aResponse.getObject());
		// Matches by userId and copies the first matching old note name. For example, an old entry
		// with userId 7 and note name "Bob" gives "Bob" to the new userId 7 entry, while new ids
		// with no old match keep their own value.
		for (int i = 0; i < list.size(); i++) {
			for (int j = 0; j < tempList.size(); j++) {
				if(list.get(i).getUserId().equals(tempList.get(j).getUserId())){
					list.get(i).setNoteName(tempList.get(j).getNoteName());
					break;
				}
			}
		}
		Collections.sort(list, new ContactComparator());
		// The global contact list gets the sorted contacts before the fixed entries are added, so
		// it never contains them.
		TApplication.dixunContacts.clear();
		TApplication.dixunContacts.addAll(list);
		// groupChatItem goes in first, and newFriendItem is then inserted ahead of it. The final
		// order is new friend, group chat, then the sorted contacts.
		list.add(0, groupChatItem);
		list.add(0, newFriendItem);
		displayList.addAll(list);
		lastContactList.addAll(list);
		
		if(displayList.size() < 2) {
			getContantListFromLocal();
		}
		else{
			saveContacts();
		}
		
		refreshAdapter();
		// Ends the pull-to-refresh indicator once the list is rebuilt.
		listView.onRefreshComplete();
	}

	final void saveContacts() {
		ThreadPoolHelper.execute(new SaveFriendsRunnable(this));
	}

	public void reloadFromLocal(){
		getContantListFromLocal();
	}

	// The receiver is set by both constructors. Unregistering a receiver twice makes
	// Context.unregisterReceiver throw IllegalArgumentException.
	public void unregisterReceiver() {
		if (receiver!=null) {
			context.unregisterReceiver(receiver);
		}
	}

	// Removes only the first entry whose type is "2" and returns the same list object. Types
	// ["1","2","2"] become ["1","2"].
	public ArrayList<ContactBean> removeTypeTwoEntry(ArrayList<ContactBean> aList) {
		for (int i = 0; i < aList.size(); i++) {
			if (aList.get(i).getType().equals("2")) {
				aList.remove(i);
				break;
			}
		}
		return aList;
	}

	// A size of 2 or less means displayList holds at most the two fixed entries, so a local load
	// is started.
	public void reloadIfEmpty(){
		if (displayList.size() <= 2){
			getContantListFromLocal();
		}
	}

	

}
