/*
 * Lets the user view, drag-reorder, remove and add cars in a DragSortListView. onCreate registers
 * a broadcast receiver for logout and network-change actions, then builds views, loads data and
 * binds listeners, in that order, since each step uses what the one before set up. The static
 * menuType set by the caller picks the data source: type 1 loads from the server when logged in
 * and from local storage otherwise, type 2 always from the server. Adding a car goes through
 * AddCarActivity with request code 1, and a successful return reloads the list and reports
 * RESULT_OK to this screen's own caller. saveCarOrder and deleteCars hand a non-empty list to
 * background tasks, and the receiver is unregistered in onDestroy.
 */
package com.quavalia.bydfans.home.functions.violation.activity;

import android.app.Activity;
import android.app.ListActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.model.VehicleBean;
import com.quavalia.bydfans.home.functions.violation.adapter.CarEditAdapter;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.task.SerialTaskExecutor;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.util.DialogUtils;
import com.quavalia.bydfans.util.ToastUtils;
import com.quavalia.bydfans.util.UserSession;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.view.TitleView;
import com.quavalia.bydfans.view.dslv.DragSortListView;

import java.util.ArrayList;

/**
 * 车辆管理
 */
public class EditCarSldingMenuActivity extends ListActivity implements View.OnClickListener {

    /**
     * Must be true for a logout broadcast to open the dialog; it starts true and no method here
     * changes it.
     */
    boolean isVisible = true;
    /**
     * The class name is matched against the logout broadcast's file name, and it is also stored in
     * TApplication.currentActivityName on resume.
     */
    Class activityClass = getClass(); // 当前界面的class

    DragSortListView dragListView;

    /**
     * Static, so any screen can set it; the next onResume of this activity then finishes it.
     * Nothing here resets it, so it stays set until other code clears it.
     */
    public static boolean shouldFinish = false;
    /** 添加车辆布局 */
    RelativeLayout addCarLayout;

    CarEditAdapter adapter;

    /** 车牌集合 */
    ArrayList<String> carNumbers;

    public IntentFilter receiverFilter;
    /**
     * Built by initIntentFilter and registered in onCreate; onDestroy unregisters netReceiver, so
     * registration and removal must stay paired.
     */
    public BroadcastReceiver netReceiver;
    TitleView titleView;

    /** 传给退出登录提示框的参数 */
    boolean forceLogout = true;

    /** 车辆数据 */
    ArrayList<VehicleBean> carList = new ArrayList<VehicleBean>();

    protected GestureDetector gestureDetector;
    /**
     * Static and read in initData, so a caller must set it before starting this activity;
     * HomeFunctionViolationActivity sets it to 1.
     */
    public static int menuType;
    TextView rightText;

