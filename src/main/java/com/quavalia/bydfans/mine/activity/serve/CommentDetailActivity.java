/*
 * Shows the details of one comment for an order. initGetData reads the "orderId" extra and passes
 * it to loadDetail, which runs CommentDetailLoadTask on ParallelTaskExecutor. The reload text gets
 * a CommentDetailClickListener bound to this activity. The package-private view fields can be
 * filled by classes in this package that hold the activity.
 */
package com.quavalia.bydfans.mine.activity.serve;

import android.widget.RatingBar;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.view.AutoSizeGridView;
import com.quavalia.bydfans.view.TitleView;

public class CommentDetailActivity extends BaseActivity {
	private TitleView titleView;
	private TextView reloadText;
	TextView contentText, addressText, carText, commentTimeText;
	RatingBar scoreBar;
	String orderId;
	AutoSizeGridView photoGrid;

	@Override
	protected int getContentViewId() {
		return R.layout.activity_comment_details;
	}

	@Override
	protected void findViews() {
		titleView = (TitleView) findViewById(R.id.view_title);
		reloadText = (TextView) findViewById(R.id.reload_data);
		commentTimeText = (TextView) findViewById(R.id.txt_comment_time);
		scoreBar = (RatingBar) findViewById(R.id.ratingBar_comment_score);
		contentText = (TextView) findViewById(R.id.txt_content);
		addressText = (TextView) findViewById(R.id.txt_dealer_address);
		carText = (TextView) findViewById(R.id.txt_carString);
		photoGrid = (AutoSizeGridView) findViewById(R.id.gridView_comment_photo);
	}

	@Override
	protected void init() {
	}

	@Override
	protected void initGetData() {
		orderId = getIntent().getStringExtra("orderId");
		loadDetail(orderId);
	}

	@Override
	protected void widgetListener() {
		titleView.setActivityFinish(this);
		reloadText.setOnClickListener(new CommentDetailClickListener(this));

	}

	/**
	 * 加载评论详情
	 */
	public void loadDetail(String orderId) {
		// The id is a parameter, and the method is public, so the stored orderId can be passed
		// again for a reload; the task receives false where the form screens pass true.
		ParallelTaskExecutor.execute(new CommentDetailLoadTask(this,
				CommentDetailActivity.this, "加载中...", false, orderId));
	}

}
