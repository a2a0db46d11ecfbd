/*
 * Draws the win-win home screen: the user's portrait, revenue and settlement totals, per-level
 * member counts, a gallery of direct presentees, and clouds and birds for deeper levels. When the
 * user is logged in, init shows a loading dialog, starts WinwinInfoThread and wires the click
 * listeners. refreshRevenue draws whatever winWinInfo holds and does nothing while it is null.
 * showSubordinates must run before addBirds, because addBirds walks the firstLevelPresentees array
 * that showSubordinates builds.
 */
package com.quavalia.bydfans.home.functions.winwin.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.CarOwnerApi;
import com.quavalia.bydfans.util.BitmapLoader;
import com.quavalia.bydfans.util.StringUtils;
import com.quavalia.bydfans.util.UserSession;
import com.quavalia.bydfans.util.ViewUtils;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.home.functions.winwin.adapter.PortraitAdapter;
import com.quavalia.bydfans.home.functions.winwin.bean.PresenteeBean;
import com.quavalia.bydfans.task.SerialTaskExecutor;
import com.quavalia.bydfans.view.LoadingDialog;
import com.quavalia.bydfans.widget.MyGallery;
import com.quavalia.bydfans.widget.RoundImage;

import java.util.ArrayList;
import java.util.Random;

/**
 * 玩赚-------inWin的视图
 */
@SuppressLint("HandlerLeak")
public class FunctionWinwinView extends RelativeLayout {

    /**
     * 窗体根view
     */
    private View rootView;
    /**
     * 最上方的太阳
     */
    ImageView sunImage;
    /**
     * 中间的个人大头像
     */
    private RoundImage userIcon;
    /**
     * 装云彩的布局
     */
    RelativeLayout birdsLayout;
    /**
     * 上一个
     */
    private ImageView leftArrow;
    /**
     * 下一个
     */
    private ImageView rightArrow;
    /**
     * 显示各个合作伙伴的画廊
     */
    MyGallery gallery;
    /**
     * 我的总收入
     */
    private TextView totalRevenueText;
    /**
     * 已结算
     */
    private TextView hasSettledText;
    /**
     * 未结算
     */
    private TextView notSettlementText;
    /**
     * 三级收入和成员数量
     */
    TextView lv3Text;
    /**
     * 二级收入和成员数量
     */
    TextView lv2Text;
    /**
     * 一级收入和成员数量
     */
    TextView lv1Text;

    /**
     * 窗体的上下文
     */
    Context context;
    /**
     * 显示合作伙伴的画廊的适配器
     */
    PortraitAdapter galleryAdapter;
    CarOwnerApi model;
    /**
     * Replaced by each getNetWinWinInfo call.
     */
    Dialog loadingDialog;

    /**
     * cloudViews and firstLevelPresentees are parallel arrays built together in showSubordinates:
     * index i of one is the cloud drawn for index i of the other.
     */
    ImageView[] cloudViews;
    PresenteeBean[] firstLevelPresentees;
    /**
     * view的id偏移量
     */
    private final int cloudIdOffset = 500;
    /**
     * 二级显示的用户数据
     */
    ArrayList<PresenteeBean> allPresentees;
    /**
     * 鸟的view
     */
    ArrayList<ImageView> birdViews;
    /**
     * Gallery index selected after a refresh, and only when there is at least one presentee.
     */
    protected final int initialPosition = 0;

    PresenteeBean winWinInfo;

    private final View.OnClickListener clickListener = new WinwinViewClickListener(this);

    /**
     * Created during field initialization, before any constructor body calls init, so it exists
     * when WinwinInfoThread is started.
     */
    Handler handler = new WinwinMessageHandler(this);

    public FunctionWinwinView(Context context) {
        super(context);
        init(context);
    }

