/*
 * Builds and runs the "Mine" screen: a header with the signed-in user's avatar, name, signature,
 * VIP badge, score and gold, above several grids of feature entries. onCreateView calls initData,
 * which turns paired title and icon arrays into item lists padded to multiples of four. It then
 * calls initViews, which binds those lists to the grids and wires the click and scroll helpers,
 * and finally initReceivers, which registers broadcasts and paints the first login state. Header
 * content comes from TApplication.userInfo, and the static dataLoaded flag is shared by every
 * instance: once it is true, onResume no longer repaints the signed-in header. The package-level
 * helper classes read and write the fragment's package-private views and fields.
 */
package com.quavalia.bydfans.mine.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.ForumUserApi;
import com.quavalia.bydfans.commentbase.activity.LoginOrRegistActivity;
import com.quavalia.bydfans.commentbase.base.BaseFragment;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.mine.adapter.MineGridAdapter;
import com.quavalia.bydfans.mine.activity.info.MineInfoActivity;
import com.quavalia.bydfans.mine.bean.MineLevelBean;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.util.ArrayUtils;
import com.quavalia.bydfans.util.BitmapLoader;
import com.quavalia.bydfans.util.LogUtil;
import com.quavalia.bydfans.util.UserSession;
import com.quavalia.bydfans.util.ViewUtils;
import com.quavalia.bydfans.view.BaseScrollView;
import com.quavalia.bydfans.view.TitleView;
import com.quavalia.bydfans.widget.CustomGridView;
import com.quavalia.bydfans.widget.RoundImage;

import java.util.ArrayList;
import java.util.List;


