/*
 * Shows one dealer store's details: the store's photos, name, rating, address, distance, collect
 * state and comments. Store data and a service type come in through the launching intent's extras.
 * initGetData builds a function grid, keeping only entries whose app features are enabled, then
 * starts a background load. bindStoreData copies a loaded storeBean into the views, registers the
 * location, comment and grid click listeners, and builds a looping photo slider. The slider pads
 * its URL list with a copy of the last image in front and the first image behind. onPageSelected
 * and AutoScrollTask jump across those copies, and the 5000 ms auto-scroll is posted in
 * widgetListener and removed in onDestroy.
 */
package com.quavalia.bydfans.home.functions.stores.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.DealerApi;
import com.quavalia.bydfans.dicar.view.SharePostView;
import com.quavalia.bydfans.home.adapter.FunctionGridAdapter;
import com.quavalia.bydfans.home.functions.repair.activity.CarMaintainActivity;
import com.quavalia.bydfans.home.functions.repair.activity.CarRepairActivity;
import com.quavalia.bydfans.home.functions.showrooms.activity.ShowRoomsActivity;
import com.quavalia.bydfans.home.functions.stores.adapter.CommentListAdapter;
import com.quavalia.bydfans.home.functions.stores.adapter.StoreDetailPhotoAdapter;
import com.quavalia.bydfans.home.functions.stores.phone.StoreInfoPopup;
import com.quavalia.bydfans.home.functions.testdrive.activity.FunctionTestDriverActivity;
import com.quavalia.bydfans.home.functions.winwin.bean.StoresBean;
import com.quavalia.bydfans.commentbase.activity.LoginOrRegistActivity;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.task.ProgressDialogUtil;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.util.ArrayUtils;
import com.quavalia.bydfans.util.DecimalUtil;
import com.quavalia.bydfans.util.DialogUtils;
import com.quavalia.bydfans.util.UserSession;
import com.quavalia.bydfans.util.ViewUtils;
import com.quavalia.bydfans.view.AutoSizeListView;
import com.quavalia.bydfans.widget.MyGridView;

import java.util.ArrayList;

/**
 * @Desc 商家详情页面
 */
public class FranchiseStoresDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, AdapterView.OnItemClickListener {

    private ImageView backButton;// 返回按钮
    private TextView titleText;// 标题
    private LinearLayout rootView;// 父容器

    /**
     * Chooses the grid contents in initGetData: 0 takes the pre-sale branch, and any other value
     * takes the after-sale branch.
     */
    private int serviceType = 0;// 服务类型：0售前服务，1售后服务
    private String storeData;// 商家数据
    DealerApi dealerApi;// Api
    ViewPager photoPager;// 商家图片容器
    /**
     * Holds one view per entry of photoUrls, including the two padding pages, so it stays
     * index-aligned with that list.
     */
    private final ArrayList<ImageView> photoViews = new ArrayList<ImageView>();// 商家图片列表
    /**
     * Holds one dot per real image, with ids equal to their pager positions (1 to n), so
     * check(position) selects the matching dot.
     */
    private RadioGroup dotsContainer;// 小点点容器
    private TextView storeNameText;// 商家名称
    private RatingBar levelRatingBar;// 商家等级条
    private TextView levelNumText;// 商家等级数字
    private TextView locationText;// 地址
    private TextView distanceText;// 距离
    private RelativeLayout locationLayout;// 查看地图按钮布局
    RelativeLayout commentsLayout;// 查看全部评论按钮布局
    TextView commentsCountText;// 评论总数
    private MyGridView functionGrid;// 功能列表
    AutoSizeListView commentListView;// 评论列表
    View commentLevelView;// 评论等级视图
    TextView noCommentsText;// 暂无评论信息
    RatingBar commentLevelBar;// 商家评论等级条
    TextView commentNumText;// 商家评论等级数字
    CommentListAdapter commentAdapter;// 评论适配器
    View commentMoreLine;// 查看更多评论分隔线
    /**
     * Kept parallel to functionNames: every removal drops a name together with its icon, so a grid
     * position indexes both arrays.
     */
    private int[] functionIcons;
    private String[] functionNames;// 功能
    /**
     * Full, unfiltered resource arrays, kept so onItemClick can identify a clicked name whatever
     * entries were filtered out.
     */
    private String[] preFunctionItems, afterFunctionItems;
    StoresBean storeBean;// 商家信息
    int viewWidth, viewHeight;// 视图宽高
    /**
     * Pager position of the shown real image, within 1 to pageCount-1 once the slider is built.
     */
    private int currentPage;// 当前滑动图片下标
    /**
     * Equals photoUrls.size() - 1; for example, 3 images give 5 URLs and pageCount 4, so the last
     * real position is 3, which is pageCount - 1.
     */
    private int pageCount;// 图片总数
    private StoreInfoPopup storeInfoPopup;// 查看商家详情提示框
    PopupWindow popup;// 弹出框
    ImageView collectButton;// 收藏按钮
    /**
     * Laid out as [last, img1 … imgN, first], so "a,b,c" becomes [c, a, b, c, a].
     */
    final ArrayList<String> photoUrls = new ArrayList<String>();// 商家图片对象集合
    /**
     * Created during construction, so it posts to the looper of the thread that builds the
     * activity.
     */
    final Handler scrollHandler = new Handler();// 自动滚动时间控制句柄
    AutoScrollTask scrollTask;// 自动滚动任务对象
    private final int scrollInterval = 5000;// 自动滚动时间
    ScrollView scrollView;
    int commentLevelScore;//评论等级分数
    int lastTouchY, downX, downY;// 触摸按下的位置
    int commentCount;//评论数量
    float commentAverage;//评论平均分
    private String distanceLabel;