    public FunctionWinwinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FunctionWinwinView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * 初始化
     */
    private void init(Context context) {
        this.context = context;
        model = new CarOwnerApi();
        rootView = View.inflate(context, R.layout.view_function_winwin_all_win, this);
        sunImage = (ImageView) rootView.findViewById(R.id.img_sun);
        userIcon = (RoundImage) rootView.findViewById(R.id.rimg_user_icon);
        // Starts the portrait load before setData, later in init, puts a bundled head image on the
        // same view.
        loadPortrait(TApplication.userInfo.getPortrait(), userIcon);
        userIcon.setBorder(-268435457, -268435457, 2);
        birdsLayout = (RelativeLayout) rootView.findViewById(R.id.relative_birds);
        leftArrow = (ImageView) rootView.findViewById(R.id.btn_left_arrow);
        rightArrow = (ImageView) rootView.findViewById(R.id.btn_right_arrow);
        gallery = (MyGallery) rootView.findViewById(R.id.gallery_winwin);
        totalRevenueText = (TextView) rootView.findViewById(R.id.txt_total_revenue);
        hasSettledText = (TextView) rootView.findViewById(R.id.txt_has_settled);
        notSettlementText = (TextView) rootView.findViewById(R.id.txt_not_settlement);
        lv3Text = (TextView) rootView.findViewById(R.id.txt_lv3);
        lv2Text = (TextView) rootView.findViewById(R.id.txt_lv2);
        lv1Text = (TextView) rootView.findViewById(R.id.txt_lv1);
        // Only a logged-in user triggers the network load; a logged-out user sees the layout with
        // no data and, per setListeners, no click handling.
        if (UserSession.isLoggedIn()) {
            getNetWinWinInfo();
        }

        setData(context);
        setListeners();
    }

    private void setListeners() {
        // Listeners are attached only when logged in, so for a logged-out user the portrait,
        // arrows and gallery ignore taps.
        if (UserSession.isLoggedIn()) {
            userIcon.setOnClickListener(clickListener);
            leftArrow.setOnClickListener(clickListener);
            rightArrow.setOnClickListener(clickListener);
            gallery.setOnItemClickListener(new CloudItemClickListener(this));
        }
    }

    private void loadPortrait(String paramString, ImageView view) {
        new BitmapLoader().loadImageByIndex(context, paramString, 1, 1000, new PortraitImageCallback(this, view));
    }

    private void getLocalWinWinInfo() {
        // Hands a WinwinInfoLoadTask, built with this view, the loading text and false, to
        // SerialTaskExecutor.
        SerialTaskExecutor.execute(new WinwinInfoLoadTask(this, context, context.getString(R.string.process_loading_wait), false));
    }

