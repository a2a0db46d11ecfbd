/*
 * Shows one album's photos in a grid for picking up to maxCount images, with a message bar and a
 * send button. initGetData reads the max count, album and type from the intent. findViews hides
 * the message bar and adds a confirm action when the type is 1. widgetListener creates the
 * selection listener, and init builds the adapter with it. The hooks depend on one another:
 * selectType must be read before findViews, sendButton found before widgetListener, and
 * adapterListener set before init. Sending goes through showWaitDialog, which runs
 * PhotoSelectSubmitThread.
 */
package com.quavalia.bydfans.xmpp.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.activity.PhotoAlbumActivity;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.commentbase.model.PhotoAlbumBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.util.DialogUtils;
import com.quavalia.bydfans.view.TitleView;
import com.quavalia.bydfans.xmpp.adapter.AsyncPhotoSelectAdapter;

/**
 * 照片选择
 */
public class PhotoSelectActivity extends BaseActivity{
	Button                       sendButton;        //发送
	EditText                     messageEdit;       //发送消息信息
	private TitleView            titleView;         //标题
	private RelativeLayout       messageView;       //发送消息的布局
	private GridView             gridView;
	/**
	 * A value of 1 hides the message bar and puts a confirm action on the title; it is read from
	 * the "type" extra.
	 */
	private int                  selectType = 0;    //选择类型
	/**
	 * Replaced in initGetData by the max-count extra, which defaults to
	 * PhotoAlbumActivity.defaultMaxCount rather than 9.
	 */
	private int                  maxCount = 9;      //最多可选照片张数
	AsyncPhotoSelectAdapter      adapter;
	PhotoAlbumBean               album;
	private AsyncPhotoSelectAdapter.AsyncSelectionListener adapterListener;
	
	/**
	 * The handler is bound to this activity through PhotoSelectHandler.
	 */
	Handler handler=new PhotoSelectHandler(PhotoSelectActivity.this);
	
	@Override
	protected int getContentViewId() {
		return R.layout.activity_photoselect;
	}
	
	@Override
	protected void findViews() {
		this.titleView=(TitleView)findViewById(R.id.view_title);
		this.gridView=(GridView)findViewById(R.id.activity_photoselect_gridview);
		this.messageView=(RelativeLayout)findViewById(R.id.activity_photoselect_view_message);
		
		// Relies on initGetData having already set selectType.
		if (selectType==1) {
			this.messageView.setVisibility(View.GONE);
			
			TextView txt_right=titleView.getTxt_right();
			txt_right.setText(TApplication.appContext.getString(R.string.bbs_confirm));
			txt_right.setOnClickListener(new PhotoSelectBackListener(PhotoSelectActivity.this));
		}
		
		this.sendButton=(Button)findViewById(R.id.btn_send);
		this.messageEdit=(EditText)findViewById(R.id.edit_message);
		// Until a selection enables the button, sending is blocked.
		this.sendButton.setEnabled(false);//默认无效
	}
	
	@Override
	protected void init() {
		// Without an album extra, the grid has no adapter and the title keeps its default text.
		if (album!=null) {
			adapter=new AsyncPhotoSelectAdapter(this, maxCount, album, gridView, adapterListener);
			gridView.setAdapter(adapter);
			
			titleView.setTitle(album.getName());
		}
	}
	
	@Override
	protected void initGetData() {
		this.maxCount=getIntent().getIntExtra(
				getString(R.string.intent_key_max_counts), PhotoAlbumActivity.defaultMaxCount);
		
		Bundle bundle=getIntent().getExtras();
		if (bundle!=null) {
			this.album=(PhotoAlbumBean)bundle.getSerializable(getString(R.string.intent_key_serializable));
		}
		// Requires the intent to carry extras; when "type" is absent from them, the value is 0.
		this.selectType = getIntent().getExtras().getInt("type");
	}
	
	@Override
	protected void widgetListener() {
		titleView.setActivityFinish(PhotoSelectActivity.this);
		// adapterListener is created only here, so it reaches the adapter only if init runs after
		// this hook.
		this.adapterListener=new PhotoSelectCountListener(PhotoSelectActivity.this);
		this.sendButton.setOnClickListener(new PhotoSelectSubmitListener(PhotoSelectActivity.this));
	}
    
   /**
    * Shows the wait message while DialogUtils runs PhotoSelectSubmitThread.
    */
   final void showWaitDialog() {
		DialogUtils.showLoadingWithThread(this, getString(R.string.process_handle_wait),
			new PhotoSelectSubmitThread(PhotoSelectActivity.this));
   }
}
