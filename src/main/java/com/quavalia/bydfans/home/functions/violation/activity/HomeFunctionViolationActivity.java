/*
 * Runs the violation query home screen: a pull-to-refresh list whose inflated header holds the
 * refresh time, a no-plate prompt and a hint text, next to a radio group with one button per car.
 * init shows the first-run guide mask, sets a CityInfoAdapter for the selected car and calls
 * refresh, and every return from a launched screen calls refresh again. refreshRadioButtons
 * rebuilds the buttons from carBeans when logged in or from rawCarList otherwise, giving each
 * button its list index as id, and updateSelection maps the checked id back into carBeans, sets
 * selectedCar and decides which header parts are visible. Clicks open the car editing menu, the
 * city selection menu or the car certification screen, and background work is started through the
 * parallel and serial executors.
 */
package com.quavalia.bydfans.home.functions.violation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.commentbase.model.VehicleBean;
import com.quavalia.bydfans.home.functions.violation.adapter.CityInfoAdapter;
import com.quavalia.bydfans.home.functions.winwin.bean.CarInfoBean;
import com.quavalia.bydfans.mine.activity.certification.MineCTCarActivity;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.task.SerialTaskExecutor;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.util.SharedPrefs;
import com.quavalia.bydfans.util.StringUtils;
import com.quavalia.bydfans.util.ToastUtils;
import com.quavalia.bydfans.util.UserSession;
import com.quavalia.bydfans.util.ViewUtils;
import com.quavalia.bydfans.view.TitleView;
import com.quavalia.bydfans.view.del.DelPullToRefreshListView;
import com.quavalia.bydfans.xmpp.manager.NotificationHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 违章查询
 */