/**
 * 「我的」Fragment.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {
    /**
     * 已加载用户信息标识
     */
    public static boolean dataLoaded = false;

    /**
     * Service titles and icons are kept as arrays because refreshServiceItems inserts into and
     * removes from them before rebuilding serviceItems. Each title index must have an icon at the
     * same index.
     */
    String[] serviceTitles;// 服务标题
    private int[] serviceIcons;// 服务图标
    private String[] otherTitles;// 其它标题
    private int[] otherIcons;// 其它图标
    private ForumUserApi dataHelper;
    private ImageView vipImage;
    /* ********* 数据源 ********* */

    private List<MineLevelBean> myItems;// 我的
    /**
     * Each of these lists, like myItems above, holds one MineLevelBean per title plus the blank
     * fillers added by fillItems. Each list is handed to one grid's MineGridAdapter.
     */
    private List<MineLevelBean> attestationItems;// 我的认证
    private List<MineLevelBean> clubItems;// 论坛机制
    private List<MineLevelBean> qaItems;// 我的问答
    private List<MineLevelBean> orderItems;// 我的订单
    private List<MineLevelBean> serviceItems;// 服务
    private List<MineLevelBean> otherItems;// 更多信息

    /* ********* 界面引用 ********* */

    private CustomGridView myGridView;// 我的网格视图
    private CustomGridView qaGridView;// 我的问答网格视图
    private BaseScrollView scrollView;
    /**
     * 伸展状态高度
     */
    int expandedHeight;

    /**
     * 收缩状态高度
     */
    int collapsedHeight;

    private View rootView;// 根视图

    /* ********* 视图引用 ********* */

    TitleView titleView;// 标题视图
    /**
     * Package-private so that AvatarLoadCallback can set the loaded bitmap. titleView above is
     * likewise driven by ScrollChangeListener.
     */
    RoundImage headImage;// 头像
    private TextView unloginText;// 未登陆文本
    private RelativeLayout headerLayout;// 头像布局
    private ImageView headerArrow;// 头像箭头
    private TextView nameText;// 姓名文本
    private TextView discText;// 简介文本
    private TextView gradeText;// 等级文本
    /**
     * Written by showLoggedIn and showLoggedOut, and by ScoreRequestCallback when fresh counts
     * arrive.
     */
    TextView scoreText;// 积分文本
    TextView goldText;// 金币文本
    private CustomGridView attestationGridView;//我的认证网格视图
    private CustomGridView clubGridView;//论坛俱乐部网格视图
    private CustomGridView orderGridView;//我的订单网格视图
    private CustomGridView serviceGridView;//服务网格视图
    private CustomGridView otherGridView;//其他信息网格视图
    private String[] myTitles;            //我的文本
    private String[] attestationTitles;//我的认证文本
    private String[] clubTitles;        //论坛俱乐部文本
    private String[] qaTitles;        //我的问答文本
    private String[] orderTitles;       //我的订单文本
    /* ********* 图标资源 ********* */

    /**
     * 我的图标
     */
    private final int[] myIcons = {
            R.drawable.mine_homepage_icon_album,//相册
            R.drawable.mine_homepage_icon_favorite,//收藏
            R.drawable.mine_homepage_icon_share,//分享
            R.drawable.mine_homepag_icon_evaluation//评论
    };

    /**
     * 我的认证图标
     */
    private final int[] attestationIcons = {
            R.drawable.mine_homepage_attestation_icon_owner,//车主认证
            R.drawable.mine_ectangle_atte,
            R.drawable.mine_ectangle_car_friend_say,//车友说
            R.drawable.mine_ectangle_suggest//意见建议
    };

    /**
     * 论坛机制图标
     */
    private final int[] clubIcons = {
            R.drawable.mine_ectangle_club,//论坛俱乐部
            R.drawable.mine_ectangle_reply,//我的回复
            R.drawable.mine_ectangle_last_see,//最近访问
            R.drawable.mine_ectangle_app_suggest//APP意见
    };

    /**
     * 我的问答图标
     */
    private final int[] qaIcons = {
            R.drawable.mine_ectangle_my_activity,//我的活动
            R.drawable.mine_ectangle_my_reply,//我的发言
            R.drawable.mine_ectangle_my_question,//我的提问
            R.drawable.mine_ectangle_wait_answer//待我解答
    };


    /**
     * 我的订单图标
     */
    private final int[] orderIcons = {
            R.drawable.mine_ectangle_my_order,//我的订单
            R.drawable.mine_ectangle_banks,//银行卡
            R.drawable.mine_ectangle_address,//地址
            R.drawable.mine_ectangle_sale
    };

    /* ***************** Fragment生命周期 ********************* */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with attachToRoot set to false. The fragment framework attaches the returned
        // view to the container itself.
        rootView = inflater.inflate(R.layout.view_mine_content, container, false);
        // The order matters. initData must fill the item lists before initViews gives them to grid
        // adapters, and initReceivers paints header views that only exist after initViews has
        // looked them up.
        initData();
        initViews();
        initReceivers();
        return rootView;
    }

    @Override
    public void onResume() {
        // A signed-in header is repainted only while dataLoaded is false, and showLoggedIn sets it
        // to true. A signed-out state is repainted on every resume. When the user is signed in and
        // dataLoaded is already true, the header is left as it is.
        super.onResume();
        // 显示个人信息
        if (!MineFragment.dataLoaded && UserSession.isLoggedIn()) {
            showLoggedIn();
        } else if (!UserSession.isLoggedIn()) {
            showLoggedOut();
        }

    }

    /**
     * 刷新service项目
     */
    public void refreshServiceItems() {
        // Repair is inserted at index 0 and car care appended at the end, each with its title from
        // mine_fun_service at index 0 or 1, so icons and titles keep matching positions. When a
        // function is absent, its icon and title are removed by value. This needs onCreateView to
        // have run, for the arrays and serviceGridView, and an attached activity.
        if (TApplication.containsAppType(TApplication.carRepairFunction)) {// 维修
            // 添加一项数据
            serviceIcons = ArrayUtils.insertInt(serviceIcons, R.drawable.mine_ectangle_repaire, 0);
            //添加一个标题
            serviceTitles = ArrayUtils.insertString(serviceTitles, getActivity().getResources().getStringArray(R.array.mine_fun_service)[0], 0);
        } else {
            serviceIcons = ArrayUtils.removeInt(serviceIcons, R.drawable.mine_ectangle_repaire);
            //删除一个标题
            serviceTitles = ArrayUtils.removeString(serviceTitles, getActivity().getResources().getStringArray(R.array.mine_fun_service)[0]);
        }
        if (TApplication.containsAppType(TApplication.carMaintainFunction)) {// 养护
            // 添加一项数据
            serviceIcons = ArrayUtils.insertInt(serviceIcons, R.drawable.mine_ectangle_car_care, serviceIcons.length);
            //添加一个标题
            serviceTitles = ArrayUtils.insertString(serviceTitles, getActivity().getResources().getStringArray(R.array.mine_fun_service)[1], serviceTitles.length);
        } else {
            serviceIcons = ArrayUtils.removeInt(serviceIcons, R.drawable.mine_ectangle_car_care);
            //删除一个标题
            serviceTitles = ArrayUtils.removeString(serviceTitles, getActivity().getResources().getStringArray(R.array.mine_fun_service)[1]);
        }
        // A fresh list and adapter replace the old ones, so the grid shows the rebuilt entries
        // together with the fillItems padding.
        serviceItems = new ArrayList<MineLevelBean>();
        // 填充数据
        fillItems(serviceItems, serviceTitles, serviceIcons);
        serviceGridView.setAdapter(new MineGridAdapter(getActivity(), serviceItems, R.layout.item_mine_content_grid));
        // 显示个人信息
        if (!MineFragment.dataLoaded && UserSession.isLoggedIn()) {
            showLoggedIn();
        } else if (!UserSession.isLoggedIn()) {
            showLoggedOut();
        }

    }


    /**
     * 显示未登录界面
     */
    public void showLoggedOut() {
        // Only the displayed counts go to 0. The score and gold fields keep their last values.
        headImage.setImageBitmap(BitmapFactory.decodeResource(getResources(),
                R.drawable.image_default_portrait));// 加载头像
        unloginText.setVisibility(View.VISIBLE);// 未登录文本
        nameText.setVisibility(View.GONE);// 姓名文本
        discText.setVisibility(View.GONE);// 简介文本
        scoreText.setText("0");
        goldText.setText("0");

        // The badge follows TApplication.userInfo.getVipFlag(): "1" shows it, and any other value,
        // null included, hides it.
        if ("1".equals(TApplication.userInfo.getVipFlag())) {
            vipImage.setVisibility(View.VISIBLE);
        } else {
            vipImage.setVisibility(View.GONE);
        }
    }

    /* ***************** 初始化数据 ********************* */

    private void initData() {
        myTitles = getActivity().getResources().getStringArray(R.array.mine_fun_my);// 我的标题
        attestationTitles = getActivity().getResources().getStringArray(R.array.mine_fun_attestation);// 我的认证标题
        clubTitles = getActivity().getResources().getStringArray(R.array.mine_fun_club);// 论坛俱乐部标题
        qaTitles = getActivity().getResources().getStringArray(R.array.mine_fun_qa);// 我的问答标题
        orderTitles = getActivity().getResources().getStringArray(R.array.mine_fun_order);// 我的订单标题
        // Both branches set the same other titles, other icon and two service icons. They differ
        // only in the service title array: mine_fun_service_2 for activity type 2, and
        // mine_fun_service otherwise.
        if (TApplication.currentActivityType == 2) {
            otherTitles = getActivity().getResources().getStringArray(R.array.mine_fun_other_2);// 更多信息标题
            otherIcons = new int[]{
                    R.drawable.mine_ectangle_app_suggest// APP推荐
            };
            serviceIcons = new int[]{R.drawable.mine_ectangle_repaire, R.drawable.mine_ectangle_car_care};// 服务图标
            serviceTitles = getActivity().getResources().getStringArray(R.array.mine_fun_service_2);// 服务标题
        } else {
            otherTitles = getActivity().getResources().getStringArray(R.array.mine_fun_other_2);// 更多信息标题
            otherIcons = new int[]{
                    R.drawable.mine_ectangle_app_suggest// APP推荐
            };
            serviceIcons = new int[]{R.drawable.mine_ectangle_repaire, R.drawable.mine_ectangle_car_care};// 服务图标
            serviceTitles = getActivity().getResources().getStringArray(R.array.mine_fun_service);// 服务标题
        }
        // 初始化list
        myItems = new ArrayList<MineLevelBean>();
        attestationItems = new ArrayList<MineLevelBean>();
        clubItems = new ArrayList<MineLevelBean>();
        qaItems = new ArrayList<MineLevelBean>();
        orderItems = new ArrayList<MineLevelBean>();
        serviceItems = new ArrayList<MineLevelBean>();
        otherItems = new ArrayList<MineLevelBean>();
        // 填充数据
        fillItems(myItems, myTitles, myIcons);
        fillItems(attestationItems, attestationTitles, attestationIcons);
        fillItems(clubItems, clubTitles, clubIcons);
        fillItems(qaItems, qaTitles, qaIcons);
        fillItems(orderItems, orderTitles, orderIcons);
        fillItems(serviceItems, serviceTitles, serviceIcons);
        fillItems(otherItems, otherTitles, otherIcons);
    }

    /**
     * 请求积分和金币
     */
    public void requestUserInfo() {
        // Hands a ScoreRequestCallback to ParallelTaskExecutor. The result comes back to this
        // fragment through its onSuccess, which updates score, gold and their text views.
        ParallelTaskExecutor.execute(new ScoreRequestCallback(this));
    }

    /**
     * 填充数据
     *
     * @param items 数据
     * @param title 标题
     * @param icons 图标
     */
    private void fillItems(List<MineLevelBean> items, String[] title, int[] icons) {
        // Precondition: icons must be at least as long as title, because icons[i] is read for
        // every title index, and a shorter icon array throws ArrayIndexOutOfBoundsException. Items
        // are appended, so callers pass a new empty list, and real entries get code "1".
        for (int i = 0; i < title.length; i++) {
            MineLevelBean item = new MineLevelBean();
            item.setName(title[i]);// 设置标题
            item.setLevel(icons[i]);// 设置图标
            item.setCode("1");// 设置有效标识
            items.add(item);
        }

        // 补充控件数
        int mod = title.length % 4;
        // Pads the list with blank entries (name " ", level 0, code "0") up to the next multiple
        // of four. For example, 5 titles give mod 1 and 3 fillers, 8 items in all, while 4 titles
        // or none give mod 0 and no fillers.
        if (mod > 0) {
            for (int i = 0; i < 4 - mod; i++) {
                MineLevelBean item = new MineLevelBean();
                item.setName(" ");
                item.setLevel(0);
                item.setCode("0");
                items.add(item);
            }
        }
    }

    /* ***************** 初始化视图 ********************* */

    private void initViews() {
        titleView = (TitleView) rootView.findViewById(R.id.view_title);//标题栏
        // The title bar starts transparent, with white text and the install icon, which matches
        // what ScrollChangeListener sets near the top of the scroll.
        titleView.getImg_back().setVisibility(View.GONE);
        titleView.getTxt_right_img().setBackgroundResource(R.drawable.mine_install);
        titleView.setContentBackgroud(getResources().getColor(R.color.transparent));
        titleView.getTxt_title_name().setTextColor(Color.WHITE);
        titleView.setTransparentStyle(true);
        // 头像布局
        headImage = (RoundImage) rootView.findViewById(R.id.img_head_icon);//头像
        headImage.setBorder(0xEFFFFFFF, 0xEFFFFFFF, 2);
        // The banner is only a placeholder. initReceivers replaces it with the default portrait,
        // or showLoggedIn starts the avatar load.
        headImage.setImageResource(R.drawable.banner);
        headerArrow = (ImageView) rootView.findViewById(R.id.img_header_arrows);//头像后的箭头
        vipImage = (ImageView) rootView.findViewById(R.id.img_vip);//VIP图标
        // 我的头像布局
        headerLayout = (RelativeLayout) rootView.findViewById(R.id.rll_header_all);
        nameText = (TextView) rootView.findViewById(R.id.txt_header_name);//用户名
        discText = (TextView) rootView.findViewById(R.id.txt_header_disc);//简介
        gradeText = (TextView) rootView.findViewById(R.id.txt_header_grade);
        unloginText = (TextView) rootView.findViewById(R.id.txt_unlogin);
        scoreText = (TextView) rootView.findViewById(R.id.txt_score);//积分
        goldText = (TextView) rootView.findViewById(R.id.txt_gold);//金币
        // For activity type 2, the header background is fixed at 137 dp, ll_header and the Q&A
        // section are hidden, and the scroll thresholds are 95 and 53 dp. Otherwise the thresholds
        // are 140 and 98 dp. Both pairs differ by 42 dp, the band over which ScrollChangeListener
        // fades the title bar.
        if (TApplication.currentActivityType == 2) {
            // 设置头块区域大小
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, ViewUtils.dp2px(getActivity(), 137.0F));
            rootView.findViewById(R.id.view_head_bg).setLayoutParams(lp);
            rootView.findViewById(R.id.ll_header).setVisibility(View.GONE);
            rootView.findViewById(R.id.view_mine_qa).setVisibility(View.GONE);
            expandedHeight = ViewUtils.dp2px(getActivity(), 95.0F);
            collapsedHeight = ViewUtils.dp2px(getActivity(), 53.0F);
        } else {
            expandedHeight = ViewUtils.dp2px(getActivity(), 140.0F);
            collapsedHeight = ViewUtils.dp2px(getActivity(), 98.0F);
        }

        // 功能列表
        myGridView = (CustomGridView) rootView.findViewById(R.id.gridview_mine_my);//我的
        attestationGridView = (CustomGridView) rootView.findViewById(R.id.gridview_mine_attestation);//我的认证
        clubGridView = (CustomGridView) rootView.findViewById(R.id.gridview_mine_club);//论坛俱乐部
        // The Q&A grid is looked up only for activity type 3, so in other types qaGridView stays
        // null. The adapter and listener setup check the same condition before using it.
        if (TApplication.currentActivityType == 3) {
            qaGridView = (CustomGridView) rootView.findViewById(R.id.gridview_mine_qa);//我的问答
            qaGridView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT, ViewUtils.getScreenWidth(getActivity()) / 4));
        }
        orderGridView = (CustomGridView) rootView.findViewById(R.id.gridview_mine_order);//我的订单
        // Every grid's height is set to a quarter of the screen width.
        orderGridView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, ViewUtils.getScreenWidth(getActivity()) / 4));
        serviceGridView = (CustomGridView) rootView.findViewById(R.id.gridview_mine_service);//服务
        otherGridView = (CustomGridView) rootView.findViewById(R.id.gridview_mine_other);//更多消息
        myGridView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, ViewUtils.getScreenWidth(getActivity()) / 4));
        attestationGridView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, ViewUtils.getScreenWidth(getActivity()) / 4));
        clubGridView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, ViewUtils.getScreenWidth(getActivity()) / 4));
        serviceGridView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, ViewUtils.getScreenWidth(getActivity()) / 4));
        otherGridView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, ViewUtils.getScreenWidth(getActivity()) / 4));
        // 为功能区填充数据
        myGridView.setAdapter(new MineGridAdapter(getActivity(), myItems, R.layout.item_mine_content_grid));
        attestationGridView.setAdapter(new MineGridAdapter(getActivity(), attestationItems, R.layout.item_mine_content_grid));
        clubGridView.setAdapter(new MineGridAdapter(getActivity(), clubItems, R.layout.item_mine_content_grid));
        if (TApplication.currentActivityType == 3) {
            qaGridView.setAdapter(new MineGridAdapter(getActivity(), qaItems, R.layout.item_mine_content_grid));
        }
        orderGridView.setAdapter(new MineGridAdapter(getActivity(), orderItems, R.layout.item_mine_content_grid));
        serviceGridView.setAdapter(new MineGridAdapter(getActivity(), serviceItems, R.layout.item_mine_content_grid));
        otherGridView.setAdapter(new MineGridAdapter(getActivity(), otherItems, R.layout.item_mine_content_grid));
        // 设置所有点击事件
        setClickListeners();
        // 设置所有Item点击事件
        setItemClickListeners();
        // ScrollChangeListener reads expandedHeight and collapsedHeight, which are set above, on
        // each scroll.
        scrollView = (BaseScrollView) rootView.findViewById(R.id.scroll_content);
        scrollView.setListener(new ScrollChangeListener(this));
    }

    /**
     * 广播接收并监听变化
     */
    public void initReceivers() {
        // 消息推送广播
        IntentFilter filter = new IntentFilter();
        // onBroadcastReceived compares the incoming action against these same three literals, so
        // any change here must be made there as well.
        filter.addAction("com.quavalia.bydfans.action.mine.updatemessage");
        filter.addAction("com.quavalia.bydfans.service.ChatService.warning_out_login");
        filter.addAction("com.quavalia.bydfans.mine.fragment.MineFragment.login.out");
        registerBroadcast(filter);
        // 数据辅助
        dataHelper = new ForumUserApi();

        // First paint of the header. When signed in, the full showLoggedIn path runs, including
        // the avatar load and the score request. When signed out, only the default portrait and
        // login prompt appear, and score, gold and the VIP badge keep what the layout gave them.
        if (UserSession.isLoggedIn()) {
            showLoggedIn();
        } else {
            headImage.setImageBitmap(BitmapFactory.decodeResource(getResources(),
                    R.drawable.image_default_portrait));// 加载头像
            unloginText.setVisibility(View.VISIBLE);// 未登录文本
            nameText.setVisibility(View.GONE);// 姓名文本
            discText.setVisibility(View.GONE);// 简介文本
        }
    }

    /**
     * 显示已登陆界面
     */
    public void showLoggedIn() {
        // Set first, so that onResume and refreshServiceItems skip this repaint while the data
        // stays loaded.
        MineFragment.dataLoaded = true;// 数据加载标记
        // 显示已登陆界面
        discText.setText(TApplication.userInfo.getSignature());// 简介文本
        nameText.setText(TApplication.userInfo.getRealName());
        // 加载用户头像
        LogUtil.debug(TApplication.userInfo.getPortrait() + "");
        // loadUserAvatar passes a new AvatarLoadCallback, which writes into headImage when the
        // loader calls it back.
        loadUserAvatar();
        unloginText.setVisibility(View.GONE);// 隐藏未登录文本
        nameText.setVisibility(View.VISIBLE);// 显示姓名文本
        discText.setVisibility(View.VISIBLE);// 显示简介文本
        if ("1".equals(TApplication.userInfo.getVipFlag())) {
            vipImage.setVisibility(View.VISIBLE);
        } else {
            vipImage.setVisibility(View.GONE);
        }

        // Gold is read from getBindKey and score from getLoginAccount, the same fields
        // ScoreRequestCallback.onSuccess stores, so the last fetched counts show at once. An empty
        // or null string counts as 0, and requestUserInfo then asks for fresh values.
        gold = Integer.valueOf(TextUtils.isEmpty(TApplication.userInfo.getBindKey()) ? "0" : TApplication.userInfo.getBindKey());
        score = Integer.valueOf(TextUtils.isEmpty(TApplication.userInfo.getLoginAccount()) ? "0" : TApplication.userInfo.getLoginAccount());
        scoreText.setText(score + "");
        goldText.setText(gold + "");
        // 刷新积分
        requestUserInfo();
    }

    private void setItemClickListeners() {
        // Each listener gets this fragment so it can reach getActivity. The positions it receives
        // include the blank filler cells added by fillItems.
        myGridView.setOnItemClickListener(new MyGridItemClickListener(this));

        attestationGridView.setOnItemClickListener(new CertifyItemClickListener(this));

        clubGridView.setOnItemClickListener(new ForumItemClickListener(this));

        if (TApplication.currentActivityType == 3) {
            qaGridView.setOnItemClickListener(new QandAItemClickListener(this));
        }

        orderGridView.setOnItemClickListener(new ShoppingItemClickListener(this));

        serviceGridView.setOnItemClickListener(new ServiceItemClickListener(this));

        otherGridView.setOnItemClickListener(new OtherItemClickListener(this));
    }

    /**
     * Package-private so ScoreRequestCallback can store the parsed counts. showLoggedIn seeds them
     * from the cached user info.
     */
    int score;
    int gold;


    /**
     * 控件点击事件
     */
    private void setClickListeners() {
        // The title bar's right view opens settings, and taps on the header block reach onClick
        // below.
        titleView.setRightViewListener(new SettingClickListener(this));
        headerLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // When signed out, login is started through ActivityNavigator from the activity with
            // request code 33. When signed in, the profile screen is started from this fragment
            // with request code 3, and onActivityResult here only forwards to super.
            case R.id.rll_header_all:
                // 点击头像
                if (!UserSession.isLoggedIn()) {
                    // 未登录
                    ActivityNavigator.startActivityForResult(getActivity(),
                            LoginOrRegistActivity.class, 33);
                } else {
                    // 已登录
                    intent = new Intent(getActivity(), MineInfoActivity.class);
                    startActivityForResult(intent, 3);
                }
                break;
        }
    }

    /* ****************** 接口 ********************* */

    @Override
    protected void onSwipeRight() {
    }

    @Override
    protected void onSwipeLeft() {
    }

    @Override
    protected void onBroadcastReceived(Context context, Intent intent) {
        super.onBroadcastReceived(context, intent);
        // showLoggedIn repaints the whole signed-in header, sets dataLoaded, reloads the avatar
        // and requests the score again.
        if (intent.getAction().equals("com.quavalia.bydfans.action.mine.updatemessage")) {
            // 更新信息
            showLoggedIn();
            discText.setText(TApplication.userInfo.getSignature());// 简介文本
            nameText.setText(TApplication.userInfo.getRealName());// 姓名文本
        } else if (intent.getAction().equals("com.quavalia.bydfans.service.ChatService.warning_out_login") || intent.getAction().equals("com.quavalia.bydfans.mine.fragment.MineFragment.login.out")) {
            // For either logout action, only the VIP badge is recomputed from userInfo. The other
            // header views keep their content until showLoggedOut runs, for example on the next
            // onResume.
            if ("1".equals(TApplication.userInfo.getVipFlag())) {
                vipImage.setVisibility(View.VISIBLE);
            } else {
                vipImage.setVisibility(View.GONE);
            }
        }
    }

    /* ****************** 辅助方法 ********************* */

    /**
     * 加载用户头像
     */
    public void loadUserAvatar() {
        // 加载头像
        new BitmapLoader().loadImageByIndex(getActivity(), TApplication.userInfo.getPortrait(), 1,
                1000, new AvatarLoadCallback(this));
    }

    /* ****************** 返回结果事件 ********************* */

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }


}
