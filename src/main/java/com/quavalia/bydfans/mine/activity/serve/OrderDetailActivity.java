/*
 * Shows one service order in one of four modes chosen by the static `orderType`. Modes 1 and 2
 * display reservations whose status and detail rows come entirely from intent extras. Modes 3 and
 * 4 display service records loaded by work-order number through `OrderDetailTask`. Because
 * `orderType` and `repairMode` are static, the caller must set them before starting the screen,
 * and they keep their values for later instances. Clicks open the dealer phone popup, the store
 * map, the comment screen (request 56) or the cancel dialog. A successful comment or a
 * user-cancelled status is reported to the caller as `RESULT_OK`.
 */
package com.quavalia.bydfans.mine.activity.serve;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.home.functions.stores.activity.FranchiseStoreMapActivity;
import com.quavalia.bydfans.home.functions.stores.phone.StoreInfoPopup;
import com.quavalia.bydfans.home.functions.winwin.bean.StoresBean;
import com.quavalia.bydfans.mine.adapter.OrderMessageAdapter;
import com.quavalia.bydfans.mine.bean.MineKeyValueBean;
import com.quavalia.bydfans.mine.bean.MineRepairOrderBean;
import com.quavalia.bydfans.mine.bean.MineReservationBean;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.view.TitleView;
import com.quavalia.bydfans.widget.ConfirmDialog;

import java.util.ArrayList;