    /**
     * Share click listener that holds a reference back to this activity.
     */
    private final SharePostView.ShareClickListener callbackListener = new FranchiseStoreDetailDialogListener(this);


    @Override
    protected int getContentViewId() {
        return R.layout.activity_franchise_stores_detail;
    }

    @Override
    protected void findViews() {
        rootView = (LinearLayout) findViewById(R.id.ll_rootView);
        backButton = (ImageView) findViewById(R.id.img_back);
        collectButton = (ImageView) findViewById(R.id.img_collect);
        titleText = (TextView) findViewById(R.id.txt_title_name);
        backButton.setOnClickListener(this);
        collectButton.setOnClickListener(this);
        photoPager = (ViewPager) findViewById(R.id.viewPager_photos);
        dotsContainer = (RadioGroup) findViewById(R.id.rg_dots_container);
        photoPager.setOnPageChangeListener(this);
        storeNameText = (TextView) findViewById(R.id.txt_pre_stores_name);
        levelRatingBar = (RatingBar) findViewById(R.id.ratingBar_level);
        levelNumText = (TextView) findViewById(R.id.txt_level_num);
        locationText = (TextView) findViewById(R.id.txt_store_location);
        distanceText = (TextView) findViewById(R.id.txt_store_distance);
        locationLayout = (RelativeLayout) findViewById(R.id.rl_view_location);
        functionGrid = (MyGridView) findViewById(R.id.gridView_functions);
        commentListView = (AutoSizeListView) findViewById(R.id.listview_comment);
        commentsCountText = (TextView) findViewById(R.id.txt_comments_count);
        commentsLayout = (RelativeLayout) findViewById(R.id.rl_goto_comments);
        commentLevelView = findViewById(R.id.view_comment_level);
        noCommentsText = (TextView) findViewById(R.id.txt_none_comments);
        commentLevelBar = (RatingBar) findViewById(R.id.ratingBar_comment_level);
        commentNumText = (TextView) findViewById(R.id.txt_comment_num);
        ViewUtils.setViewAlignBottom(this, photoPager, 1.5f);
        commentMoreLine = findViewById(R.id.view_line_comment_more);
        storeInfoPopup = new StoreInfoPopup(this);
        scrollView = (ScrollView) findViewById(R.id.scrollview);
    }

