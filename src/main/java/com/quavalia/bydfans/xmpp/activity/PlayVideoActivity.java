/*
 * Plays a local video file with standard media controls. The file path arrives as an intent extra,
 * and playback starts as soon as init runs.
 */
package com.quavalia.bydfans.xmpp.activity;

import android.net.Uri;
import android.widget.MediaController;
import android.widget.VideoView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.view.TitleView;

import java.io.File;

/**
 * 播放视频
 */
public class PlayVideoActivity extends BaseActivity{
	private VideoView					videoView;			//视频
	private TitleView					titleView;			//标题
	
	@Override
	protected int getContentViewId() {
		return R.layout.activity_play_video;
	}
	
	@Override
	protected void findViews() {
		this.titleView=(TitleView)findViewById(R.id.view_title);
		this.titleView.setTitle(getResources()
				.getString(R.string.activity_play_video_title));
		
		this.videoView=(VideoView)findViewById(R.id.view_video);
	}
	
	@Override
	protected void init() {
		// Requires extras holding the path key. The value is a filesystem path, turned into a file
		// URI below.
		String path=getIntent().getExtras().getString(getString(R.string.intent_key_path));
		
		Uri uri=Uri.fromFile(new File(path));
		
		// The MediaController adds play, pause and seek controls over the VideoView.
		MediaController controller=new MediaController(PlayVideoActivity.this);
		videoView.setMediaController(controller);
		videoView.setVideoURI(uri);
		videoView.start();
        videoView.requestFocus();
	}
	
	@Override
	protected void initGetData() {
		
	}
	
	@Override
	protected void widgetListener() {
		titleView.setActivityFinish(PlayVideoActivity.this);
	}
}
