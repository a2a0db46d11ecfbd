/*
 * Contact picker screen whose setup is split across the BaseActivity hooks findViews, initGetData,
 * widgetListener and init. Helper classes in the same package share the activity's package-private
 * fields. The list adapter is built over contacts, and SelectContactsTask loads the list. A
 * request code of "1" also loads an existing group's members on a pool thread, while "0" only
 * records a username. A broadcast receiver, a search watcher, a letter-index callback and three
 * listeners react to input, and toggleSelectAll marks or clears every contact in the adapter's
 * checked map.
 */
package com.quavalia.bydfans.dixun.acitvity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.dixun.adapter.SelectContactAdapter;
import com.quavalia.bydfans.dixun.bean.ContactBean;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.util.ThreadPoolHelper;
import com.quavalia.bydfans.view.LetterIndexView;
import com.quavalia.bydfans.view.TitleView;

import java.util.ArrayList;

/**选择好友页面**/
public class SelectContactsActivity extends BaseActivity {

    protected ArrayList<ContactBean> filteredContacts;
    final ArrayList<ContactBean> selectedContacts = new ArrayList<ContactBean>();
    final ArrayList<ContactBean> pendingContacts = new ArrayList<ContactBean>();
    String requestCode;
    String groupId;
    String groupName;
    String groupPortrait;
    String username;
    /**
     * Null until findViews creates it, so nothing may read it before that hook has run.
     */
    ArrayList<ContactBean> contacts = null;
    SelectContactAdapter contactAdapter;
    TitleView titleView;
    ListView contactListView;
    private LetterIndexView letterIndexView;
    TextView letterTextView;
    private Button selectAllButton;
    TextView emptyTextView;
    EditText searchEditText;
    ArrayList<String> contactNames;
    private boolean allSelected = false;
    private BroadcastReceiver chatReceiver;
    private final Handler handler = new SelectContactsHandler(this);

    @Override
    protected int getContentViewId() {
        return R.layout.activity_select_contacts;
    }

    @Override
    protected void findViews() {
        // Created before the adapter, so the adapter is never constructed over a null list.
        contacts = new ArrayList<ContactBean>();
        titleView = (TitleView) findViewById(R.id.view_title);
        titleView.setTitle(getResources().getString(
                R.string.activity_select_contact_title));
        contactListView = (ListView) findViewById(R.id.activity_contacts_listview);
        contactAdapter = new SelectContactAdapter(this, contacts,
                contactListView);
        contactListView.setAdapter(contactAdapter);
        letterIndexView = (LetterIndexView) findViewById(R.id.view_LetterIndexView);
        selectAllButton = (Button) findViewById(R.id.btn_selectall);
        letterTextView = (TextView) findViewById(R.id.activity_contacts_txt_letter);
        emptyTextView = (TextView) findViewById(R.id.txt_empty_mention);
        searchEditText = (EditText) findViewById(R.id.edit_search);
    }

    @Override
    protected void init() {
        loadContacts();
    }

    @Override
    protected void initGetData() {
        Intent intent = getIntent();
        // The request code is compared as a string. Any value other than "1" or "0", including a
        // missing extra, leaves the group fields and username null.
        requestCode = intent.getStringExtra(getString(R.string.intent_key_code));
        if ("1".equals(requestCode)) {
            groupId = intent.getStringExtra(getString(R.string.intent_key_id));
            groupName = intent.getStringExtra(getString(R.string.intent_key_group_name));
            groupPortrait = intent.getStringExtra(getString(R.string.intent_key_group_portrait));
            // Group members load only in group mode, on a ThreadPoolHelper thread. This is
            // separate from loadContacts, which init always starts.
            loadGroupMembers(groupId);
        } else if ("0".equals(requestCode)) {
            username = intent.getStringExtra(getString(R.string.intent_key_username));
        }
    }

    @Override
    protected void widgetListener() {
        titleView.setActivityFinish(this);
        TextView txt_right = titleView.getTxt_right();
        txt_right.setText(getResources().getString(R.string.finish));
        txt_right.setOnClickListener(new SelectContactsSubmitListener(this));
        contactListView.setOnItemClickListener(new SelectContactsItemClickListener(this));
        selectAllButton.setOnClickListener(new SelectContactsClickListener(this));
        initLetterIndex();
        //创建广播接收事件
        IntentFilter intentFilter = new IntentFilter();
        // The receiver listens for two ChatService actions. It is registered here and unregistered
        // in onDestroy, so the two calls must stay paired; Android throws when unregistering a
        // receiver that was never registered.
        intentFilter.addAction("com.quavalia.bydfans.service.ChatService.sendrequestsuccess");
        intentFilter.addAction("com.quavalia.bydfans.service.ChatService.disconnect");
        chatReceiver = new SelectContactsReceiver(this);
        registerReceiver(chatReceiver, intentFilter);
        searchEditText.addTextChangedListener(new SelectContactsTextWatcher(this));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(chatReceiver);
        super.onDestroy();
    }

    //初始化字母索引
    public void initLetterIndex() {
        letterIndexView.setVisibility(View.VISIBLE);
        letterIndexView.init(new SelectContactsCallback(this));
    }

    private void loadGroupMembers(String groupId) {
        ThreadPoolHelper.execute(new SelectContactsLoader(this, groupId));
    }

    public void loadContacts() {
        ParallelTaskExecutor.execute(new SelectContactsTask(this));
    }

    /**
     * Flips between two states tracked by allSelected. Selecting adds every contact to checkedMap
     * keyed by getDixunNum; deselecting clears the whole map, including entries the user checked
     * by hand. For example, with contacts A, B and C and none checked, one tap puts all three in
     * the map and switches the button to the cancel label. A second tap empties the map and
     * restores the select-all label.
     */
    final void toggleSelectAll() {
        if (allSelected) {
            contactAdapter.checkedMap.clear();
            allSelected = false;
            selectAllButton.setText(getString(R.string.selectall));
        } else {
            // Iterates contacts rather than filteredContacts, so every loaded contact is marked
            // regardless of the search text.
            for (int i = 0; i < contacts.size(); i++) {
                contactAdapter.checkedMap.put(contacts.get(i).getDixunNum(),
                        contacts.get(i));
            }
            selectAllButton
                    .setText(getString(R.string.selectall_canal));
            allSelected = true;
        }
        // The adapter is notified so that each row redraws its check state from the updated map.
        contactAdapter.notifyDataSetChanged();
    }
}