    @Override
    protected void initGetData() {
        // The intent must carry extras; otherwise bundle is null and the next line throws.
        Bundle bundle = getIntent().getExtras();
        storeData = bundle.getString(getString(R.string.function_stores_data));
        serviceType = bundle.getInt(getString(R.string.function_stores_type));
        // 功能列表
        preFunctionItems = getResources().getStringArray(R.array.pre_stores_function_items);
        afterFunctionItems = getResources().getStringArray(R.array.after_stores_function_items);
        FunctionGridAdapter functionAdapter = new FunctionGridAdapter(FranchiseStoresDetailActivity.this);
        // 判断是售前还是售后
        if (serviceType == 0) {
            functionNames = preFunctionItems;
            functionIcons = new int[]{R.drawable.tab_home_function2, R.drawable.tab_home_function5, R.drawable.icon_dealer_function_car};
            if (!TApplication.containsAppType(TApplication.showRoomsFunction)) {
                functionNames = ArrayUtils.removeString(functionNames, getResources().getStringArray(R.array.pre_stores_function_items)[2]);
                functionIcons = ArrayUtils.removeInt(functionIcons, R.drawable.icon_dealer_function_car);
            }
            if (!TApplication.containsAppType(TApplication.testDriveFunction)) {
                functionNames = ArrayUtils.removeString(functionNames, getResources().getStringArray(R.array.pre_stores_function_items)[1]);
                functionIcons = ArrayUtils.removeInt(functionIcons, R.drawable.tab_home_function5);
            }
        } else {
            functionNames = afterFunctionItems;
            // After-sale has four icons. Only repair (name 1) and maintain (name 2) can be
            // removed, so names 0 and 3 always remain.
            functionIcons = new int[]{R.drawable.tab_home_function2, R.drawable.tab_home_function6, R.drawable.tab_home_function7, R.drawable.tab_home_function8};
            if (!TApplication.containsAppType(TApplication.carRepairFunction)) {
                functionNames = ArrayUtils.removeString(functionNames, getResources().getStringArray(R.array.after_stores_function_items)[1]);
                functionIcons = ArrayUtils.removeInt(functionIcons, R.drawable.tab_home_function6);
            }
            if (!TApplication.containsAppType(TApplication.carMaintainFunction)) {
                functionNames = ArrayUtils.removeString(functionNames, getResources().getStringArray(R.array.after_stores_function_items)[2]);
                functionIcons = ArrayUtils.removeInt(functionIcons, R.drawable.tab_home_function7);
            }
        }
        functionAdapter.setIcons(functionIcons);
        functionAdapter.setTitles(functionNames);
        functionGrid.setAdapter(functionAdapter);
        // 网络连接初始化
        dealerApi = new DealerApi();
        // Runs after the grid and dealerApi are set up; loadStoreDetail shows a progress dialog
        // and then hands the work to ParallelTaskExecutor.
        loadStoreDetail(storeData);// 加载数据
    }

    /**
     * 加载完数据之后 设置商家相关信息
     */
    final void bindStoreData() {
        // With a null storeBean nothing is bound, so the location, comments and grid stay without
        // click listeners.
        if (storeBean != null) {
            storeNameText.setText(storeBean.getName());
            locationText.setText(storeBean.getAddress());

            // 点击事件
            commentsLayout.setOnClickListener(this);
            locationLayout.setOnClickListener(this);
            functionGrid.setOnItemClickListener(this);
            // 设置距离
            if (storeBean.getDistance() < 1000) {
                distanceLabel = storeBean.getDistance() + "";
            } else {
                if (storeBean.getDistance() / 1000 > 1000) {
                    distanceLabel = "";
                } else {
                    distanceLabel = DecimalUtil.divideToFloat(1, (int) storeBean.getDistance(), 1000) + "";
                }
            }
            distanceText.setText(distanceLabel);
            storeInfoPopup.setPhones(storeBean);// 设置查看更多信息数据
            // Level must be a numeric string, or parseInt throws NumberFormatException. The value
            // sets how many stars the bar has, not its rating.
            int rank = Integer.parseInt(storeBean.getLevel());// 设置等级
            levelRatingBar.setNumStars(rank);
            // 改变收藏图标
            if ("1".equals(storeBean.getCollectStatus())) {// 如果已收藏就变成已收藏图标
                collectButton.setImageResource(R.drawable.dicar_culm_collection_already);
            } else {
                collectButton.setImageResource(R.drawable.dicar_culm_collection);
            }
            // 显示商家图片
            String imgsStr = storeBean.getImages();
            if (!TextUtils.isEmpty(imgsStr)) {
                // A string made only of commas splits into no elements, so the size check below
                // skips padding for it.
                String[] imgs = imgsStr.split(",");
                ArrayList<String> imgSource = new ArrayList<String>();
                for (String img : imgs) {
                    imgSource.add(img);
                }
                if (imgSource.size() > 0) {
                    photoUrls.clear();
                    photoUrls.add(imgSource.get(imgSource.size() - 1));
                    photoUrls.addAll(imgSource);
                    photoUrls.add(imgSource.get(0));
                }
                // Called even when no padding was added, in which case it works on whatever
                // photoUrls already holds.
                initPhotoSlider();
            } else {// 没有图片 显示默认图片
                // With no image string, the pager shows a fixed background instead of building the
                // slider.
                photoPager.setBackgroundResource(R.drawable.about_byd);
            }
        }
    }

    @Override
    protected void init() {

    }

