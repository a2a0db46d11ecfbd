/*
 * Shows questions and answers split into menu tabs: a strip of RadioButton tabs over a
 * pull-to-refresh list of DiCarQABean items, plus an ask button and a retry text. init looks up
 * the views, wires the click and tab listeners, builds the list and registers a receiver for
 * answer and list-refresh broadcasts. Callbacks run on ParallelTaskExecutor fetch menus and pages.
 * buildTabs turns the menus into tabs, and showResult applies a page in refresh or load-more mode.
 * A pull-down reloads page 1 of the selected menu, or fetches the menus again when there is at
 * most one.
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
import com.quavalia.bydfans.commentbase.model.ListBean;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.dicar.adapter.QuestionListAdapter;
import com.quavalia.bydfans.dicar.model.DiCarQABean;
import com.quavalia.bydfans.dicar.model.MenuStepBean;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.util.ThreadPoolHelper;
import com.quavalia.bydfans.view.pullview.PullToRefreshBase;
import com.quavalia.bydfans.view.pullview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 地车--问答----
 */
@SuppressLint({ "SimpleDateFormat", "InflateParams", "HandlerLeak" })
public class DiCarQuestionAndAnswerView extends LinearLayout implements PullToRefreshBase.OnRefreshListener {
	
	// 默认为1
	int page;
	// 当前显示的数据
	List<DiCarQABean> questions;
	//底部加载更多
	private final int refreshMode = 2;
    // Mode codes for showResult: refreshMode 2 replaces the questions and loadMoreMode 3 appends
    // to them.
    private final int loadMoreMode = 3;
	View footerView;
	TextView footerText;
	ProgressBar footerProgress;
	//列表
	PullToRefreshListView listView;
	QuestionListAdapter adapter;
	// tab是否正在加载
	boolean loading;
	// 标记：正在加载更多
  	private boolean  loadingMore = false;

      //初始地车资讯频道
      ArrayList<MenuStepBean> channels=new ArrayList<MenuStepBean>();
      ResponseBean response=null;
	
	// Width of each tab by index. buildTabs registers ChildWidthMeasureListener with this view to
	// measure the tabs.
	int[] tabWidths;
    boolean noMore=false;
    
    //被选中的频道
    int selectedIndex;
    
    //context
    Context context;
    
    //广播接收器
    private BroadcastReceiver menuReceiver;
    // Name of the menu last loaded by a pull-down. It starts as 全部问题.
    private String selectedChannel="全部问题";
    boolean channelsLoaded = false;
    private final int channelMessageWhat = 100;
    //资讯API
    InformationApi dataHelper;
    
   
	//寻找View中的组件
    private View rootView;
    private ImageView goAskButton;
    RadioGroup tabGroup;
    HorizontalScrollView tabScroll;
    private ImageView choiceImage;
    private View emptyView;
    TextView retryText;
    
    public DiCarQuestionAndAnswerView(Context context) {
        super(context);
        init(context);
    }

    public DiCarQuestionAndAnswerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    
    /**
     * 初始化地车关键字属性
     */
    private void init(Context context) {
        this.context=context;
        // findViews must come first: setClickListener uses the buttons it finds, and initList
        // hands goAskButton and the list view to the adapter.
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
    	questions = new ArrayList<DiCarQABean>();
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
       listView = (PullToRefreshListView) findViewById(R.id.list_q_a_news);
       footerView.setVisibility(View.GONE);
       listView.getRefreshableView().setFooterDividersEnabled(false);
       // Besides the data, the adapter gets the row layout, the list view, the value 1 and
       // goAskButton, which findViews has already set by this point.
       adapter = new QuestionListAdapter(context, questions, R.layout.item_dicar_qa_listview,listView,1,goAskButton);
       listView.getRefreshableView().addFooterView(footerView);
       listView.getRefreshableView().setAdapter(adapter);
       listView.setOnRefreshListener(this);
       ThreadPoolHelper.execute(new TitleSendTask(this));
       selectedIndex=0;
    }

