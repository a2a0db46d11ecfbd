/*
 * Shows a news list split into channel tabs: a strip of RadioButton tabs above a pull-to-refresh
 * list, with a footer that tells whether more pages exist. init looks up the views, wires the
 * listeners, builds the list and registers a receiver for menu picks. Background callbacks run on
 * ParallelTaskExecutor fetch channels and pages, and buildTabs and showResult put the results on
 * screen. Checking a tab clears the list and refreshes it, and a pull-down loads page 1 of the
 * selected channel in refresh mode. page, items, channels, selectedIndex and tabWidths are package
 * fields that the helper classes read and write.
 */
package com.quavalia.bydfans.dicar.view;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.InformationApi;
import com.quavalia.bydfans.commentbase.adapter.MessageListAdapter;
import com.quavalia.bydfans.commentbase.model.HomeNewsBean;
import com.quavalia.bydfans.commentbase.model.ListBean;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.dicar.model.MegChannelBean;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.util.ThreadPoolHelper;
import com.quavalia.bydfans.view.pullview.PullToRefreshBase;
import com.quavalia.bydfans.view.pullview.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 地车资讯页面
 */
@SuppressLint({ "SimpleDateFormat", "InflateParams", "HandlerLeak" })
public class DiCarMessageView extends LinearLayout implements PullToRefreshBase.OnRefreshListener {
	// 默认为1
	int page;
	// 当前显示的数据
	ArrayList<HomeNewsBean> items;
	//底部加载更多
	private final int refreshMode = 2;
    // Mode codes for showResult: refreshMode 2 replaces the list and loadMoreMode 3 appends to it.
    private final int loadMoreMode = 3;
	View footerView;
	TextView footerText;
	ProgressBar footerProgress;
	//列表
	PullToRefreshListView listView;
	MessageListAdapter adapter;
	// tab是否正在加载
	boolean loading;
	// 标记：正在加载更多
  	private boolean  loadingMore = false;

      //初始地车资讯频道
      ArrayList<MegChannelBean> channels=new ArrayList<MegChannelBean>();
      // Holds the channel reply. MenuEntryClickListener reads its object as the ListBean of
      // channels.
      ResponseBean response=null;
	
	// Width of each tab by index, filled by ChannelPreDrawListener and summed by TabCheckListener
	// to scroll the strip.
	int[] tabWidths;
    boolean noMore=false;
    
    //被选中的频道
    int selectedIndex;
    
    //context
    Context context;
    
    //广播接收器
    private BroadcastReceiver menuReceiver;
    String selectedChannel="全部";
    boolean channelsLoaded = false;
    private final int channelMessageWhat = 100;
    //资讯API
    InformationApi dataHelper;
    
    public DiCarMessageView(Context context) {
        super(context);
        init(context);
    }

    public DiCarMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    
    /**
     * 初始化地车关键字属性
     */
    private void init(Context context) {
        this.context=context;
        // findViews must run first, because setClickListener and initList use the views it finds.
        // initList also needs the context stored just above for the adapter.
        findViews(context);
        setClickListener(context);
        initList();
        //注册广播接收器
        registerMenuReceiver(context);
    }
    
    /**
     * 初始化资讯列表
     */
    private void initList(){
        items = new ArrayList<HomeNewsBean>();
        loading = false;
        page = 1;
        dataHelper=new InformationApi();
      //底部加载更多
       footerView = LayoutInflater.from(getContext()).inflate(
               R.layout.pull_to_refresh_footer, null);
       footerText = (TextView) footerView
               .findViewById(R.id.pull_to_refresh_footer_text);
       footerProgress = (ProgressBar) footerView
               .findViewById(R.id.pull_to_refresh_footer_progress);
       footerView.setEnabled(false);
       footerView.setOnClickListener(new OnClickListener() {
           
           @Override
           public void onClick(View v) {
           }
       });
       
       listView = (PullToRefreshListView) findViewById(R.id.list_news);
       
       // The footer stays hidden until finishLoading shows it after the first result.
       footerView.setVisibility(View.GONE);
       listView.getRefreshableView().setFooterDividersEnabled(false);
       adapter = new MessageListAdapter(context, items);
       
       // The footer is added before setAdapter, as older ListView versions require.
       listView.getRefreshableView().addFooterView(footerView);
       listView.getRefreshableView().setAdapter(adapter);
       listView.setOnRefreshListener(this);
      
       ThreadPoolHelper.execute(new MessageTitleRunnable(this));
       selectedIndex=0;
    }

