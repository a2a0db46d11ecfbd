/*
 * Searches the message history of one chat, personal or group as chosen by the static mode, and
 * lists the records in a MessageRecordAdapter. initGetData picks the target id and init starts a
 * background load task on ParallelTaskExecutor. The clear, text-change, back and item-click
 * listeners share the lists records, searchResults and chatRecords through this activity.
 */
package com.quavalia.bydfans.xmpp.activity;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.xmpp.adapter.MessageRecordAdapter;
import com.quavalia.bydfans.xmpp.bean.ChatShowBean;

import java.util.ArrayList;

public class SearchChatRecordActivity extends BaseActivity{
	/**
	 * Static, so a caller sets it before starting this screen, and it keeps its value for later
	 * launches.
	 */
	public static int mode=0;                             //聊天模式：0个人聊天，1群聊
	MessageRecordAdapter         adapter;                 //消息列表适配器
	EditText                     searchEdit;              //搜索框
	ImageView                    deleteButton;            //删除图标
	TextView                     emptyView;               //提示信息
	ArrayList<ChatShowBean>      records;                 //历史聊天信息
	protected ArrayList<ChatShowBean> searchResults;      //对应信息
	/**
	 * Created with the field, so the list exists before findViews builds the adapter over it.
	 */
	protected ArrayList<ChatShowBean> chatRecords=new ArrayList<ChatShowBean>();//要显示的数据
	private TextView             backView;                //返回
	private ListView             listView;
	String                       targetId;                //目标id
	
	@Override
	protected int getContentViewId() {
		return R.layout.activity_chat_meg_search;
	}

	@Override
	protected void findViews() {
		this.backView=(TextView)findViewById(R.id.txt_back);
		this.emptyView=(TextView)findViewById(R.id.txt_empty_mention);
		this.deleteButton=(ImageView)findViewById(R.id.img_dicar_search_delete);
		this.searchEdit=(EditText)findViewById(R.id.edit_search);
		this.listView=(ListView)findViewById(R.id.listview_content_chat_info);
		this.adapter=new MessageRecordAdapter(SearchChatRecordActivity.this, chatRecords);
		this.listView.setAdapter(adapter);
	}

	@Override
	protected void init() {
		// searchResults starts empty on every init.
		searchResults=new ArrayList<ChatShowBean>();
		// A mode other than 0 or 1 starts no load task.
		switch (mode) {
			case 0://个人聊天
				loadPersonalRecords();
				break;
			case 1://群聊
				loadGroupRecords();
				break;
		}
	}

	@Override
	protected void initGetData() {
		// For a mode other than 0 or 1, targetId stays null.
		switch (mode) {
			case 0://个人聊天
				// In personal mode the target comes from TApplication.chatObject, not from an
				// intent extra.
				this.targetId=TApplication.chatObject.getId();
				break;
			case 1://群聊
				// In group mode, the group id must come as a string extra keyed by the
				// chat_group_id resource.
				this.targetId=getIntent().getStringExtra(getString(R.string.chat_group_id));
				break;
		}
	}

	@Override
	protected void widgetListener() {
		deleteButton.setOnClickListener(new SearchClearListener(SearchChatRecordActivity.this));
		searchEdit.addTextChangedListener(new SearchTextWatcher(SearchChatRecordActivity.this));
		backView.setOnClickListener(new SearchBackListener(SearchChatRecordActivity.this));
		listView.setOnItemClickListener(new SearchItemClickListener(SearchChatRecordActivity.this));
	}
	
	private void loadPersonalRecords() {
		// The activity is passed twice, as context and as owner, together with the wait text shown
		// while loading.
		ParallelTaskExecutor.execute(new SearchChatLoadTask(
			SearchChatRecordActivity.this, SearchChatRecordActivity.this, getString(R.string.process_get_message_wait), true));
	}
	
	private void loadGroupRecords() {
		ParallelTaskExecutor.execute(new SearchGroupLoadTask(
			SearchChatRecordActivity.this, SearchChatRecordActivity.this, getString(R.string.process_get_message_wait), true));
    }
}
