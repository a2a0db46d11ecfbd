/*
 * Lists notice messages and reloads them in a background task whenever the screen comes to the
 * front. init creates the messages list once and hands it to ArmMessageAdapter, so the activity
 * and the adapter share that one list. Item clicks and the title's back button go to
 * AllArmItemClickListener and AllArmExitListener, each given this activity.
 */
package com.quavalia.bydfans.dixun.acitvity;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.dixun.adapter.ArmMessageAdapter;
import com.quavalia.bydfans.dixun.bean.NoticeBean;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.view.TitleView;
import com.quavalia.bydfans.xmpp.manager.NotificationHelper;

import java.util.ArrayList;

public class AllArmActivity extends BaseActivity {
    private TitleView titleView;
    private ListView listView;
    ArrayList<NoticeBean> messages;
    ArmMessageAdapter adapter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_dixun_message_arm;
    }

    @Override
    protected void findViews() {
        // Every notification is cancelled while the views are looked up, before the list is
        // filled.
        new NotificationHelper().cancelAllNotifications(this);  
        
        titleView = (TitleView)this.findViewById(R.id.tit_dixun_message_arm);
        listView =(ListView)this.findViewById(R.id.listview_arm);
    }

    @Override
    protected void init() {
    	messages=new ArrayList<NoticeBean>();
		adapter=new ArmMessageAdapter(this, messages);
		listView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
       	/*
    	 * 获取消息
    	 */
    	loadMessages();
    	
    	// Loading is queued before super.onResume and runs on every resume, not only the first.
    	super.onResume();
    }
    
    @Override
	protected void initGetData() {
		
	}

	@Override
    protected void widgetListener() {
		//listView 	 list item click listener
		listView.setOnItemClickListener(new AllArmItemClickListener(this));
		
		//titleView 	 退出
		titleView.setBackButton(new AllArmExitListener(this));
    }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Sent for every key press, not only back, and before the default key handling runs.
		Intent reflushMsgInfo=new Intent("com.quavalia.bydfans.dixun.view.DiXunMessageContentView.exit_reflush_msg_unread_count");
		sendBroadcast(reflushMsgInfo);
		return super.onKeyDown(keyCode, event);
	}
	
	
	/*
	 * 获取消息
	 */
	private void loadMessages()
	{         
		ParallelTaskExecutor.execute(new AllArmRequest(this,this,"",true )); 
	}



}
