/*
 * Picker for choosing a contact as a target, configured by the static sourceType set before
 * launch. With sourceType 1, the intent's request code selects either group mode, which loads a
 * group's members on a pool thread, or username mode. Any other sourceType reads nothing from the
 * intent. Contacts load through SelectContactsToOtherTask, and searches run
 * SelectContactsToOtherRequestTask. applyUserInfo merges a fetched profile into currentUser and
 * then queues OpenSelectedChatTask.
 */
package com.quavalia.bydfans.dixun.acitvity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.dixun.adapter.OtherContactAdapter;
import com.quavalia.bydfans.dixun.bean.ContactBean;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.util.ThreadPoolHelper;
import com.quavalia.bydfans.view.LetterIndexView;
import com.quavalia.bydfans.view.TitleView;
import com.quavalia.bydfans.xmpp.bean.MemberInfoBean;

import java.util.ArrayList;

/** 选择好友页面* */
public class SelectContactsToOtherActivity extends BaseActivity {

    /**
     * Because it is static, a value set for one launch persists into later instances until it is
     * reassigned. The default 0 takes neither intent branch.
     */
    public static int sourceType;
    boolean loaded = true;
    ArrayList<ContactBean> filteredContacts = null;
    final ArrayList<ContactBean> selectedContacts = new ArrayList<ContactBean>();
    OtherContactAdapter contactAdapter;
    TextView letterTextView;
    TextView emptyTextView;
    EditText searchEditText;
    MemberInfoBean currentUser;
    private final boolean hasPendingLoad = false;
    private TitleView titleView;
    private String requestCode;
    String username;
    private String groupId;
    ListView contactListView;
    int position;
    private LetterIndexView letterIndexView;
    private BroadcastReceiver chatReceiver;//广播事件
    ArrayList<String> contactNames;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_select_contacts_to_other;
    }

    @Override
    protected void findViews() {
        filteredContacts = new ArrayList<ContactBean>();

        titleView = (TitleView) findViewById(R.id.view_title);
        titleView.setTitle(getResources().getString(
                R.string.activity_select_contact_title));
        contactListView = (ListView) findViewById(R.id.activity_contacts_listview);
        letterIndexView = (LetterIndexView) findViewById(R.id.view_LetterIndexView);
        letterTextView = (TextView) findViewById(R.id.activity_contacts_txt_letter);
        emptyTextView = (TextView) findViewById(R.id.txt_empty_mention);
        searchEditText = (EditText) findViewById(R.id.edit_search);
    }

    @Override
    protected void initGetData() {
        // Only sourceType 1 reads the intent. The sourceType 2 branch is empty, so that mode keeps
        // requestCode, groupId and username null.
        if (sourceType == 1) {
            Intent intent = getIntent();
            requestCode = intent.getStringExtra(getString(R.string.intent_key_code));
            if ("1".equals(requestCode)) {
                groupId = intent.getStringExtra(getString(R.string.intent_key_id));
                loadGroupMembers(groupId);
            } else if ("0".equals(requestCode)) {
                username = intent.getStringExtra(getString(R.string.intent_key_username));
            }
        } else if (sourceType == 2) {
        }

    }

    @Override
    protected void init() {
        // currentUser starts as an empty bean, so applyUserInfo has a non-null object to call
        // merge on once init has run.
        currentUser = new MemberInfoBean();
        loadContacts();
    }

    @Override
    protected void widgetListener() {
        titleView.setActivityFinish(this);
        contactListView
                .setOnItemClickListener(new SelectContactsToOtherItemClickListener(this));
        initLetterIndex();
        //创建广播接收事件
        IntentFilter intentFilter = new IntentFilter();
        // Registered here and unregistered in onDestroy; those two calls must stay paired so the
        // receiver is neither leaked nor unregistered without having been registered.
        intentFilter.addAction("com.quavalia.bydfans.service.ChatService.sendrequestsuccess");
        intentFilter.addAction("com.quavalia.bydfans.service.ChatService.disconnect");
        chatReceiver = new SelectContactsToOtherReceiver(this);
        registerReceiver(chatReceiver, intentFilter);
        searchEditText.addTextChangedListener(new SelectContactsToOtherTextWatcher(this));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(chatReceiver);
        super.onDestroy();
    }

    // 初始化字母索引
    public void initLetterIndex() {
        letterIndexView.setVisibility(View.VISIBLE);
        letterIndexView.init(new SelectContactsToOtherCallback(this));
    }

    private void loadGroupMembers(String groupId) {
        ThreadPoolHelper.execute(new SelectContactsToOtherLoader(this, groupId));
    }

    public void loadContacts() {
        ParallelTaskExecutor.execute(new SelectContactsToOtherTask(this, this, "", false));
    }

    final void searchContacts(String text) {
        // Each call queues a separate request task carrying the search text, and nothing here
        // cancels a search started earlier.
        ParallelTaskExecutor.execute(new SelectContactsToOtherRequestTask(this, text));
    }

    void applyUserInfo(ResponseBean response) {
        // The bean returned by merge replaces currentUser before OpenSelectedChatTask is queued,
        // so the task starts only after the update.
        currentUser = currentUser.merge((MemberInfoBean) response.getObject());
        ParallelTaskExecutor.execute(new OpenSelectedChatTask(this));
    }
}
