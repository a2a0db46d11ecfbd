/*
 * Displays one forum notice from intent extras: the title and a relative time go into text views,
 * and the HTML body goes into a WebView. findViews sets up the title bar, and init reads the
 * "title", "time" and "content" extras and fills the views.
 */
package com.quavalia.bydfans.dicar.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.util.TimeUtils;
import com.quavalia.bydfans.view.TitleView;

public class BBSNoticePostActivity extends BaseActivity
{

	private TitleView titleView;

	WebView           contentView;

	private TextView  titleText;
	private TextView  timeText;

	@Override
	protected int getContentViewId()
	{
		return R.layout.bbs_activity_post_notice;
	}

	@Override
	protected void findViews()
	{
		titleView = (TitleView) findViewById(R.id.bbs_view_title_post_notice);
		titleView.setTitle(getResources().getString(R.string.bbs_post_notice));
		titleView.setActivityFinish(this);
		contentView = (WebView) findViewById(R.id.bbs_web_post_notice_content);
		titleText = (TextView) findViewById(R.id.bbs_txt_post_notice_title);
		timeText = (TextView) findViewById(R.id.bbs_txt_post_notice_time);
	}

	@Override
	protected void init()
	{
		Bundle b = getIntent().getExtras();
		String title = b.getString("title");
		String time = b.getString("time");
		String content = b.getString("content");
		contentView.setWebViewClient(new PostNoticeWebViewClient(this));
		contentView.getSettings().setDefaultTextEncodingName("utf-8");
		// The body is loaded as UTF-8 HTML with an empty base URL.
		contentView.loadDataWithBaseURL("", content, "text/html", "utf-8", "");
		titleText.setText(title);
		// "time" is in seconds, and multiplying by 1000 gives the milliseconds formatRelativeTime
		// takes; it must be numeric text, or parseLong throws.
		timeText.setText(TimeUtils.formatRelativeTime(Long.parseLong(time) * 1000));
	}

	@Override
	protected void initGetData()
	{

	}

	@Override
	protected void widgetListener()
	{

	}

}