    /**
     * Created when the activity object is constructed, with this activity passed in, and attached
     * to the list in initViews.
     */
    private final DragSortListView.DropListener dropListener = new CarDropListener(this);
    private final DragSortListView.RemoveListener removeListener = new CarRemoveListener(this);
    private final DragSortListView.DragScrollProfile dragScrollProfile = new EditCarMenuDragSpeedListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_function_edit_car_sliding_menu);
        // Each call relies on the one before: initData uses titleView, rightText and dragListView
        // from initViews, and bindListeners uses rightText and addCarLayout.
        registerNetReceiver();
        initViews();
        initData();
        bindListeners();

    }

    protected void registerNetReceiver() {
        initIntentFilter();
        netReceiver = new CarChangeReceiver(this);
        registerReceiver(netReceiver, receiverFilter);
    }

    /**
     * 初始化过滤器
     */
    protected void initIntentFilter() {
        receiverFilter = new IntentFilter();
        receiverFilter.addAction("com.quavalia.bydfans.service.ChatService.warning_out_login"); // 退出登录广播
        receiverFilter.addAction("action_broadcast_net_change_available");
        receiverFilter.addAction("action_broadcast_net_change_available_no");
    }

    /**
     * 处理广播事件
     * 
     * @param context
     * @param intent
     */
    protected void handleBroadcast(Context context, Intent intent) {

        // Only the screen whose class name matches the broadcast's file-name extra, and whose
        // isVisible is true, shows the logout dialog, passing forceLogout.
        if (intent.getAction().equals("com.quavalia.bydfans.service.ChatService.warning_out_login")) {
            String intentFileName = intent.getStringExtra(getString(R.string.intent_file_name));
            if (isVisible && intentFileName.equals(activityClass.getName())) {
                DialogUtils.showLogoutDialog(this, forceLogout);
            }
        } else if (intent.getAction().equals("action_broadcast_net_change_available_no")) {
            // The two network actions only update the global TApplication.isNetworkAvailable flag;
            // nothing in this screen reacts to them directly.
            TApplication.isNetworkAvailable = false;
        } else if (intent.getAction().equals("action_broadcast_net_change_available")) {
            TApplication.isNetworkAvailable = true;
        }
    }

    protected void initViews() {

        titleView = (TitleView) findViewById(R.id.view_title);
        rightText = titleView.getTxt_right();

        addCarLayout = (RelativeLayout) findViewById(R.id.rl_add_car);

        initGestureDetector();

        // ListActivity supplies the list view; the layout's list must be a DragSortListView or
        // this cast fails.
        dragListView = (DragSortListView) getListView();

        dragListView.setDropListener(dropListener);
        dragListView.setRemoveListener(removeListener);
        dragListView.setDragScrollProfile(dragScrollProfile);

        // Rows are separated by a 1-pixel line in the line_cc colour.
        dragListView.setDivider(this.getResources().getDrawable(R.color.line_cc));
        dragListView.setDividerHeight(1);

    }

    protected void initData() {

        // Hands the menu type on to AddCarActivity through its static plateType before any add-car
        // screen can open.
        AddCarActivity.plateType = menuType;
        // Starts empty here and is sent to AddCarActivity as "all_car_number" whenever the add-car
        // row is tapped.
        carNumbers = new ArrayList<String>();

        titleView.getTxt_back_left().setText(R.string.close);
        titleView.getImg_back().setVisibility(View.GONE);
        titleView.setActivityFinish(this);
        rightText.setText(R.string.edit);

        // Only types 1 and 2 load anything; any other value leaves the list empty.
        if (menuType == 1) {
            if (UserSession.isLoggedIn()) {
                loadCarsFromServer();
            } else {
                loadCarsLocal();
            }
        } else if (menuType == 2) {
            loadCarsFromServer();
        }

        dragListView.setOnItemClickListener(new EditCarItemClickListener(this));
    }

    protected void bindListeners() {
        rightText.setOnClickListener(new EditToggleClickListener(this));
        addCarLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.rl_add_car:

            // AddCarActivity is configured through its static pageMode before launch; request code
            // 1 is the one onActivityResult checks for.
            AddCarActivity.pageMode = 1;
            Bundle bundle = new Bundle();
            bundle.putSerializable("all_car_number", carNumbers);
            ActivityNavigator.startActivityForResult(this, AddCarActivity.class, bundle, 1);
            break;
        default:
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both RESULT_OK and the custom code 4 trigger a reload, chosen by login state whatever
        // menuType is, and RESULT_OK is then set so the caller is told the list changed.
        if (requestCode == 1 && (resultCode == Activity.RESULT_OK || resultCode == 4)) {
            if (UserSession.isLoggedIn()) {
                loadCarsFromServer();
            } else {
                loadCarsLocal();
            }
            setResult(Activity.RESULT_OK);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks the app as in the foreground with this screen current; onPause sets isInBackground
        // back to true.
        TApplication.isInBackground = false;
        TApplication.currentActivityName = activityClass.getName();

        if (shouldFinish) {
            finish();
        }
    }

    protected void onPause() {
        TApplication.isInBackground = true;
        super.onPause();
    };

    protected void onDestroy() {
        unregisterReceiver(netReceiver);
        super.onDestroy();
    };

    private void initGestureDetector() {
        gestureDetector = new GestureDetector(this, new EditCarSwipeListener(this));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Unlike a dispatchTouchEvent hook, onTouchEvent only receives events no child view
        // consumed, so swipes that begin on list rows can miss the detector.
        gestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    final void closeActivity() {
        // Calls the overridden finish, so the soft keyboard is hidden before the exit animation is
        // applied.
        finish();
        overridePendingTransition(0, R.anim.menu_exit_right);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 limits closing to the first key-down of a press, not the
        // auto-repeats sent while the key is held.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            closeActivity();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 从服务器加载车辆信息
     */
    private void loadCarsFromServer() {
        // Server loads show the loading-wait message and go to the parallel executor.
        EditCarMenuLoadTask task = new EditCarMenuLoadTask(this, this, getString(R.string.process_loading_wait), false);
        ParallelTaskExecutor.execute(task);
    }

    /**
     * 从本地加载车辆信息（未登录情况）
     */
    private void loadCarsLocal() {
        // Local loads, used when logged out, pass an empty message and go to the serial executor
        // instead.
        LoadCarsTask task = new LoadCarsTask(this, this, "", true);
        SerialTaskExecutor.execute(task);
    }

    /**
     * 顺序调整
     * 
     * @param carList
     *            车辆数据
     */
    final void saveCarOrder(ArrayList<VehicleBean> carList) {

        // An empty list shows a toast and starts no task; otherwise a DeleteCarsTask with the
        // save-wait message runs on the parallel executor.
        if (carList.size() == 0) {
            ToastUtils.showToast(this, getResources().getString(R.string.function_violation_order_no_one));
        } else {
            /** 异步同时保存车辆信息 **/
            DeleteCarsTask deleteTask = new DeleteCarsTask(this, this, getString(R.string.process_save_wait), true,
                    carList);
            ParallelTaskExecutor.execute(deleteTask);
        }
    }

    /**
     * 删除车辆记录
     * 
     * @param carList
     */
    final void deleteCars(ArrayList<VehicleBean> carList) {
        // Same empty-list toast as saveCarOrder; a non-empty list is given to SaveCarsRunnable on
        // the serial executor.
        if (carList.size() == 0) {
            ToastUtils.showToast(this, getResources().getString(R.string.function_violation_order_no_one));
        } else {
            SaveCarsRunnable saveCarTask = new SaveCarsRunnable(this, carList);

            SerialTaskExecutor.execute(saveCarTask);
        }
    }

    @Override
    public void finish() {
        // Hides the soft keyboard from the focused view, if any, before the screen closes; every
        // finish of this activity, including closeActivity, passes through here.
        if (getCurrentFocus() != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                    getCurrentFocus().getApplicationWindowToken(), 0);
        }
        super.finish();
    }
}