    /**
     * 初始化商家图片滑动
     */
    private void initPhotoSlider() {
        // 设置图片总数
        pageCount = photoUrls.size() - 1;
        // 设置小点
        for (int i = 0; i < photoUrls.size(); i++) {
            // Skips index 0 and the last index, so only real images get a dot. Setting the dot id
            // to i lets dotsContainer.check(position) select it.
            if (i > 0 && i < photoUrls.size() - 1) {
                // 小点点
                RadioButton radioButton = new RadioButton(FranchiseStoresDetailActivity.this);
                radioButton.setId(i);
                // Disabled so taps do nothing: the dots only reflect the page the pager shows.
                radioButton.setEnabled(false);
                radioButton.setButtonDrawable(R.drawable.radio_point_red_selector);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewUtils.dp2px(this, 15.0f), ViewUtils.dp2px(this, 15.0f));
                // The first dot starts checked and gets no left margin. Each later dot is spaced 7
                // dp from the previous one, and every dot is 15 dp square.
                if (1 == i) {
                    radioButton.setChecked(true);
                } else {
                    params.leftMargin = ViewUtils.dp2px(this, 7.0f);
                }
                radioButton.setLayoutParams(params);
                dotsContainer.addView(radioButton);
            }
            // 添加进图片的视图集合中
            ImageView photoView = new ImageView(FranchiseStoresDetailActivity.this);
            // 设置图片拉伸
            photoView.setScaleType(ImageView.ScaleType.FIT_XY);
            photoView.setLayoutParams(new WindowManager.LayoutParams(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT));
            photoViews.add(photoView);
        }
        // 添加适配器
        StoreDetailPhotoAdapter adapter = new StoreDetailPhotoAdapter(FranchiseStoresDetailActivity.this, photoViews, photoUrls);
        photoPager.setAdapter(adapter);
        // Starts on position 1, the first real image, so the padding copy at 0 sits to its left
        // and can be swiped to.
        if (photoViews.size() >= 1) {
            photoPager.setCurrentItem(1);
        }
    }

    @Override
    protected void widgetListener() {
        // Touch handling for the comment list and the photo pager lives in separate listener
        // classes that hold this activity.
        commentListView.setOnTouchListener(new FranchiseStoreDetailTouchListener(this));
        photoPager.setOnTouchListener(new FranchiseStoreDetailPhotoTouchListener(this));
        scrollTask = new AutoScrollTask();
        // Removing any pending run before posting keeps a single auto-scroll chain; the timer
        // starts whether or not photos have loaded.
        scrollHandler.removeCallbacks(scrollTask);
        scrollHandler.postDelayed(scrollTask, scrollInterval);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the filtered functionNames, so the clicked name is looked up there and
        // then compared by value below.
        String name = functionNames[position];
        // 判断点击的功能 发送到不同的页面
        if (name.equals(afterFunctionItems[0])) {
            showStorePopup();// 查看商家信息
        } else if (name.equals(afterFunctionItems[1])) {
            Bundle b = new Bundle();
            b.putParcelable(getString(R.string.function_stores_data), storeBean);
            ActivityNavigator.startActivity(this, CarRepairActivity.class, b);
        } else if (name.equals(afterFunctionItems[2])) {
            Bundle b = new Bundle();
            b.putParcelable(getString(R.string.function_stores_data), storeBean);
            ActivityNavigator.startActivity(this, CarMaintainActivity.class, b);
        } else if (name.equals(afterFunctionItems[3])) {
            Bundle b = new Bundle();
            b.putParcelable("store", storeBean);
            ActivityNavigator.startActivity(this, StoresActsActivity.class, b);
        } else if (name.equals(preFunctionItems[1])) {
            // Sets this static field before launching; the test-drive screen is started with the
            // store bundle.
            FunctionTestDriverActivity.entryMode = 2;
            Bundle b = new Bundle();
            b.putParcelable(getString(R.string.function_stores_data), storeBean);
            ActivityNavigator.startActivity(this, FunctionTestDriverActivity.class, b);
        } else if (name.equals(preFunctionItems[2])) {
            // The showrooms screen is started without any store data.
            ActivityNavigator.startActivity(this, ShowRoomsActivity.class);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:// 返回按钮
                finish();
                // Applies the custom exit animation in place of the default transition for this
                // finish.
                overridePendingTransition(R.anim.exit_enter, R.anim.exit_exit);
                break;
            case R.id.rl_view_location:// 查看地图
                // 取得该商家经纬度
                if (storeBean.getLatitude() == 0d || storeBean.getLongitude() == 0d) {
                    DialogUtils.showPromptDialog(FranchiseStoresDetailActivity.this, getString(R.string.detail_store_tip), getString(R.string.detail_store_none_map_tip), true, new FranchiseStoreDetailDismissListener(this));
                } else {
                    Bundle b = new Bundle();
                    b.putParcelable(getString(R.string.function_stores_data), storeBean);
                    // Sets this static field before starting the map screen, which gets the store
                    // in its bundle.
                    FranchiseStoreMapActivity.functionType = 1;
                    ActivityNavigator.startActivity(this, FranchiseStoreMapActivity.class, b);
                }
                break;
            case R.id.rl_goto_comments:// 查看全部评论
                Bundle bundle = new Bundle();
                bundle.putString(getString(R.string.intent_key_store_id), storeBean.getId());
                // Forwards commentCount and commentAverage, which stay 0 until something assigns
                // them.
                bundle.putInt(getString(R.string.intent_key_store_comment_num), commentCount);
                bundle.putFloat(getString(R.string.intent_key_store_comment_avg), commentAverage);
                ActivityNavigator.startActivity(this, FranchiseStoreCommentActivity.class, bundle);
                break;
            case R.id.img_collect:// 收藏
                // The collect button is wired in findViews, so it can be tapped before loading
                // finishes. Login is checked first, then whether storeBean exists; a logged-out
                // user goes to login even with no data.
                if (UserSession.isLoggedIn()) {
                    if (storeBean == null) {// 商家详情未加载
                        break;
                    }
                    // The current status picks the call: "1" (collected) cancels, and anything
                    // else adds.
                    if ("1".equals(storeBean.getCollectStatus())) {
                        cancelCollect();
                    } else {
                        collectStore();
                    }
                } else {
                    ActivityNavigator.startActivity(this, LoginOrRegistActivity.class);
                }
                break;
        }
    }

    /**
     * 查看商家详情
     */
    private void showStorePopup() {
        // Anchors the popup to the bottom of the window's decor view. Its phone data was set by
        // setPhones in bindStoreData.
        storeInfoPopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        storeInfoPopup.update();
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        // 判断是否为第一个或最后一个视图 如果是 重新定位到首尾
        if (arg0 == 0) {
            photoPager.setCurrentItem(photoUrls.size() - 2);
        } else if (arg0 == photoUrls.size() - 1) {
            photoPager.setCurrentItem(1);
        } else {
            currentPage = arg0;
            dotsContainer.check(arg0);
        }
    }

    /**
     * 加载商家详情
     */
    private void loadStoreDetail(String data) {
        // The dialog is shown before the task is queued, so it is visible while the load runs.
        ProgressDialogUtil.show(this, getString(R.string.loading_mention), true);
        ParallelTaskExecutor.execute(new FranchiseStoreDetailLoadCallback(this, data));
    }

    /**
     * 收藏
     */
    private void collectStore() {
        // The collect-or-cancel choice was already made in onClick from storeBean's status.
        ParallelTaskExecutor.execute(new AddCollectCallback(this, this, getString(R.string.loading_mention), true));
    }

    /**
     * 取消收藏
     */
    private void cancelCollect() {
        ParallelTaskExecutor.execute(new CancelCollectCallback(this, this, getString(R.string.loading_mention), true));
    }

    /**
     * 重新加载数据
     */
    final void reloadData() {// 重新联网加载数据
        // Runs CommentsLoadCallback on ParallelTaskExecutor, passing this activity and the loading
        // text.
        ParallelTaskExecutor.execute(new CommentsLoadCallback(this, this, getString(R.string.loading_mention), true));
    }

    /**
     * 自动滚动任务
     */
    class AutoScrollTask implements Runnable {

        /**
         * Private, so only this activity creates the task, in widgetListener.
         */
        private AutoScrollTask() {
        }

        @Override
        public void run() {
            // Example with pageCount 4: the task steps through 1, 2, 3 and then wraps from 3 back
            // to 1. It never lands on the padding pages, so the wrap is a direct jump rather than
            // a pass through onPageSelected's edge branches.
            if (currentPage == pageCount - 1) {
                currentPage = 1;
            } else {
                ++currentPage;
            }
            dotsContainer.check(currentPage);
            photoPager.setCurrentItem(currentPage);
            // 重新发送
            scrollHandler.removeCallbacks(scrollTask);
            scrollHandler.postDelayed(scrollTask, scrollInterval);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending auto-scroll so it does not fire after the activity is destroyed.
        scrollHandler.removeCallbacks(scrollTask);
    }


}
