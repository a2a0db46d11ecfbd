/*
 * Test-drive booking form for one franchise store passed in the launching intent. When the user is
 * logged in, the stored real name and a masked phone number are shown as hints, while the full
 * values are kept in fields that serve as defaults. The car type comes back from
 * AddCarSldingMenuActivity under request code 3, the dealer under request code 2, and the date
 * from a DatePickerPopup seeded with the server time. Submitting re-reads the login data and runs
 * the checks in a fixed order, stopping at the first failure with a toast. Only when every check
 * passes does it start SubmitTestDriveTask with this activity.
 */
package com.quavalia.bydfans.home.functions.testdrive.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.BookingService;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.utils.DateUtils;
import com.quavalia.bydfans.utils.IntentUtil;
import com.quavalia.bydfans.utils.BitmapLoader;
import com.quavalia.bydfans.utils.IdCardValidator;
import com.quavalia.bydfans.utils.PhoneValidator;
import com.quavalia.bydfans.utils.ToastUtil;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.home.bean.CityBean;
import com.quavalia.bydfans.home.functions.stores.activity.FranchiseStoreMapActivity;
import com.quavalia.bydfans.home.functions.violation.activity.AddCarSldingMenuActivity;
import com.quavalia.bydfans.home.functions.violation.bean.CarTypeBean;
import com.quavalia.bydfans.home.functions.winwin.bean.StoresBean;
import com.quavalia.bydfans.view.DatePickerPopup;
import com.quavalia.bydfans.view.TitleView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StoreTestDriverActivity extends BaseActivity  implements View.OnClickListener {
    private RelativeLayout carLayout;//车型选择模块
    private ImageView carImage;//车型图片
    private TextView carTypeText;//车型名称
    private TextView storeNameText;//商家名称
    private RatingBar storeRatingBar;//商家等级
    private RelativeLayout locationLayout;//位置模块
    private TextView storeLocationText; //商家位置
    private RelativeLayout timeLayout; //时间选择模块
    /**
     * Package-visible; its current text is read as the appointment time when the form is
     * submitted.
     */
    TextView appointmentTimeText; //预约时间
    private EditText nameInput;
    private EditText phoneInput;
    private Button submitButton;
    private TitleView titleView;
    private LinearLayout dealerLayout;
    private DatePickerPopup datePicker;

    /**
     * Created in initData; the fields from here to appointmentTime are package-visible, so other
     * classes in this package can read the booking details.
     */
    BookingService request;
    StoresBean store;
    CityBean city;
    String carTypeId;
    private String carTypeName;
    String testDriverName;
    String phoneNumber;
    String appointmentTime;
    private final int dealerMode = 2;

    @Override
    protected final int getLayoutId(){
        return R.layout.activity_stores_test_driver;
    }
    /*layout中的控件*/
    @Override
    protected final void initViews() {
       //主题
        this.titleView=(TitleView) this. findViewById(R.id.titleview_testdriver);
        this.titleView.setActivityFinish(this);//返回
        //车辆
        this.carLayout = (RelativeLayout) this.findViewById(R.id.rl_choice_car);
        this.carImage = (ImageView) this.findViewById(R.id.img_car_pic);
        this.carTypeText = (TextView) this.findViewById(R.id.txt_choice_car_type);
        //经销商
        this.storeNameText = (TextView) this.findViewById(R.id.txt_stores_name);
        this.storeRatingBar = (RatingBar)this.findViewById(R.id.ratingBar_stores_level);
        this.locationLayout = (RelativeLayout) this.findViewById(R.id.rl_view_location);
        this.storeLocationText =(TextView) this.findViewById(R.id.txt_store_location);
        //时间
        this.timeLayout = (RelativeLayout) this.findViewById(R.id.rl_choice_test_time);
        this.appointmentTimeText = (TextView) this.findViewById(R.id.txt_appointment_time_enter);
        //预定试乘试驾的人
        this.nameInput = (EditText) this.findViewById(R.id.et_test_name_enter);
        this.phoneInput = (EditText) this.findViewById(R.id.et_phone_number_enter);
        this.submitButton = (Button) this.findViewById(R.id.btn_submit);
    }
    @Override
    protected final void initData() {
        request = new BookingService();
        //判断用户是否登录，已登录则显示用户资料作为默认值
        if (TApplication.userInfo.getLoginStatus().equals("1")) {
            // "未设置" means the real name is not set, so that placeholder is never offered as a
            // default name.
            if (!TApplication.userInfo.getRealName().equals("未设置")) {
                testDriverName = TApplication.userInfo.getRealName();
                nameInput.setHint(testDriverName);
            }
            phoneNumber = TApplication.userInfo.getPhoneNum();
            // The hint shows a masked form of the number, while phoneNumber keeps the full value
            // for submission.
            phoneInput.setHint(IdCardValidator.mask(phoneNumber, 3, 4, 4));
        }
    }

    @Override
    protected final void setupViews() {//4S店的信息
        // The city is built from the store's own city code and name. Without this extra, both
        // store and city stay null, and submit stops at the city check.
        store = this.getIntent().getParcelableExtra(getString(R.string.function_stores_data));
        if (store != null) {
            this.storeNameText.setText(store.getName());//名称
            // The star count is fixed at 3 and does not come from the store.
            this.storeRatingBar.setNumStars(3);
            this.storeLocationText.setText(store.getAddress());//地址
            city = new CityBean();
            city.setCityId(store.getCityCode());
            city.setCityName(store.getCityName());
        }
    }

    @Override
    protected final void setListeners() {
        this.carLayout.setOnClickListener(this);
        this.timeLayout.setOnClickListener(this);
        this.titleView.setOnClickListener(this);
        this.submitButton.setOnClickListener(this);
        this.locationLayout.setOnClickListener(this);
        this.findViewById(R.id.group_choice_dis).setOnClickListener(this);
        datePicker = new DatePickerPopup(StoreTestDriverActivity.this);
        datePicker.setOnDatePickListener(new DatePickListener(StoreTestDriverActivity.this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 4 is handled. Request code 3 matches the car-type launch in onClick;
        // any other result is ignored.
        if (resultCode == 4) {
            if (requestCode == 3) {
                CarTypeBean carType = (CarTypeBean) data.getExtras().getParcelable(getString(R.string.function_violation_car_type));
                this.carTypeText.setText(carType.getName());
                carTypeId = carType.getId();
                carTypeName = carType.getName();
                // Without an image URL the car picture is left as it was.
                if (carType.getImageUrl() != null) {
                    BitmapLoader imgLoader = new BitmapLoader();
                    imgLoader.display(this, carType.getImageUrl(), carImage, R.drawable.function_voilation_car_icon_default_small);
                }
            } else if(requestCode == 2) {
                store = (StoresBean)data.getExtras().getParcelable(getString(R.string.activity_dealer_id));
                this.storeNameText.setText(store.getName());
                this.storeNameText.setTextColor(R.color.text_blue);
                dealerLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.rl_choice_car://选择车型
                // Request code 3 ties this launch to the car-type branch in onActivityResult.
                Intent intent = new Intent(this, AddCarSldingMenuActivity.class)
                        .putExtra(getString(R.string.function_test_car_type), 2);
                intent.putExtra(getString(R.string.function_test_car_type), 2);
                this.startActivityForResult(intent, 3);
                this.overridePendingTransition(R.anim.enter_exit, R.anim.enter_enter);
                break;
            case R.id.rl_choice_test_time://选择预约时间
                // The soft keyboard is hidden first so it does not sit over the date popup.
                if(getCurrentFocus() != null) {
                    ((InputMethodManager)this.getSystemService("input_method")).hideSoftInputFromWindow(this.getCurrentFocus().getApplicationWindowToken(), 0);
                }
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                // The picker starts at the server's date rather than the device clock, formatted
                // as yyyy-MM-dd to match the expected date string.
                datePicker.setDate(simpleDateFormat.format(new Date(TApplication.serverTime)));
                datePicker.showAtLocation(v, Gravity.CENTER, 0, 0);
                break;
            case R.id.btn_submit://提交申请
                // The login defaults are read again here, so a login change since initData is
                // picked up before validating.
                appointmentTime = appointmentTimeText.getText().toString();
                if (TApplication.userInfo.getLoginStatus().equals("1")) {
                    if (!TApplication.userInfo.getRealName().equals("未设置")) {
                        testDriverName = TApplication.userInfo.getRealName();
                    }
                    phoneNumber = TApplication.userInfo.getPhoneNum();
                }
                // Each failed check shows a toast and breaks out of the switch. So only the first
                // failing field is reported, in this order: car type, city, store, time present,
                // time in the future, name present, name valid, phone present, phone valid.
                boolean check = true;
                if (PhoneValidator.isEmpty(carTypeId)) {
                    ToastUtil.show(this, getString(R.string.please_choice_car_type));
                    check = false;
                    break;
                }
                if (city == null) {
                    ToastUtil.show(this, getString(R.string.please_choice_city));
                    check = false;
                    break;
                }
                if (store == null) {
                    ToastUtil.show(this, getString(R.string.please_choice_diver_dealer));
                    check = false;
                    break;
                }
                //判断时间
                if (PhoneValidator.isEmpty(appointmentTime)) {
                    ToastUtil.show(this, getString(R.string.activity_order_test_diver_time_error));
                    check = false;
                    break;
                }
                // The date must pass DateUtils.isAfterNow; an empty value never gets here because
                // of the check above.
                if(!DateUtils.isAfterNow(appointmentTime)) {
                    ToastUtil.show(this, getString(R.string.activity_order_test_diver_time_greater));
                    check = false;
                    break;
                }
                String name = this.nameInput.getText().toString();
                // Typed text wins and replaces the saved name, even when it is empty. For example,
                // with a stored real name and a blank input, name becomes the stored name; typing
                // "Li" makes testDriverName "Li".
                if (PhoneValidator.isEmpty(name) && !PhoneValidator.isEmpty(testDriverName)) {
                    name = testDriverName;
                } else {
                    testDriverName = name;
                }
                if (PhoneValidator.isEmpty(name)) {
                    ToastUtil.show(this, getString(R.string.please_input_name));
                    check = false;
                    break;
                }
                if (!PhoneValidator.isValidName(name)) {
                    ToastUtil.show(this, this.getString(R.string.please_input_right_name));
                    check = false;
                    break;
                }
                String phoneNumberNew = this.phoneInput.getText().toString();
                // Same rule as the name: a blank input falls back to the stored full number, while
                // any typed value replaces phoneNumber. The masked hint is therefore never
                // submitted.
                if (!PhoneValidator.isEmpty(phoneNumber) && PhoneValidator.isEmpty(phoneNumberNew)) {
                    phoneNumberNew = phoneNumber;
                } else {
                    phoneNumber = phoneNumberNew;
                }
                if (PhoneValidator.isEmpty(phoneNumberNew)) {
                    ToastUtil.show(this, getString(R.string.please_input_phonenumber));
                    check = false;
                    break;
                }
                if (!PhoneValidator.isPhoneNumber(phoneNumberNew)) {
                    ToastUtil.show(this, getString(R.string.please_input_right_phonenumber));
                    check = false;
                    break;
                }
                if(check) {
                    // Before this call, testDriverName, phoneNumber and appointmentTime hold the
                    // values that passed the checks above, ready on the activity passed to the
                    // task.
                    ParallelTaskExecutor.execute(new SubmitTestDriveTask(this, this, "加载中"));
                }
                break;
            // Tapping the title bar or the background container only hides the soft keyboard.
            case R.id.titleview_testdriver:
            case R.id.group_choice_dis:
                if (getCurrentFocus() != null) {
                    ((InputMethodManager)this.getSystemService("input_method")).hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), 0);
                }
                break;
            case R.id.rl_view_location://位置信息
                // mapMode is a static field, so it must be set before the map activity starts, and
                // it stays set for later launches too.
                FranchiseStoreMapActivity.mapMode = "1";
                Bundle bundle = new Bundle();
                bundle.putParcelable(getString(R.string.function_stores_data), this.store);
                IntentUtil.start(this, FranchiseStoreMapActivity.class, bundle);
            default:
                break;
        }
    }
}
