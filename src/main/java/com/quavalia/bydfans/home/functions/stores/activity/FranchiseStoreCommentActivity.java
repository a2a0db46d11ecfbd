/*
 * Shows a store's comments under a rating summary. The store id, average score and comment count
 * come from intent extras, and the comments are loaded in pages by
 * FranchiseStoreCommentLoadCallback. A pull-down resets page, noMore and loadMode and starts a
 * load. onCommentsLoaded then clears or extends the shared comments list, switches between the
 * empty view and the list, creates the adapter on first data, and marks the last page. The package
 * fields page, noMore, loading and loadMode are the state shared with the load callback and the
 * scroll listener.
 */
package com.quavalia.bydfans.home.functions.stores.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.DealerApi;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.commentbase.model.ListBean;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.home.functions.stores.adapter.CommentListAdapter;
import com.quavalia.bydfans.home.functions.stores.bean.CommentBean;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.view.DefaultBgView;
import com.quavalia.bydfans.view.TitleView;
import com.quavalia.bydfans.view.pullview.PullToRefreshBase;
import com.quavalia.bydfans.view.pullview.PullToRefreshListView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 评论列表界面
 */
public class FranchiseStoreCommentActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener{
	private TitleView titleView;
	private RatingBar ratingBar;
	private TextView scoreText;
	private TextView countText;
	
    private PullToRefreshListView listView;
    private CommentListAdapter adapter;
	
	/**
	 * Read from the intent in initGetData; the load callback uses it to pick the store.
	 */
	String storeId;
	/**
	 * Reset to 1 by a pull-down, and increased only when a mode 2 load succeeds.
	 */
	int page;
	boolean noMore;
	boolean loading;
	
	View footerView;
    TextView footerText;
    ProgressBar footerProgress;
    
    /**
     * 1 clears the list before adding the page; 2 appends and advances page. Any other value
     * appends without changing page.
     */
    int loadMode;
	
	private DefaultBgView emptyView;
	
	DealerApi api;
	/**
	 * The adapter holds this same list object, so it is cleared and refilled in place and never
	 * reassigned.
	 */
	private final List<CommentBean> comments = new ArrayList<CommentBean>();
	
	@Override
	protected int getContentViewId() {
		return R.layout.activity_function_stores_comment;
	}

	@Override
	protected void findViews() {
		this.listView =  (PullToRefreshListView) this.findViewById(R.id.listview_comments);
		this.titleView = (TitleView) this.findViewById(R.id.tv_stores_comment);
		this.titleView.setActivityFinish(this);
		this.ratingBar = (RatingBar) this.findViewById(R.id.rb_commnet);
		this.scoreText = (TextView) this.findViewById(R.id.txt_score);
		this.countText = (TextView) this.findViewById(R.id.txt_comment_count);
		
		this.emptyView = (DefaultBgView) this.findViewById(R.id.view_default);
		this.emptyView.setContent(0, this.getString(R.string.function_stores_comments_null));

		this.footerView = View.inflate(this, R.layout.pull_to_refresh_footer, null);
        this.footerText = (TextView) this.footerView.findViewById(R.id.pull_to_refresh_footer_text);
        this.footerProgress = (ProgressBar) this.footerView.findViewById(R.id.pull_to_refresh_footer_progress);

        this.footerView.setVisibility(View.GONE);
        this.footerView.setEnabled(false);

        // The footer is added before any adapter is set, because the adapter is only created once
        // comments arrive.
        this.listView.getRefreshableView().addFooterView(this.footerView);
		this.listView.setOnRefreshListener(this);
	}

	@Override
	protected void init() {
		this.api = new DealerApi();
		
		this.listView.refresh();
	}

	@Override
	protected void initGetData() {
		Intent intent = this.getIntent();
		storeId = intent.getStringExtra(getString(R.string.intent_key_store_id));
		int commentCount = intent.getIntExtra(getString(R.string.intent_key_store_comment_num), 0);
		float score = intent.getFloatExtra(getString(R.string.intent_key_store_comment_avg), 0);
		ratingBar.setRating(score);
		
		// The pattern has no integer digit, so values below 1 lose their leading zero. For
		// example, 3.456 gives "3.46", 0.5 gives ".50" and 0 gives ".00", which is shown as "0".
		DecimalFormat df = new DecimalFormat(".00");
		String s = df.format(score);
		if(".00".equals(s)){
			this.scoreText.setText("0");
		}else{
			this.scoreText.setText(s);
		}
		
		this.countText.setText(commentCount + "人评论");
		
	}

	@Override
	protected void widgetListener() {
		this.listView.setOnScrollListener(new FranchiseStoreCommentScrollListener(this));
	}


	final void loadComments() {
		ParallelTaskExecutor.execute(new FranchiseStoreCommentLoadCallback(this));
	}

	final void onCommentsLoaded(ResponseBean response) {
		// Unchecked cast; the callback must deliver a ListBean of CommentBean.
		List<CommentBean> list = ((ListBean<CommentBean>)response.getObject()).getModelList();
		
		if(loadMode == 1){
			comments.clear();
        } else if(loadMode == 2){
            this.page ++;
        }
		comments.addAll(list);
		
		// With no comments, only an existing adapter is notified, so the list may never get an
		// adapter at all.
		if(comments.size() == 0){
			this.emptyView.setVisibility(View.VISIBLE);
			if(adapter != null){
				adapter.notifyDataSetChanged();
			}
		}else{
			this.emptyView.setVisibility(View.GONE);
			if(adapter == null){
				adapter = new CommentListAdapter(this, comments);
				this.listView.getRefreshableView().setAdapter(adapter);
			}else{
				adapter.notifyDataSetChanged();;
			}
		}
		
		finishLoading();
		// Judged by this page's size: a full page of 20 keeps load-more open, while 13 sets
		// noMore, which only a pull-down clears.
		if(list.size() < Integer.parseInt("20")){
           footerText.setText(R.string.no_more_comments);
           noMore = true;
        }else{
        	footerText.setText(R.string.pull_to_refresh_down_label);
        }
	}

	/**
	 * Shows the footer after every finished load, with dividers enabled from then on.
	 */
	public void finishLoading(){
        listView.onRefreshComplete();
        loading = false;
        listView.getRefreshableView().setFooterDividersEnabled(true);
        footerView.setVisibility(View.VISIBLE);
        footerProgress.setVisibility(View.GONE);
    }

	@Override
	public void onPullToDownRefresh() {
		// Restarting at page 1 with noMore cleared lets a refresh reopen paging after the last
		// page was reached.
		page = 1;
		noMore = false;
		loadMode = 1;
		loadComments();
	}

	@Override
	public void onPullToUpRefresh() {
		
	}

}