public class HomeFunctionViolationActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request codes for the three screens launched from here; onActivityResult refreshes whatever
     * code or result comes back.
     */
    private static int REQUEST_SELECT_CITY = 1;
    private static int REQUEST_CAR_INFO = 2;
    private static int REQUEST_ADD_CAR = 3;

    /** 顶部标题 */
    private TitleView titleView;

    private ImageView  addCarImage;

    /** 列表中的头部view */
    private LinearLayout headerView;

    /** 底部添加城市按钮 */
    View addCityBottomView;

    /** 无车牌view */
    View noCarNumView;

    /** 下拉刷新列表 */
    DelPullToRefreshListView listView;

    /** 刷新时间 */
    TextView refreshTimeText;

    /** 添加车牌 */
    private Button addCarNumButton;

    /** 车辆选择组 */
    RadioGroup radioGroup;

    /** 内容提示部分 */
    TextView contentArmText;

    /**
     * Cars shown when logged in; positions in this list match the radio button ids set in
     * refreshRadioButtons, and updateSelection reads it by that index.
     */
    final ArrayList<VehicleBean> carBeans = new ArrayList<VehicleBean>();

    /**
     * Placeholder plate text; a car whose plate equals it is treated like a car with no plate.
     */
    private final String defaultPlateNumber = "未设置车牌号";

    /**
     * Loaded in init from R.array.mask_is_show_info; only element 6 is used.
     */
    private String[] maskInfoTexts;

    CityInfoAdapter violationAdapter;

    /**
     * Position of the chosen car, -1 when none; used to preselect a radio button and sent to the
     * city menu as the car's position.
     */
    int checkedIndex = 0;
    /**
     * Which guide image showGuideLayer adds to the overlay; it starts at 0.
     */
    int  maskIndex = 0;

    /**
     * Null until updateSelection picks a car, and it is that null which init passes to
     * CityInfoAdapter.
     */
    VehicleBean selectedCar;

    /** 原始的车辆列表数据 */
    ArrayList<HashMap<String, String>> rawCarList;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_function_violation_queries;
    }

    @Override
    protected void findViews() {
        new NotificationHelper().cancelNotification(this, NotificationHelper.NOTIFY_TYPE_9);
        titleView = (TitleView) findViewById(R.id.view_title);
        titleView.setActivityFinish(this);

        addCarImage = (ImageView) findViewById(R.id.img_add_car);

        addCityBottomView = findViewById(R.id.view_add_city_btm);

        radioGroup = (RadioGroup) findViewById(R.id.group_function_violation);
        listView = (DelPullToRefreshListView) findViewById(R.id.list_violation_queries);

        // The header is inflated without a parent and added here, before init sets the adapter,
        // since older ListView versions reject addHeaderView after setAdapter.
        headerView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.function_violation_data_view, null);
        ViewUtils.setLinearViewSizeRatio(
                this,
                (RelativeLayout) headerView.findViewById(R.id.rl_bg),
                1.939394F);
        ((ListView) listView.getRefreshableView()).addHeaderView(headerView);

        // These views live inside the header, so they are looked up on headerView rather than on
        // the activity.
        refreshTimeText = (TextView) headerView.findViewById(R.id.txt_refresh_time);

        addCarNumButton = (Button) headerView.findViewById(R.id.btn_add_car_num);
        noCarNumView = headerView.findViewById(R.id.view_no_car_num);

        contentArmText = (TextView) headerView.findViewById(R.id.txt_content_arm);
    }

    @Override
    protected void initGetData() {
    }

    @Override
    protected void init() {
        maskInfoTexts = getResources().getStringArray(R.array.mask_is_show_info);
        // showGuideMask builds a mask only when this entry equals "violation_home".
        showGuideMask (maskInfoTexts[6]);
        // selectedCar is still null here; updateSelection later gives the chosen car to the
        // adapter with setData.
        violationAdapter = new CityInfoAdapter(this, selectedCar);
        ((ListView) listView.getRefreshableView()).setAdapter(violationAdapter);

        listView.setVerticalScrollBarEnabled(false);
        listView.setOnRefreshListener(new ViolationPullRefreshListener(this));
        // Starts a refresh as soon as the screen is built.
        listView.refresh();
    }

    @Override
    protected void widgetListener() {
        addCarImage.setOnClickListener(this);
        addCityBottomView.setOnClickListener(this);
        addCarNumButton.setOnClickListener(this);

        bindRadioListener();
    }

    final void refreshRadioButtons() {
        // Old buttons are cleared first, so repeated calls do not stack duplicates.
        radioGroup.removeAllViews();
        if (UserSession.isLoggedIn()) {

            for (int i = 0; i < carBeans.size(); i++) {

                RadioButton rb = (RadioButton) View.inflate(this, R.layout.view_radiobutton, null);

                // A usable getExtraOne is shown as it is; if it is empty or the placeholder and
                // both series and getExtraThree are non-empty, the label becomes series plus a
                // space plus getExtraThree, e.g. "S6" and "XYZ" give "S6 XYZ". A null with no
                // fallback becomes "未知的", while an empty string stays empty. A non-empty remark
                // overrides all of this.
                String carNum = carBeans.get(i).getExtraOne();
                if (StringUtils.isEmpty(carNum) || defaultPlateNumber.equals(carNum)) {// 车牌为空时显示组合信息

                    if (!StringUtils.isEmpty(carBeans.get(i).getExtraThree())
                            && !StringUtils.isEmpty(carBeans.get(i).getCarSeries())) {
                        carNum = carBeans.get(i).getCarSeries() + " " + carBeans.get(i).getExtraThree();
                    }
                    if (carNum == null) {
                        carNum = "未知的";
                    }
                }
                if (TextUtils.isEmpty(carBeans.get(i).getRemark())) {
                    rb.setText(carNum);
                } else {
                    rb.setText(carBeans.get(i).getRemark());
                }
                // The id is the list index, which lets updateSelection treat
                // getCheckedRadioButtonId as a position in carBeans.
                rb.setId(i);
                if (i == checkedIndex) {
                    rb.setChecked(true);
                }

                radioGroup.addView(rb);
            }
        } else {
            // Logged out, labels come from the rawCarList maps: "remark" when non-empty, otherwise
            // "no".
            for (int i = 0; i < rawCarList.size(); i++) {

                RadioButton rb = (RadioButton) View.inflate(this, R.layout.view_radiobutton, null);
                if (TextUtils.isEmpty(rawCarList.get(i).get("remark"))) {
                    rb.setText(rawCarList.get(i).get("no"));
                } else {
                    rb.setText(rawCarList.get(i).get("remark"));
                }
                rb.setId(i);
                if (i == checkedIndex) {
                    rb.setChecked(true);
                }
                radioGroup.addView(rb);
            }
        }
    }

    private void bindRadioListener() {
        radioGroup.setOnCheckedChangeListener(new ViolationRadioCheckListener(this));
    }

    final void updateSelection() {
        // Since ids are indexes, the checked id is a position; with no buttons at all it is forced
        // to -1.
        checkedIndex = radioGroup.getCheckedRadioButtonId();
        if (radioGroup.getChildCount() == 0) {
            checkedIndex = -1;
        }
        if (checkedIndex != -1) {
            selectedCar = carBeans.get(checkedIndex);
            violationAdapter.setData(selectedCar);

            // Operator precedence groups this as (plate present and not the placeholder) or
            // canEdit not "0"; so a placeholder plate with canEdit "1" still takes the query
            // branch, while a placeholder with canEdit "0" shows the no-plate view.
            if (!StringUtils.isEmpty(selectedCar.getExtraOne())
                    && !defaultPlateNumber.equals(selectedCar.getExtraOne())
                    || !"0".equals(selectedCar.getCanEdit())) {

                if (selectedCar == null) { // 数据未取到
                    contentArmText.setVisibility(View.VISIBLE);
                    addCityBottomView.setVisibility(View.GONE);
                    noCarNumView.setVisibility(View.GONE);

                } else if (selectedCar.getViolationList().size() == 0) {// 没有数据

                    // An empty violation list shows both the hint text and the add-city bar; a
                    // non-empty one keeps the add-city bar and hides the hint.
                    contentArmText.setVisibility(View.VISIBLE);
                    addCityBottomView.setVisibility(View.VISIBLE);
                    noCarNumView.setVisibility(View.GONE);

                } else {
                    addCityBottomView.setVisibility(View.VISIBLE);
                    noCarNumView.setVisibility(View.GONE);
                    contentArmText.setVisibility(View.GONE);

                }
            } else { // 无车牌
                // Without a usable plate the add-plate view replaces both the hint and the
                // add-city bar.
                noCarNumView.setVisibility(View.VISIBLE);
                addCityBottomView.setVisibility(View.GONE);
                contentArmText.setVisibility(View.GONE);
            }
        } else {
            // With nothing selected only the no-plate view is hidden; the other two keep their
            // last visibility.
            noCarNumView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        case R.id.img_add_car:
            // EditCarSldingMenuActivity reads this static in its initData, so it must be set
            // before the launch.
            EditCarSldingMenuActivity.menuType = 1;
            ActivityNavigator.startActivityForResult(this, EditCarSldingMenuActivity.class, REQUEST_ADD_CAR);
            break;

        case R.id.view_add_city_btm:// 添加按钮
            Bundle bundle = new Bundle();

            // Shows a toast instead of launching when no car is chosen or the car list is empty.
            if (checkedIndex == -1 || carBeans.size() == 0) { // 显示添加车辆Toast提示

                ToastUtils.showToast(this, getString(R.string.function_violation_please_add_car));

            } else {
                // The city menu receives the car's position, the type string "2", the car itself
                // and this screen's title as its caller name.
                bundle.putInt(getString(R.string.function_activity_type_add_car_sortid), checkedIndex);
                bundle.putString(getString(R.string.function_activity_type_add_car), "2");
                bundle.putSerializable(getString(R.string.intent_key_mycar_bean), selectedCar);
                bundle.putString(getString(R.string.mine_select_city_which_activity),
                        getString(R.string.function_violation_queries_title));

                ActivityNavigator.startActivityForResult(this, ViolationSelectCityMenuActivity.class, bundle,
                        REQUEST_SELECT_CITY);
            }

            break;
        case R.id.btn_add_car_num:
            Bundle editCarBundle = new Bundle();

            CarInfoBean bean = new CarInfoBean();
            // Builds a CarInfoBean from selectedCar with an empty car number for
            // MineCTCarActivity; selectedCar must already be set when this button is tapped.
            bean.setReserveTwo(selectedCar.getRealcarId());
            bean.setCarNum("");
            bean.setType(selectedCar.getType());
            bean.setSeries(selectedCar.getCarSeries());
            bean.setColor(selectedCar.getPlateNumber());
            bean.setVin(selectedCar.getExtraThree());
            editCarBundle.putSerializable(getString(R.string.intent_key_carinfo), bean);
            ActivityNavigator.startActivityForResult(this, MineCTCarActivity.class, editCarBundle, REQUEST_CAR_INFO);
            break;

        default:
            break;
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Runs for every request and result code, including cancels, so the list reloads each time
        // a launched screen closes.
        listView.refresh();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    final void loadCarList() {
        ViolationLatestTimeTask task = new ViolationLatestTimeTask(this);
        ParallelTaskExecutor.execute(task);
    }

    final void loadViolationRecords() {
        ViolationCarListTask task = new ViolationCarListTask(this);
        ParallelTaskExecutor.execute(task);
    }

    /**
     * Unlike the other loaders here, this one goes to the serial executor.
     */
    public void loadNetworkData() {
        ViolationCarInfoLoader task = new ViolationCarInfoLoader(this);
        SerialTaskExecutor.execute(task);
    }

    /**
     * 后台获取车辆详细信息
     * 
     * @param tabId
     *            详细id
     */
    public void loadViolationDetail(String tabId) {
        // tabId is handed unchanged to ViolationCarRemarkTask, which runs on the parallel
        // executor.
        ViolationCarRemarkTask getMycarDetail = new ViolationCarRemarkTask(this, tabId);
        ParallelTaskExecutor.execute(getMycarDetail);
    }
    /**
     * 显示引导蒙板
     * @param maskType 蒙板类型
     */
    protected void showGuideMask(String maskType) {
    	ArrayList<ImageView> imageViews=new ArrayList<ImageView>();
    	// Only the "violation_home" type builds images; any other value does nothing.
    	if (maskType.equals("violation_home")) {
    		RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    		// Margins are given in dp and converted to pixels for the screen's density; the first
    		// image spans the width with side insets, the second is aligned to the right edge
    		// lower down.
    		layoutParams1.leftMargin = ViewUtils.dp2px(this, 15f);
    		layoutParams1.topMargin = ViewUtils.dp2px(this, 10f);
    		layoutParams1.rightMargin = ViewUtils.dp2px(this, 55f);
    		ImageView imageView= new ImageView(this);
    		imageView.setBackgroundResource(R.drawable.mask_violation_scrol_menu);
    		imageView.setLayoutParams(layoutParams1);
    		imageViews.add(imageView);
    		RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    		layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
    		layoutParams2.topMargin = ViewUtils.dp2px(this, 50f);
    		layoutParams2.rightMargin = ViewUtils.dp2px(this, 5f);
    		ImageView imageView2= new ImageView(this);
    		imageView2.setBackgroundResource(R.drawable.mask_violation_add_car_1);
    		imageView2.setLayoutParams(layoutParams2);
    		imageViews.add(imageView2);
    		  // Both images are passed on, but showGuideLayer adds only the one at maskIndex.
    		  showGuideLayer(imageViews, maskType);
    	}
    }
    /**
	 * 显示引导蒙板层
	 * 
	 * @param layoutParams
	 */
	public void showGuideLayer(ArrayList<ImageView> layoutParams,String maskType) {
		View view = this.getWindow().getDecorView();
		FrameLayout withGroup = null;
		// The mask attaches to the parent of ll_violation_home; if that view is missing, or its
		// parent is not a FrameLayout, nothing is shown.
		View layoutParent=view.findViewById(R.id.ll_violation_home);
		if (layoutParent==null) {
			return ;
		}
		ViewParent viewParent = layoutParent.getParent();
		if (viewParent instanceof FrameLayout) {
			withGroup = (FrameLayout) viewParent;
			// The flag is kept per maskType and defaults to "0", so the mask keeps appearing until
			// "1" is stored for that type.
			if (!"1".equals(SharedPrefs.getStringPref(this, getString(R.string.sp_key_file_guide_show_is_first),
					0, maskType, "0") )){// 0表示首次，1表示不是首次
				
				// An empty image list leaves the screen unchanged.
				if (layoutParams.size()==0) {
					return ;
				}
				// A full-screen RelativeLayout with the translucent transparent_b2 background
				// covers the content and holds a single guide image.
				RelativeLayout relativeLayout = new RelativeLayout(this);
				relativeLayout.setLayoutParams(new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
				relativeLayout.addView(layoutParams.get(maskIndex));
				 relativeLayout.setBackgroundColor(getResources().getColor(R.color.transparent_b2));
				// Taps on the overlay go to GuideClickListener, which is given the overlay, the
				// whole image list, the frame and maskType.
				relativeLayout.setOnClickListener(new GuideClickListener(this, relativeLayout, layoutParams, withGroup, maskType));
				// Added as the FrameLayout's last child, so it is drawn on top of the screen's
				// content.
				withGroup.addView(relativeLayout);
			} 
		}

	}
}