    // Field initializers run before the constructor body, so this handler exists before init
    // starts any background task.
    final Handler handler = new QuestionListHandler(this);

    /**
     * 获取频道
     */
    final void getChannel() {
		ParallelTaskExecutor.execute(new QuestionListCallback(this));
    }
    
    /**
     * 加载数据
     * @param query
     * @param type
     * @param option
     */
    String query;
    // Marks a load in progress and stores the query, then runs QuestionPageCallback with the
    // current page and option. onPullToDownRefresh passes refreshMode as option.
    final void loadData(String query, String type, final int option){
    	loading = true;
    	//在后台任务中执行
    	this.query=query;
    	ParallelTaskExecutor.execute(new QuestionPageCallback(this,query,page,option));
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
	// Refresh mode clears questions and sets page to 2. Load-more mode advances page only when the
	// list grew since the previous load-more and the reply has items. A batch under 20 ends
	// paging. For example, a refresh of 20 questions followed by a load-more of 5 gives page 3,
	// and then no_more_qa because 5 is under 20.
	final void showResult(ResponseBean data, int mode){
        if (refreshMode==mode) {               	
               page=2;
               lastCount=0;
               //清理原有数据！
               questions.clear();
		}
	    if(loadMoreMode==mode){
	    	 //当前条目结果与上一次加载条目项一致，或无新消息，则提示没有更多
            if ((lastCount == questions.size())|| ((ListBean) data.getObject()).getModelList().size() <= 0) {
          	footerText.setText(R.string.no_more_qa);
          	noMore=true;
          } else {
              page+=1;
          }
          lastCount = questions.size(); 
          loadingMore = false;
          }
        ListBean dataBean = (ListBean)data.getObject();
        ArrayList<DiCarQABean> newData = dataBean.getModelList();
        if(newData.size()<Integer.parseInt("20")){
            footerText.setText(R.string.no_more_qa);
            noMore=true;
        }else{
            footerText.setText(R.string.pull_to_refresh_down_label);
        }
        questions.addAll(newData);
        adapter.notifyDataSetChanged();
        finishLoading();
        // An empty result shows the empty view in place of the list.
        if(questions.size()==0){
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
    	// Tabs are labelled with getMenu, and each tab's id is its index in channels, so checked
    	// ids map straight to menus.
    	tabGroup.removeAllViews();
        // 动态创建频道
        for (int i = 0; i < channels.size(); i++) {
            RadioButton radioButton = (RadioButton) View.inflate(context, R.layout.view_radiobutton, null);
            radioButton.setText(channels.get(i).getMenu());
            radioButton.setId(i);
            if(i==selectedIndex){
            	radioButton.setChecked(true);
            }
            tabGroup.addView(radioButton);
        }
        // 测量每个tab的长度。
    	rootView.getViewTreeObserver().addOnPreDrawListener(new ChildWidthMeasureListener(this));
    	//滑动到选中项
    	tabGroup.check(selectedIndex);
    }

    public void loadIfNeeded() {
		// Menus are fetched only while not yet loaded and at most one is held. Tab 0 is checked
		// only while not loaded and the list is empty. Whenever the list and adapter exist, the
		// list is refreshed and the adapter notified, whatever the earlier steps did.
		if (!channelsLoaded && channels.size() <= 1) {
			getChannel();
		}
		if (!channelsLoaded && questions.size()== 0) {
			tabGroup.check(0);
		}
		if(adapter !=null && listView!=null){
			listView.refresh();
			adapter.notifyDataSetChanged();
		}
		
		
	}
    
    /**
     * 注册广播接收器
     * 接收传递的频道代码
     * @param context
     */
    private void registerMenuReceiver(Context context) {
    	// Listens for the detail and ask screens' answer and refresh actions.
    	menuReceiver = new QaBroadcastReceiver(this);
        // Actions are matched by exact string, and all five are delivered to the same
        // QaBroadcastReceiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.quavalia.bydfans.dicar.activity.DiCarDetailChatActivity.set.answers");
        filter.addAction("com.quavalia.bydfans.dicar.activity.DiCarDetailChatActivity.get.answers");
        filter.addAction("com.quavalia.bydfans.dicar.activity.DiCarDetailChatActivity.add.answer");
        filter.addAction("com.quavalia.bydfans.dicar.view.DiCarQuestionAndAnswerView.reflush.list");
        filter.addAction("com.quavalia.bydfans.dicar.view.DiCarQuestionAndAnswerView.reflush.list.more");
        context.registerReceiver(menuReceiver, filter);
    }
    
    public void unregisterMenuReceiver() {
		// The owner has to call this when it is done with the view, since init registered the
		// receiver on the context.
		if (menuReceiver != null) {
			context.unregisterReceiver(menuReceiver);
		}
	}
    
  //寻找View中的组件
    private void findViews(Context context) {
    	
    	// Inflating with this as the root attaches the layout to this view, so the findViewById
    	// calls here and in initList reach the same children.
    	rootView = View.inflate(context, R.layout.view_dicar_qu_or_ans_context, this);
    	
    	listView=(PullToRefreshListView)rootView.findViewById(R.id.list_q_a_news);
    	retryText=(TextView) rootView.findViewById(R.id.txt_retry);
    	
    	tabGroup = (RadioGroup) rootView.findViewById(R.id.group_q_a_dicar_message);
        tabScroll = (HorizontalScrollView) rootView.findViewById(R.id.horizontalScrollView_q_a_diche);
        choiceImage=(ImageView)rootView.findViewById(R.id.img_q_a_choice);
        goAskButton=(ImageView)rootView.findViewById(R.id.img_go_ask);
        emptyView = rootView.findViewById(R.id.ll_q_a_no_news_group);
    }
    
    /**
     * 设置事件监听器
     * @param context
     */
    private void setClickListener(Context context){
    	//弹出menu
    	choiceImage.setOnClickListener(new OpenMenuClickListener(this, context));
    	
    	goAskButton.setOnClickListener(new AskQuestionClickListener(this, context));
    	
        //RadioButton 选择监听器
        tabGroup.setOnCheckedChangeListener(new MenuCheckedListener(this));
        
        // 监听列表项单击
        listView.getRefreshableView().setOnItemClickListener(new QuestionItemClickListener(this, context));
        
        // The retry text gets its own click handler, HideHintClickListener, bound to this view.
        retryText.setOnClickListener(new HideHintClickListener(this));
        
    }
    
   //加载更多处理
    @Override
    public void onPullToUpRefresh() {
    }

	//刷新处理    
    @Override
    public void onPullToDownRefresh() {
       // With zero or one menu, the menus are discarded and fetched again instead of loading
       // questions.
       if(channels.size()<= 1){
          	//只有一个channel
          	//重新加载频道
        	channels.clear();
          	getChannel();
          	// Nothing is loaded by this pull, so it ends here; the tab check that follows the
          	// channels starts the real refresh.
          	listView.onRefreshComplete();
          }else{
        	  // 1. 设置footer提示
        		emptyView.setVisibility(View.INVISIBLE);
        		listView.setVisibility(View.VISIBLE);
        		footerView.setVisibility(View.GONE);
        		listView.getRefreshableView().setFooterDividersEnabled(false);
        		// 2. 执行加载数据操作
        		page = 1;
        		noMore=false;
        		// The menu id, as text, is always the query here. No menu name maps to an empty
        		// query.
        		query = channels.get(selectedIndex).getMenuId()+"";
        		// 3. 加载【选中】频道下的列表数据
        		selectedChannel=channels.get(selectedIndex).getMenu();
        		// The empty string fills the type argument, and refreshMode makes showResult
        		// replace the list.
        		loadData(query,"",refreshMode);
          }
    }
}