    /**
     * 设置数据
     */
    private void setData(Context context) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_test_dx_head);
        userIcon.setImageBitmap(bitmap);
    }

    /**
     * 将收益信息显示到界面
     */
    final void refreshRevenue() {
        // Nothing is drawn while winWinInfo is null, so calling this before data arrives leaves
        // the texts as they were.
        if (winWinInfo != null) {
            // Each amount passes through emptyToZero and then formatNumber before being placed
            // into its string resource.
            totalRevenueText.setText(String.format(context.getString(R.string.activity_win_win_total_revenue),
                    StringUtils.formatNumber(StringUtils.emptyToZero(winWinInfo.getTotalRevenue()))));
            hasSettledText.setText(String.format(context.getString(R.string.activity_win_win_has_settled),
                    StringUtils.formatNumber(StringUtils.emptyToZero(winWinInfo.getHasSettled()))));
            notSettlementText.setText(String.format(context.getString(R.string.activity_win_win_not_settlement),
                    StringUtils.formatNumber(StringUtils.emptyToZero(winWinInfo.getNotSettlement()))));

            // Level lines take two format arguments: the member count, passed only through
            // emptyToZero, and the revenue formatted like the totals.
            lv1Text.setText(String.format(context.getString(R.string.activity_win_win_lv1),
                    StringUtils.emptyToZero(winWinInfo.getLv1Members()),
                    StringUtils.formatNumber(StringUtils.emptyToZero(winWinInfo.getLv1Revenue()))));
            lv2Text.setText(String.format(context.getString(R.string.activity_win_win_lv2),
                    StringUtils.emptyToZero(winWinInfo.getLv2Members()),
                    StringUtils.formatNumber(StringUtils.emptyToZero(winWinInfo.getLv2Revenue()))));
            lv3Text.setText(String.format(context.getString(R.string.activity_win_win_lv3),
                    StringUtils.emptyToZero(winWinInfo.getLv3Members()),
                    StringUtils.formatNumber(StringUtils.emptyToZero(winWinInfo.getLv3Revenue()))));

            if (winWinInfo.getPresentees() != null) {
                // A new adapter replaces any previous one on each refresh.
                galleryAdapter = new PortraitAdapter(context, winWinInfo.getPresentees());
                gallery.setAdapter(galleryAdapter);
                galleryAdapter.notifyDataSetChanged();
                // setSelection is skipped for an empty list, which has no item 0 to select.
                if (winWinInfo.getPresentees().size() > 0) {
                    gallery.setSelection(initialPosition);
                }
            }
        }
    }

    /**
     * 显示下级
     */
    void showSubordinates(int position) {
        // The gallery position is reduced modulo the presentee count, so positions past the end
        // wrap around; e.g. position 7 with 3 presentees picks index 1. The list must be non-null
        // and non-empty, and the chosen presentee's own list non-null, or this throws.
        PresenteeBean temp = winWinInfo.getPresentees().get(position % winWinInfo.getPresentees().size());

        // 当第一下级为空时显示太阳,否则不显示
        if (temp.getPresentees().size() <= 0) {
            sunImage.setVisibility(View.VISIBLE);
        } else {
            sunImage.setVisibility(View.GONE);
        }

        cloudViews = new ImageView[temp.getPresentees().size()];
        firstLevelPresentees = new PresenteeBean[temp.getPresentees().size()];
        Random random = new Random();
        for (int i = 0; i < cloudViews.length; i++) {
            firstLevelPresentees[i] = temp.getPresentees().get(i);
            cloudViews[i] = new ImageView(context);
            // Ids start at cloudIdOffset (500), e.g. the third cloud gets 502, so each cloud has
            // its own id.
            cloudViews[i].setId(i + cloudIdOffset);
            int halfWidth = 0;
            if (firstLevelPresentees[i].getPresentees() != null && firstLevelPresentees[i].getPresentees().size() > 0) {
                halfWidth = ViewUtils.dp2px(context, 30.0F);
            } else {
                halfWidth = ViewUtils.dp2px(context, 30.0F);
            }

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // halfWidth is (layout width minus 50dp) divided by 2, and halfHeight likewise with
            // 30dp; birdsLayout must already be laid out large enough for both to be positive,
            // since they are used as divisors below.
            halfWidth = (birdsLayout.getWidth() - ViewUtils.dp2px(getContext(), 50.0F)) / 2;
            int halfHeight = (birdsLayout.getHeight() - ViewUtils.dp2px(getContext(), 30.0F)) / 2;
            // Math.abs of the remainder keeps offsets non-negative, giving values from 0 to
            // halfWidth - 1.
            int randomX = Math.abs(random.nextInt() % halfWidth);
            int randomY = Math.abs(random.nextInt() % halfHeight);
            // Clouds are split by index into bands of q = length / 4 + 1: top-left, top-right,
            // bottom-left, then bottom-right for the rest. With 6 clouds q is 2, so 0-1 go
            // top-left, 2-3 top-right, 4-5 bottom-left and none bottom-right.
            if (i >= 0 && i < cloudViews.length / 4 + 1) {
                layoutParams.leftMargin = randomX;
                layoutParams.topMargin = randomY;
            } else if ((cloudViews.length / 4 + 1) <= i && i < (cloudViews.length / 4 + 1) * 2) {
                layoutParams.leftMargin = halfWidth + randomX;
                layoutParams.topMargin = randomY;
            } else if ((cloudViews.length / 4 + 1) * 2 <= i && i < (cloudViews.length / 4 + 1) * 3) {
                layoutParams.leftMargin = randomX;
                layoutParams.topMargin = halfHeight + randomY;
            } else {
                layoutParams.leftMargin = halfWidth + randomX;
                layoutParams.topMargin = halfHeight + randomY;
            }
            cloudViews[i].setLayoutParams(layoutParams);
            cloudViews[i].setImageResource(R.drawable.icon_winwin_cloud_hl);
            // Every cloud gets its own CloudClickListener built with this view.
            cloudViews[i].setOnClickListener(new CloudClickListener(this));

            birdsLayout.addView(cloudViews[i]);

            // Each cloud loads its own Animation instance, so the animations run independently.
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.show_star_for_scale_and_rotate);
            cloudViews[i].startAnimation(animation);
        }

        lv3Text.setVisibility(View.INVISIBLE);
        lv2Text.setVisibility(View.VISIBLE);
        // The level-two line shows the cloud count and count times 300 through formatCount, e.g. 4
        // clouds give 1200.
        lv2Text.setText(String.format(context.getString(R.string.activity_win_win_lv2), firstLevelPresentees.length,
                StringUtils.formatCount(firstLevelPresentees.length * 300)));
    }

    /**
     * 添加鸟的view
     */
    final void addBirds() {
        // Requires showSubordinates to have run, since this reads firstLevelPresentees, and each
        // first-level presentee's own list must be non-null.
        birdViews = new ArrayList<ImageView>();
        allPresentees = new ArrayList<PresenteeBean>();
        Random random = new Random();
        for (int i = 0; i < firstLevelPresentees.length; i++) {
            int size = firstLevelPresentees[i].getPresentees().size();
            for (int j = 0; j < size; j++) {
                // allPresentees and birdViews grow together, so the bird at index k stands for
                // allPresentees.get(k).
                allPresentees.add(firstLevelPresentees[i].getPresentees().get(j));
                ImageView imageView = new ImageView(context);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                // Birds use half the width less 36dp and half the height less 24dp, a slightly
                // different box from the clouds.
                int halfWidth = birdsLayout.getWidth() / 2 - ViewUtils.dp2px(getContext(), 36.0F);
                int halfHeight = birdsLayout.getHeight() / 2 - ViewUtils.dp2px(getContext(), 24.0F);
                int randomX = Math.abs(random.nextInt() % halfWidth);
                int randomY = Math.abs(random.nextInt() % halfHeight);
                // The quadrant is chosen by the parent's index i, not by j, with the same q
                // formula as the clouds, so every bird of one first-level presentee lands in the
                // same band as that presentee's cloud.
                if (i >= 0 && i < firstLevelPresentees.length / 4 + 1) {
                    layoutParams.leftMargin = randomX;
                    layoutParams.topMargin = randomY;
                } else if ((firstLevelPresentees.length / 4 + 1) <= i && i < (firstLevelPresentees.length / 4 + 1) * 2) {
                    layoutParams.leftMargin = halfWidth + randomX;
                    layoutParams.topMargin = randomY;
                } else if ((firstLevelPresentees.length / 4 + 1) * 2 <= i && i < (firstLevelPresentees.length / 4 + 1) * 3) {
                    layoutParams.leftMargin = randomX;
                    layoutParams.topMargin = halfHeight + randomY;
                } else {
                    layoutParams.leftMargin = halfWidth + randomX;
                    layoutParams.topMargin = halfHeight + randomY;
                }
                imageView.setLayoutParams(layoutParams);
                imageView.setImageResource(R.drawable.function_winwin_bird_normal);
                birdViews.add(imageView);

                birdsLayout.addView(imageView);

                Animation animation = AnimationUtils.loadAnimation(context, R.anim.show_star_for_scale_and_rotate);
                imageView.startAnimation(animation);
            }
        }

        // The level-one line shows the total bird count and count times 200, e.g. 5 birds give
        // 1000.
        lv1Text.setText(String.format(context.getString(R.string.activity_win_win_lv1), allPresentees.size(), StringUtils.formatCount(allPresentees.size() * 200)));
    }

    /**
     * 从服务器上获取WinWin信息
     */
    final void getNetWinWinInfo() {
        // The dialog is shown on the calling thread before the worker starts, so this must be
        // called on the UI thread.
        loadingDialog = LoadingDialog.create(context, context.getString(R.string.process_loading_wait), true);
        loadingDialog.show();
        // Each call starts a new WinwinInfoThread holding this view.
        new WinwinInfoThread(this).start();
    }
}