/**
 * 订单详情
 */
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 1 and 2 are reservation modes, 3 and 4 are record modes; any other value makes `initGetData`
     * change no views, and `init` skips the adapter and popup.
     */
    public static int orderType = 0;
    // 为"1"时显示维修明细，否则显示维保明细
    public static String repairMode = "1";

    private TitleView titleView;
    View scrollView;//包含所有控件的最外层父布局
    private View tipView;//顶部提示项
    private View phoneView;//拨打电话
    private View mapView;//导航
    private View middleView;//中间间隔带
    View commentAndMapView;//拨打电话与导航界面总布局
    private Button cancelButton;//取消预约
    Button commentButton;//评价按钮
    private Button surveyButton;
    private ImageView tipImage;//提示图片
    private TextView tipTitle;//提示标题
    private TextView tipRemark;//提示详细解释
    private ImageView carImage;//车头图标
    TextView carNoText;//车牌号
    TextView reloadText;//重新加载
    ListView messageList;//中部详细信息

    private ArrayList<MineKeyValueBean> detailItems;


    private String roNo;
    private String dealerPhone;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_mine_serve_order_detail;
    }

    @Override
    protected void findViews() {
        titleView = (TitleView) findViewById(R.id.view_title);
        reloadText = (TextView) findViewById(R.id.reload_data);
        scrollView = findViewById(R.id.scroll_view);

        tipView = findViewById(R.id.view_tip);
        tipImage = (ImageView) findViewById(R.id.image_tip);
        tipTitle = (TextView) findViewById(R.id.txt_tip_title);
        tipRemark = (TextView) findViewById(R.id.txt_tip_remark);
        carImage = (ImageView) findViewById(R.id.img_car);
        carNoText = (TextView) findViewById(R.id.txt_car_no);
        messageList = (ListView) findViewById(R.id.listview_message);
        phoneView = findViewById(R.id.view_phone);
        mapView = findViewById(R.id.view_map);
        commentAndMapView = findViewById(R.id.view_comment_and_map);
        commentButton = (Button) findViewById(R.id.btn_comment);
        surveyButton = (Button) findViewById(R.id.btn_survey);
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        middleView = findViewById(R.id.view_middle);
    }

    /**
     * For modes 1 and 2, each entry is both the row label and the intent-extra key holding that
     * row's value; modes 3 and 4 pick a record key set before loading.
     */
    String[] detailKeys;

    @Override
    protected void initGetData() {
        Bundle bundle = getIntent().getExtras();
        // Read for every mode, but handed to the phone popup only in `init` for modes 1 and 2.
        dealerPhone = bundle.getString("dealerphone");
        switch (orderType) {
            case 1: {// 快速维修
                titleView.setTitle(getString(R.string.function_order_detail_title));
                carImage.setBackgroundResource(R.drawable.record_repair_list_car_icon);
                commentAndMapView.setVisibility(View.GONE);
                // Only mode 1 consults `repairMode`; mode 2 always uses the maintenance keys.
                if (repairMode.equals("1")) {
                    detailKeys = getResources().getStringArray(R.array.mine_order_repair_detail_keys);
                } else {
                    detailKeys = getResources().getStringArray(R.array.mine_order_miantain_detail_keys);
                }
                String status = getIntent().getExtras().getString("status");
                // `store` is filled only in modes 1 and 2; the map click reads it later.
                store = bundle.getParcelable(getString(R.string.function_stores_data));
                showStatus(status, detailKeys);
                break;
            }
            case 2: {// 定期维保
                titleView.setTitle(getString(R.string.function_order_detail_title));
                carImage.setBackgroundResource(R.drawable.record_maintain_list_car_icon);
                commentAndMapView.setVisibility(View.GONE);
                detailKeys = getResources().getStringArray(R.array.mine_order_miantain_detail_keys);
                String status = getIntent().getExtras().getString("status");
                store = bundle.getParcelable(getString(R.string.function_stores_data));
                showStatus(status, detailKeys);
                break;
            }

            case 3:// 快速维修记录
                titleView.setTitle(getString(R.string.function_repair_detail_title));
                carImage.setBackgroundResource(R.drawable.record_repair_list_car_icon);
                commentAndMapView.setVisibility(View.VISIBLE);
                tipView.setVisibility(View.GONE);
                middleView.setVisibility(View.GONE);
                surveyButton.setVisibility(View.GONE);
                roNo = getIntent().getStringExtra("roNo");
                // Kept so the comment button can forward it to `MineServeCommentActivity`.
                recordBean = (MineRepairOrderBean) getIntent().getExtras().getSerializable("recordBean");
                detailKeys = getResources().getStringArray(R.array.mine_repair_order_detail_keys);
                loadOrderDetail(roNo);
                break;
            case 4:// 定期维保记录
                titleView.setTitle(getString(R.string.function_maintain_detail_title));
                carImage.setBackgroundResource(R.drawable.record_maintain_list_car_icon);
                commentAndMapView.setVisibility(View.VISIBLE);
                tipView.setVisibility(View.GONE);
                middleView.setVisibility(View.GONE);
                surveyButton.setVisibility(View.GONE);
                roNo = getIntent().getStringExtra("roNo");
                recordBean = (MineRepairOrderBean) getIntent().getExtras().getSerializable("recordBean");
                detailKeys = getResources().getStringArray(R.array.mine_miantain_order_detail_keys);
                loadOrderDetail(roNo);
                break;
            default:
                break;
        }
    }

    //前两个页面的设置状态
    public void showStatus(String status, String[] detailKeys) {
        int resourceId = 0;
        String title = "";
        String remark = "";
        String cartNo = getIntent().getExtras().getString("carno");
        if (!TextUtils.isEmpty(cartNo)) {
            carNoText.setText(cartNo);
        }
        // Hidden by default and re-shown only for statuses 0 and 1, the only states where
        // cancelling applies.
        cancelButton.setVisibility(View.GONE);
        switch (Integer.valueOf(status)) {
            case 0:
            case 1:// 提交预约成功

                title = "预约成功！";
                remark = "你可以按照预约的时间前往4s店，谢谢您的支持！";
                resourceId = R.drawable.ct_compelete;
                cancelButton.setVisibility(View.VISIBLE);
                break;
            case 2:// 已进店

                title = "已进店参与服务";
                remark = "感谢您的支持";
                resourceId = R.drawable.ct_compelete;

                break;
            case 4:// 超过预约时间

                title = getResources().getString(R.string.mine_serve_wait_caoqi);
                remark = "已超过预约时间。";
                resourceId = R.drawable.ct_waittingfor;
                break;
            case 3:// 预约成功后用户判取消

                title = "预约取消！";
                remark = "您的预约已取消，您可以重新提交预约服务申请。";
                resourceId = R.drawable.ct_fail;
                // Lets the caller know, through the result, that this reservation now shows as
                // cancelled by the user.
                setResult(Activity.RESULT_OK);
                break;
            case -1:// 服务店判取消

                title = "预约取消！";
                remark = getIntent().getExtras().getString("remark");
                // A store-given reason is prefixed and shown in red; without one, the generic
                // re-booking text is used in the default color.
                if (TextUtils.isEmpty(remark)) {
                    remark = "您的预约已取消，您可以重新提交预约服务申请。";
                } else {
                    remark = "服务店取消原因:" + remark;
                    tipRemark.setTextColor(Color.parseColor("#F86868"));
                }
                resourceId = R.drawable.ct_fail;
                break;
            default:
                break;
        }
        tipTitle.setText(title);
        tipRemark.setText(remark);
        tipImage.setBackgroundResource(resourceId);
        // `init` wraps this list in `OrderMessageAdapter` for modes 1 and 2, so `showStatus` has
        // to run before `init` in those modes.
        detailItems = new ArrayList<>();
        for (int i = 0; i < detailKeys.length; i++) {
            MineKeyValueBean bean = new MineKeyValueBean();
            bean.setKey(detailKeys[i]);
            if (TextUtils.isEmpty(getIntent().getExtras().getString(detailKeys[i]))) {
                bean.setValue("");
            } else
                bean.setValue(getIntent().getExtras().getString(detailKeys[i]));
            detailItems.add(bean);

        }

    }

    @Override
    protected void widgetListener() {
        titleView.setActivityFinish(this);
        phoneView.setOnClickListener(this);
        mapView.setOnClickListener(this);
        commentButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        reloadText.setOnClickListener(this);
    }

    StoreInfoPopup storePopup;

    @Override
    protected void init() {
        messageList.setFocusable(false);
        // Modes 3 and 4 get neither adapter nor popup here, so `storePopup` stays null and a phone
        // tap does nothing.
        if (orderType == 1 || orderType == 2) {
            OrderMessageAdapter adapter = new OrderMessageAdapter(this, detailItems);
            messageList.setAdapter(adapter);
            // 获取4S店电话信息
            storePopup = new StoreInfoPopup(this);
            storePopup.setPhones(dealerPhone);
        }

    }
    private void showStorePopup() {

        if (storePopup != null) {
            // Anchored to the window's decor view at the bottom; `update` applies the placement to
            // an already-showing popup.
            storePopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            storePopup.update();
        }
    }

    StoresBean store; // 4s店

    MineReservationBean orderBean;
    private MineRepairOrderBean recordBean;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_phone:
                    showStorePopup();
                break;
            case R.id.view_map:
                // Exactly 0.0 for both coordinates is treated as "no map data" and shows a
                // one-button notice instead of opening the map.
                if (store.getLatitude() == 0.0 && store.getLongitude() == 0.0) {
                    ConfirmDialog dialog = new ConfirmDialog(this);
                    dialog.setCancelable(true);
                    dialog.setTitle(getString(R.string.activity_login_exit_dialog_title));
                    dialog.setContent("该服务店暂无详细地图信息");
                    dialog.cancelButton.setVisibility(View.GONE);
                    dialog.setPositiveButton(new StoreDialogCancelListener(this));
                    dialog.show();
                } else {
                    Bundle bundle = new Bundle();
                    // The static functionType is set before the map screen starts so that screen
                    // reads 1.
                    FranchiseStoreMapActivity.functionType = 1;
                    bundle.putParcelable(getString(R.string.function_stores_data), store);
                    ActivityNavigator.startActivity(this, FranchiseStoreMapActivity.class, bundle);
                }
                break;
            case R.id.btn_comment:
                // Does nothing while `orderBean` is null. A post status of "1" means a comment
                // already exists and opens the read-only view. Otherwise the comment screen opens
                // for request 56, receiving `roNo` as "orderId", the car number as "extend" and
                // the record bean.
                if (orderBean != null) {
                    if ("1".equals(orderBean.getPostStatus())) {
                        // 已评价，则直接查看评价
                        Bundle bundle = new Bundle();
                        bundle.putString("orderId", roNo);
                        ActivityNavigator.startActivity(OrderDetailActivity.this, CommentDetailActivity.class, bundle);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("orderId", roNo);
                        bundle.putString("extend", orderBean.getCarNo());
                        bundle.putSerializable("recordBean", recordBean);
                        ActivityNavigator.startActivityForResult(OrderDetailActivity.this, MineServeCommentActivity.class, bundle, 56);
                    }
                }
                break;
            // The dialog only shows the choice; the actual cancellation and dismissal are handled
            // by the two listener objects.
            case R.id.btn_cancel: {// 取消预约
                ConfirmDialog dialog = new ConfirmDialog(this);
                dialog.setCancelable(true);
                dialog.setTitle(getString(R.string.activity_login_exit_dialog_title));
                dialog.setContent("确定要取消预约吗？");
                dialog.setPositiveButton(new CancelOrderConfirmListener(this));
                dialog.setNegativeButton(new CancelOrderDismissListener(this));
                dialog.show();

                break;
            }
            case R.id.reload_data:// 重新加载
                // `roNo` is set only in modes 3 and 4, so reload does nothing for reservations.
                if (roNo != null) {
                    loadOrderDetail(roNo);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Uses `OrderLoadTask` with the flag `true`, unlike `loadOrderDetail`, which passes `false` to
     * `OrderDetailTask`.
     */
    final void reloadDetail() {
        ParallelTaskExecutor.execute(new OrderLoadTask(this, this, "加载中...", true));

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    // 按工单号加载详情
    public void loadOrderDetail(String roNo) {
        // Runs the fetch on `ParallelTaskExecutor` with a "loading" message; the result is handled
        // by `OrderDetailTask`.
        ParallelTaskExecutor.execute(new OrderDetailTask(this, this, "加载中...", false, roNo));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Marks the order as commented so the next tap opens the read-only view. It relabels the
        // button and passes `RESULT_OK` up. `orderBean` is non-null here because request 56 is
        // started only when it is set.
        if (requestCode == 56 && resultCode == Activity.RESULT_OK) {
            orderBean.setPostStatus("1");
            commentButton.setText("查看评价");
            setResult(Activity.RESULT_OK);
        }
    }

}