    // Field initializers run before the constructor body, so this handler already exists when init
    // starts background work.
    final Handler handler = new MessageHandler(this);
 
    /**
     * 获取频道
     */
    final void getChannel() {
		ParallelTaskExecutor.execute(new MessageListCallback(this));
    }
    
    /**
     * 加载数据
     * @param param
     * @param curTitle
     */
    String query;
    // Marks a load in progress and remembers the query, then runs MessagePageCallback with the
    // current page. curTitle is passed through unchanged; onPullToDownRefresh puts refreshMode in
    // it.
    void loadData(String param,int curTitle){
        loading = true;
        query=param;
        //在后台任务中执行
		ParallelTaskExecutor.execute(new MessagePageCallback(this, param, page, curTitle));
    }
    
    /**
     * 结束加载！
     */
    public void finishLoading(){
        // Ends the pull animation, clears loading and shows the footer text with its spinner
        // hidden.
        listView.onRefreshComplete();
        listView.getRefreshableView().setFooterDividersEnabled(true);
        loading = false;
        footerView.setVisibility(View.VISIBLE);
        footerProgress.setVisibility(View.GONE);
    }
    
    /**
     * 显示新数据
     */
    private int lastCount;
    // In refresh mode the list is cleared and page becomes 2, the next page after 1. In load-more
    // mode page advances only if the list grew since the last load-more and the reply has items.
    // Any batch under 20 items marks the end. For example, a refresh bringing 20 items leaves page
    // 2 and the pull label. A later load-more of 7 items finds lastCount 0 against 20 items, so
    // page becomes 3, and because 7 is under 20 the footer switches to no more.
    void showResult(ResponseBean data,int mode) {
	    if (refreshMode==mode) {               	
               page=2;
               lastCount=0;
               //清理原有数据！
               items.clear();
		}
	    if(loadMoreMode==mode){
	    	 //当前条目结果与上一次加载条目项一致，或无新消息，则提示没有更多
            if ((lastCount == items.size())|| ((ListBean) data.getObject()).getModelList().size() <= 0) {
          	footerText.setText(R.string.no_more_news);
          	noMore=true;
          } else {
              page+=1;
          }
          lastCount = items.size(); 
          loadingMore = false;
          }
        ListBean dataBean = (ListBean)data.getObject();
        ArrayList<HomeNewsBean> newData = dataBean.getModelList();
        if(newData.size()<Integer.parseInt("20")){
            footerText.setText(R.string.no_more_news);
            noMore=true;
        }else{
            footerText.setText(R.string.pull_to_refresh_down_label);
        }
        items.addAll(newData);
        adapter.notifyDataSetChanged();
        finishLoading();
        // With no items the empty view replaces the list, so a channel with no news shows a
        // message rather than a blank list.
        if(items.size()==0){
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.INVISIBLE);
        }else{
            emptyView.setVisibility(View.INVISIBLE);
            listView.setVisibility(View.VISIBLE);
        }
        
    }
    
    /**
     * 动态生成频道
     * @param context
     */
    final void buildTabs(Context context) {
    	// All tabs are rebuilt from channels. Each RadioButton's id is its index, which
    	// TabCheckListener stores as selectedIndex and MenuChoiceReceiver looks up.
    	tabGroup.removeAllViews();
        // 动态创建频道
        for (int i = 0; i < channels.size(); i++) {
            RadioButton radioButton = (RadioButton) View.inflate(context, R.layout.view_radiobutton, null);
            radioButton.setText(channels.get(i).getCatname());
            radioButton.setId(i);
            if(i==selectedIndex){
            	radioButton.setChecked(true);
            }
            tabGroup.addView(radioButton);
        }
        // 测量每个tab的长度。
    	rootView.getViewTreeObserver().addOnPreDrawListener(
                                        new ChannelPreDrawListener(this));
    	//滑动到选中项
    	tabGroup.check(selectedIndex);
    }

    public void loadIfNeeded() {
		// Only while channels are not yet loaded: fetches them and checks the first tab.
		if (!channelsLoaded) {
			getChannel();
			tabGroup.check(0);
		}
	}
    
    public void selectFirstTab() {
    	tabGroup.check(0);
	}
    
    /**
     * 注册广播接收器
     * 接收传递的频道代码
     * @param context
     */
    private void registerMenuReceiver(Context context) {
    	menuReceiver = new MenuChoiceReceiver(this);
        IntentFilter filter = new IntentFilter();
        // MenuChoiceReceiver gets only broadcasts with exactly this action.
        filter.addAction("com.quavalia.bydfans.dicar.view.DiCarMessageView.getmenu.data");
        context.registerReceiver(menuReceiver, filter);
    }
    
    public void unregisterMenuReceiver() {
		// The owner has to call this when it is done with the view, since init registered the
		// receiver on the context.
		if (menuReceiver != null) {
			context.unregisterReceiver(menuReceiver);
		}
	}
    
    /**
     * 寻找View中的组件
     * 
     * @param context
     */
    private View rootView;
    RadioGroup tabGroup;
    HorizontalScrollView tabScroll;
    private ImageView choiceImage;
    private View emptyView;
    private void findViews(Context context) {
    	
    	// Inflating with this as the root attaches the layout's children to this LinearLayout, so
    	// findViewById on this finds them, as initList does.
    	rootView = View.inflate(context, R.layout.view_dicar_mes_context, this);
    	
    	listView=(PullToRefreshListView)rootView.findViewById(R.id.list_news);
    	tabGroup = (RadioGroup) rootView.findViewById(R.id.group_dicar_message);
        tabScroll = (HorizontalScrollView) rootView.findViewById(R.id.horizontalScrollView_diche);
        choiceImage=(ImageView)rootView.findViewById(R.id.img_choice);
        emptyView = rootView.findViewById(R.id.act_no_news_group);
    }
    
    /**
     * 设置事件监听器
     * @param context
     */
    private void setClickListener(Context context){
    	//弹出menu
    	choiceImage.setOnClickListener(new MenuEntryClickListener(this, context));
    	
        //RadioButton 选择监听器
        tabGroup.setOnCheckedChangeListener(new TabCheckListener(this));
        
        //滑动监听器
        listView.setOnScrollListener(new MessageScrollListener(this));
        
        // 监听列表项单击
        listView.getRefreshableView().setOnItemClickListener(new MessageItemClickListener(this, context));
    }
    
   //加载更多处理
    @Override
    public void onPullToUpRefresh() {
    }

	//刷新处理    
    @Override
    public void onPullToDownRefresh() {
       // With zero or one channel, the channels are discarded and fetched again instead of loading
       // items.
       if(channels.size()<= 1){
          	//只有一个channel
          	//重新加载频道
        	channels.clear();
          	getChannel();
          }else{
        	  // 1. 设置footer提示
        		emptyView.setVisibility(View.INVISIBLE);
        		listView.setVisibility(View.VISIBLE);
        		footerView.setVisibility(View.GONE);
        		listView.getRefreshableView().setFooterDividersEnabled(false);
        		// 2. 执行加载数据操作
        		page = 1;
        		noMore=false;
        		// The channel's catid, as text, is the query. A channel whose name ends in 全部
        		// loads with an empty query instead.
        		query = channels.get(selectedIndex).getCatid()+"";
        		if(channels.get(selectedIndex).getCatname().endsWith("全部")){
        			query="";
        		}
        		// 3. 加载【选中】频道下的列表数据
        		selectedChannel=channels.get(selectedIndex).getCatname();
        		// refreshMode makes showResult replace the list and reset page to 2.
        		loadData(query,refreshMode);
          }
    }
}
