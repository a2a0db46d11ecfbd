/*
 * Lets the user enter or view a vehicle (province plate head, plate number, engine and frame
 * numbers, cities, car series, size and remark) and hands it to a background task or to another
 * screen. The static pageMode picks the behaviour: mode 1 adds a car, mode 2 queries another car
 * by opening ShowCarViolationActivity, and mode 3 loads a car from the intent and starts
 * read-only. The static plateType chooses between a six-character frame number with required
 * cities (1) and a 17-character frame number with no city row (2). Picker screens report back
 * through onActivityResult. validateInput and isRepeatedCarNumber gate each submit path, and the
 * non-editable mode-3 path runs its own smaller set of checks.
 */
package com.quavalia.bydfans.home.functions.violation.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.commentbase.model.VehicleBean;
import com.quavalia.bydfans.home.functions.violation.adapter.ProvinceCodeAdapter;
import com.quavalia.bydfans.home.functions.violation.bean.CarTypeBean;
import com.quavalia.bydfans.home.functions.violation.bean.CityListBean;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.task.SerialTaskExecutor;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.util.BitmapLoader;
import com.quavalia.bydfans.util.ImageLoaderFactory;
import com.quavalia.bydfans.util.InputWatchers;
import com.quavalia.bydfans.util.StringUtils;
import com.quavalia.bydfans.util.StringValidator;
import com.quavalia.bydfans.util.ToastUtils;
import com.quavalia.bydfans.util.UserSession;
import com.quavalia.bydfans.util.ViewUtils;
import com.quavalia.bydfans.view.TitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加车辆
 */
public class AddCarActivity extends BaseActivity implements View.OnClickListener {
    // 页面模式：1=添加车辆，2=查询他车，3=查看/编辑车辆
    public static int pageMode;
    // 车牌类型
    public static int plateType;
    /**
     * Set only when the car-type picker returns result code 4; the not-logged-in branch of a
     * mode-1 submit reads its image URL, so that path relies on a type having been picked.
     */
    CarTypeBean carTypeBean;
    // PopupWindow
    PopupWindow provincePopup;
    /**
     * The car loaded from the intent in mode 3, or the submitted bean in mode 2; when non-null,
     * isRepeatedCarNumber does not treat the car's own plate as a duplicate.
     */
    VehicleBean myCarBean;
    /**
     * Comma-separated codes and names from the city picker; they are sent on a mode-1 submit and
     * are split pairwise into carBean's violation list.
     */
    String cityCodes, cityNames;
    ImageView searchPicHelp;
    TextView rightTitleText;
    /**
     * Filled in findViews from the province_code array resource and shown by the province popup's
     * grid.
     */
    ArrayList<String> provinceCodes = new ArrayList<String>();
    /**
     * The bean being edited; its canEdit flag ("1" means editable) gates the car and size pickers
     * and the frame input, and mode 3 replaces it with the bean from the intent.
     */
    VehicleBean carBean = new VehicleBean();
    EditText plateNumEdit;
    boolean firstFocus = true;
    EditText remarkEdit;
    TextView carTypeText;
    private TextView cityNameText;
    private View plateTypeGoView;
    private View cityNameGoView;
    private View frameNumberHelp;
    private View engineNumberHelp;
    TextView carLandText;
    EditText engineNumEdit;
    EditText frameNumEdit;
    Button searchButton;
    ImageView carPicView;
    private RelativeLayout choiceCarLayout;
    private RelativeLayout choiceCarLandLayout;
    TextView choiceCarTypeText;
    TitleView titleView;
    private RelativeLayout choiceCarSizeLayout;
    /**
     * Assigned only from a loaded bean's type and sent unchanged as the type in mode 2, so it
     * stays empty unless a bean was loaded.
     */
    private String carTypeCode = "";

    /**
     * With true, the city arrow is shown and the main fields turn blue, while the plate-type
     * arrow, help icons and car-type and engine colours also need canEdit "1". With false, all
     * four icons are hidden and the six fields turn grey; focus moves to the remark field only in
     * the true case.
     */
    private void updateFieldsVisibility(boolean visible) {
        if (visible) {
            if ("1".equals(carBean.getCanEdit())) {
                plateTypeGoView.setVisibility(View.VISIBLE);
                frameNumberHelp.setVisibility(View.VISIBLE);
                engineNumberHelp.setVisibility(View.VISIBLE);
                carTypeText.setTextColor(getResources().getColor(R.color.text_blue_1b));
                engineNumEdit.setTextColor(getResources().getColor(R.color.text_blue_1b));
            }
            cityNameGoView.setVisibility(View.VISIBLE);
            remarkEdit.setTextColor(getResources().getColor(R.color.text_blue_1b));
            cityNameText.setTextColor(getResources().getColor(R.color.text_blue_1b));
            plateNumEdit.setTextColor(getResources().getColor(R.color.text_blue_1b));
            frameNumEdit.setTextColor(getResources().getColor(R.color.text_blue_1b));
            remarkEdit.requestFocus();
            return;
        }
        plateTypeGoView.setVisibility(View.GONE);
        cityNameGoView.setVisibility(View.GONE);
        frameNumberHelp.setVisibility(View.GONE);
        engineNumberHelp.setVisibility(View.GONE);
        remarkEdit.setTextColor(getResources().getColor(R.color.grey_99));
        carTypeText.setTextColor(getResources().getColor(R.color.grey_99));
        cityNameText.setTextColor(getResources().getColor(R.color.grey_99));
        plateNumEdit.setTextColor(getResources().getColor(R.color.grey_99));
        engineNumEdit.setTextColor(getResources().getColor(R.color.grey_99));
        frameNumEdit.setTextColor(getResources().getColor(R.color.grey_99));
    }

    private final ArrayList<CityListBean> selectedCities = new ArrayList<>();
    private final List<EditText> editTexts = new ArrayList<>();
    /**
     * Gates every picker and the province popup in onClick; configureByMode sets it to true for
     * modes 1 and 2 and leaves it false in mode 3.
     */
    boolean editable = false; // 是否可编辑
    /**
     * Plates already owned, as province head plus number, checked by containsCarNumber so that the
     * same car is not added twice.
     */
    private final ArrayList<String> existingCarNumbers = new ArrayList<>(); // 已有的所有车牌号

    @Override
    protected int getContentViewId() {
        return R.layout.activity_function_violation_addcar;
    }

    @Override
    protected void findViews() {
        // 初始化控件
        titleView = (TitleView) findViewById(R.id.view_title);
        // The title's right-hand text is the edit toggle; init sets its label and configureByMode
        // hides it in modes 1 and 2.
        rightTitleText = titleView.getTxt_right();
        carPicView = (ImageView) findViewById(R.id.img_car_pic);
        plateTypeGoView = findViewById(R.id.img_plate_type_go);
        cityNameGoView = findViewById(R.id.img_city_name_go);
        frameNumberHelp = findViewById(R.id.img_frame_number_help);
        engineNumberHelp = findViewById(R.id.img_engine_number_help);
        searchPicHelp = (ImageView) findViewById(R.id.img_search_violations_pic_help);
        choiceCarTypeText = (TextView) findViewById(R.id.txt_choice_car_type);
        carTypeText = (TextView) findViewById(R.id.txt_car_type);
        cityNameText = (TextView) findViewById(R.id.txt_city_name);
        carLandText = (TextView) findViewById(R.id.txt_car_land);
        remarkEdit = (EditText) findViewById(R.id.edit_text_remark);
        plateNumEdit = (EditText) findViewById(R.id.edit_text__plate_num);
        engineNumEdit = (EditText) findViewById(R.id.edit_text_engine_num);
        frameNumEdit = (EditText) findViewById(R.id.edit_text_frame_num);
        searchButton = (Button) findViewById(R.id.btn_search);
        choiceCarLayout = (RelativeLayout) findViewById(R.id.rl_choice_car);
        choiceCarSizeLayout = (RelativeLayout) findViewById(R.id.rl_choice_car_size);
        choiceCarLandLayout = (RelativeLayout) findViewById(R.id.rl_choice_car_land);
        // 车牌类型为2时隐藏城市选择
        if (plateType == 2) {
            findViewById(R.id.view_line_city).setVisibility(View.GONE);
            choiceCarLandLayout.setVisibility(View.GONE);
            frameNumEdit.setHint("请输入17位的车架号");
        } else {
            findViewById(R.id.view_line_city).setVisibility(View.VISIBLE);
            choiceCarLandLayout.setVisibility(View.VISIBLE);
            frameNumEdit.setHint("请输入车架号后6位");
        }
        // 车牌头
        String[] codes = getResources().getStringArray(R.array.province_code);
        // Copied into a list because ProvinceCodeAdapter takes a list rather than the resource
        // array.
        for (int i = 0; i < codes.length; i++) {
            provinceCodes.add(codes[i]);
        }
    }

    @Override
    protected void init() {
        rightTitleText.setText(R.string.edit);
        // Runs after the views exist because it changes their visibility, text and enabled state.
        configureByMode();
    }

    @Override
    protected void initGetData() {
        // Mode 1 only reads the list of existing plates; mode 3 also fills the form from the
        // passed bean; mode 2 starts from an empty bean.
        switch (pageMode) {
            case 1:
                if (getIntent().getExtras() != null)
                    existingCarNumbers
                            .addAll((ArrayList<String>) getIntent().getExtras().getSerializable("all_car_number"));
                break;
            case 3:
                loadCarFromBundle(getIntent().getExtras());
                break;
        }

    }

    /**
     * Needs the views from findViews. The plate list is read from the intent's extras, which is
     * the same bundle that initGetData passes in, and the rest comes from the serialized bean.
     */
    private void loadCarFromBundle(Bundle bundle) {
        if (bundle != null) {
            if (getIntent().getExtras().getSerializable("all_car_number") != null) {
                existingCarNumbers.addAll((ArrayList<String>) getIntent().getExtras().getSerializable("all_car_number"));
            }
            myCarBean = (VehicleBean) bundle.getSerializable(getString(R.string.intent_key_mycar_bean));
            // Both fields now refer to the same bean, so edits to carBean also change myCarBean.
            carBean = myCarBean;
            cityNameText.setText("");
            // Joins the city names with commas and no trailing comma; for cities A, B and C the
            // text becomes "A,B,C".
            for (int i = 0; i < myCarBean.getViolationList().size(); i++) {
                if (i != myCarBean.getViolationList().size() - 1) {
                    cityNameText.setText(cityNameText.getText().toString() + myCarBean.getViolationList().get(i).getName() + ",");
                } else {
                    cityNameText.setText(cityNameText.getText().toString() + myCarBean.getViolationList().get(i).getName());
                }
            }
            engineNumEdit.setText(myCarBean.getExtraTwo());
            frameNumEdit.setText(myCarBean.getExtraThree());
            remarkEdit.setText(myCarBean.getRemark());
            // ExtraOne holds the whole plate, with the province head as its first character;
            // "X123456" puts "X" in carLandText and "123456" in plateNumEdit, and an empty value
            // leaves both views untouched.
            if (myCarBean.getExtraOne().length() > 0) {
                carLandText.setText(myCarBean.getExtraOne().substring(0, 1));
            }
            if (myCarBean.getExtraOne().length() > 1) {
                plateNumEdit.setText(myCarBean.getExtraOne().substring(1, myCarBean.getExtraOne().length()));
            }
            carTypeCode = myCarBean.getType();
            // Type "1" is shown as a small car and any other non-empty value as a big car; an
            // empty type leaves the text unchanged.
            if (!TextUtils.isEmpty(myCarBean.getType())) {
                if (myCarBean.getType().equals("1")) {
                    carTypeText.setText(getString(R.string.function_violation_queries_small_car));
                } else {
                    carTypeText.setText(getString(R.string.function_violation_queries_big_car));
                }
            }
            // 车型图片显示
            Bitmap bitmap = ImageLoaderFactory.create(1,
                    R.drawable.function_voilation_car_icon_default_small).loadImage(AddCarActivity.this, 0,
                    myCarBean.getExtraFour(), StringUtils.getAvatarUrl(myCarBean.getExtraFour()), new AddCarImageCallback(AddCarActivity.this));
            // A null from loadImage means no bitmap is available right now, so the default
            // drawable is shown in its place.
            if (null != bitmap) {
                carPicView.setImageBitmap(bitmap);
            } else {
                carPicView.setImageResource(R.drawable.function_voilation_car_icon_default_small);
            }
            choiceCarTypeText.setText(myCarBean.getCarSeries());
        }
    }

    @Override
    protected void widgetListener() {
        choiceCarLayout.setOnClickListener(this);
        choiceCarSizeLayout.setOnClickListener(this);
        choiceCarLandLayout.setOnClickListener(this);
        carLandText.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        frameNumberHelp.setOnClickListener(this);
        engineNumberHelp.setOnClickListener(this);
        searchPicHelp.setOnClickListener(this);
        rightTitleText.setOnClickListener(new EnableEditClickListener(this));
        InputWatchers.addUpperCaseWatcher(plateNumEdit);
        InputWatchers.addUpperCaseWatcher(frameNumEdit);
        // The frame-number focus listener is only attached when a 17-character frame number is
        // being viewed in mode 3.
        if (plateType == 2 && pageMode == 3) {
            frameNumEdit.setOnFocusChangeListener(new ClearFrameNumberFocusListener(this));
        }
        titleView.setBackButton(new TogglePanelClickListener(this));
    }

    /**
     * Mode 1 and mode 2 set canEdit to "1" before the inputs are enabled, because setInputsEnabled
     * only turns on the frame input when canEdit is "1". Mode 3 hides the submit button and
     * disables all inputs, and editable stays false.
     */
    private void configureByMode() {
        if (pageMode == 1) {
            // 添加汽车模式: a new car is the user's own, so its type and size can be chosen
            editable = true;
            carBean.setCanEdit("1");
            rightTitleText.setVisibility(View.GONE);
            titleView.setTitle(getString(R.string.function_violation_queries_add_car));
            searchButton.setText(getResources().getString(R.string.commit));
            updateFieldsVisibility(true);
        } else if (pageMode == 2) {
            // 查询其他车模式
            editable = true;
            rightTitleText.setVisibility(View.GONE);
            titleView.setTitle(getString(R.string.function_violation_queries_search_other_car));
            searchButton.setText(getResources().getString(R.string.search));
            // Mode 2 starts with the pickers and the text inputs editable.
            carBean.setCanEdit("1");
            setInputsEnabled(true);
            updateFieldsVisibility(true);
        } else if (pageMode == 3) {
            // 查看/编辑车辆模式
            searchButton.setVisibility(View.GONE);
            titleView.setTitle(getString(R.string.function_violation_queries_look_car));
            searchButton.setText(getResources().getString(R.string.commit));
            updateFieldsVisibility(false);
            setInputsEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 选择汽车
            case R.id.rl_choice_car:
                if (editable) {
                    // Vehicle series and size can only be changed while the bean's canEdit is "1",
                    // so a bean marked "0" by a mode-2 submit keeps them fixed.
                    if ("1".equals(carBean.getCanEdit())) {
                        final Intent in = new Intent(AddCarActivity.this,
                                AddCarSldingMenuActivity.class);
                        in.putExtra(getString(R.string.function_test_car_type), 1);
                        startActivityForResult(in, 4);
                        overridePendingTransition(R.anim.menu_enter_right, 0);
                    }
                }
                break;
            // 选择汽车尺寸
            case R.id.rl_choice_car_size:
                if (editable) {
                    if ("1".equals(carBean.getCanEdit())) {
                        final Intent in = new Intent(AddCarActivity.this,
                                SelectCarSizeActivity.class);
                        startActivityForResult(in, 5);
                        overridePendingTransition(R.anim.menu_enter_down, 0);
                    }
                }
                break;
            // 选择汽车区域
            case R.id.rl_choice_car_land:
                if (editable) {
                    // Passes the current bean to the city picker, presumably so its cities can be
                    // shown; the picker answers with RESULT_OK and comma-separated codes and
                    // names.
                    Bundle bundle = new Bundle();
                    bundle.putString(getString(R.string.function_activity_type_add_car), "1");
                    bundle.putSerializable(getString(R.string.intent_key_mycar_bean), carBean);
                    bundle.putString(getString(R.string.mine_select_city_which_activity),
                            getString(R.string.function_violation_queries_title));
                    ActivityNavigator.startActivityForResult(AddCarActivity.this, ViolationSelectCityMenuActivity.class,
                            bundle, 35);
                }
                break;
            // 选择车牌头
            case R.id.txt_car_land:
                if (editable) {
                    // Hides the soft keyboard first so that it does not cover the full-screen
                    // popup.
                    ViewUtils.toggleSoftInput(false, this);
                    showProvincePopup();
                }
                break;
            // Either help icon shows the same help image, whether or not editing is allowed; only
            // the keyboard hiding depends on editable.
            case R.id.img_engine_number_help:
                if (editable) {
                    ViewUtils.toggleSoftInput(false, this);
                }
                searchPicHelp.setVisibility(View.VISIBLE);
                break;
            case R.id.img_frame_number_help:
                if (editable) {
                    ViewUtils.toggleSoftInput(false, this);
                }
                searchPicHelp.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_search:
                // 提交车辆
                submitCar();
                break;
            case R.id.img_search_violations_pic_help:
                searchPicHelp.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Recolours the picker-backed texts and then enables or disables the text inputs through
     * setInputsEnabled.
     */
    void setEditState(boolean isEdit) {
        if (isEdit) {
            // 可以编辑，将文字颜色设为蓝色
            choiceCarTypeText.setTextColor(getResources().getColor(R.color.text_blue));
            carTypeText.setTextColor(getResources().getColor(R.color.text_blue));
            cityNameText.setTextColor(getResources().getColor(R.color.text_blue));
            carLandText.setTextColor(getResources().getColor(R.color.text_blue));
        } else {
            choiceCarTypeText.setTextColor(getResources().getColor(R.color.grey_99));
            carTypeText.setTextColor(getResources().getColor(R.color.grey_99));
            cityNameText.setTextColor(getResources().getColor(R.color.grey_99));
            carLandText.setTextColor(getResources().getColor(R.color.grey_99));
        }
        setInputsEnabled(isEdit);
    }

    /**
     * When enabling, the frame input is only touched if canEdit is "1": with canEdit "0" and
     * isEdit true it stays in whatever state it had. Disabling always covers all four inputs. Each
     * input toggles enabled, focusable and focusable-in-touch-mode together, so a disabled field
     * cannot take focus from a touch.
     */
    void setInputsEnabled(boolean isEdit) {
        // 不可编辑的车辆不启用车架号输入
        if (!isEdit || "1".equals(carBean.getCanEdit())) {
            frameNumEdit.setEnabled(isEdit);
            frameNumEdit.setFocusable(isEdit);
            frameNumEdit.setFocusableInTouchMode(isEdit);
        }
        engineNumEdit.setEnabled(isEdit);
        engineNumEdit.setFocusable(isEdit);
        engineNumEdit.setFocusableInTouchMode(isEdit);
        remarkEdit.setEnabled(isEdit);
        remarkEdit.setFocusable(isEdit);
        remarkEdit.setFocusableInTouchMode(isEdit);
        plateNumEdit.setEnabled(isEdit);
        plateNumEdit.setFocusable(isEdit);
        plateNumEdit.setFocusableInTouchMode(isEdit);
    }


    /**
     * The keyboard is hidden while the window is still active, and the exit transition is set
     * right after finish.
     */
    final void finishWithAnimation() {
        ViewUtils.toggleSoftInput(false, this);
        finish();
        overridePendingTransition(R.anim.exit_enter, R.anim.exit_exit);

    }

    /**
     * Each mode has its own submit. Mode 1 posts a new car, through a network task when logged in
     * or a local task otherwise. Mode 2 opens the violation screen for a car that is not stored.
     * Mode 3 saves edits, with a full check for editable cars and a plate, duplicate and city
     * check for the rest.
     */
    private void submitCar() {
        if (pageMode == 1) {
            // 验证车辆信息，提交
            if (validateInput()) {
                // 车牌
                String plateNum = carLandText.getText().toString().trim()
                        + plateNumEdit.getText().toString().trim().toUpperCase();
                // 备注
                String remark = remarkEdit.getText().toString().trim();
                if (!TextUtils.isEmpty(remark) && !StringValidator.isValidUserName(remark)) {
                    ToastUtils.showMessage(AddCarActivity.this,
                            getString(R.string.function_violation_input_right_remark));
                    return;
                }
                // 车辆类型
                String carType = "";
                // Compares the displayed text with the small-car label, so the type is "1" for
                // small and "2" otherwise, including when no size was chosen.
                if (getString(R.string.function_violation_queries_small_car).equals(
                        carTypeText.getText())) {
                    carType = "1";
                } else {
                    carType = "2";
                }
                // Logged-in users get AddCarTask on the parallel executor; others get
                // AddCarLocalTask on the serial executor, which also receives the city names and
                // the picked type's image URL.
                if (UserSession.isLoggedIn()) {
                    // 车牌照，城市代码,发动机号码6位,车架号6位,备注,品牌车型, 车型
                    requestAddCar(plateNum, cityCodes,
                            engineNumEdit.getText().toString().trim(), frameNumEdit.getText()
                                    .toString().trim(), remark, choiceCarTypeText.getText()
                                    .toString(), carType);
                } else {
                    // 车牌照，城市代码，城市名称，发动机号码6位,车架号6位,备注,品牌车型,图片, 车型
                    requestSearchCar(plateNum, cityCodes, cityNames, engineNumEdit.getText()
                                    .toString().trim(), frameNumEdit.getText().toString().trim(),
                            remark, choiceCarTypeText.getText().toString(), carTypeBean.getImageUrl(),
                            carType);
                }
            }
        } else if (pageMode == 2) {
            // 验证其他车辆信息，提交
            if (validateInput()) {
                String plateNum = carLandText.getText().toString().trim()
                        + plateNumEdit.getText().toString().trim().toUpperCase();
                // myCarBean and carBean become the same object, and marking it "0" locks the
                // series and size pickers if the user comes back.
                myCarBean = carBean;
                myCarBean.setType(carTypeCode);
                myCarBean.setExtraOne(plateNum);
                myCarBean.setCanEdit("0");
                myCarBean.setExtraThree(frameNumEdit.getText().toString().trim());
                myCarBean.setExtraTwo(engineNumEdit.getText().toString().trim());
                myCarBean.setRealcarId("");
                Bundle bundle = new Bundle();
                bundle.putSerializable(getString(R.string.intent_key_mycar_bean), myCarBean);
                // Tells ShowCarViolationActivity which kind of car it shows; the value 2 goes with
                // this query-other-car path.
                bundle.putInt("deleteType", 2);
                ActivityNavigator.startActivity(AddCarActivity.this,
                        ShowCarViolationActivity.class, bundle);
            }
        } else if (pageMode == 3) {
            // Editable cars get the full validateInput check; other cars only have their plate,
            // duplicate and city checked before the plain save request.
            if (carBean.getCanEdit().equals("1")) {
                // 可编辑的车辆，经过本地验证后提交
                if (validateInput()) {
                    // 判断登录与否车辆信息提交方式
                    if (UserSession.isLoggedIn()) {
                        requestQueryCar();
                    } else {
                        requestSearchOtherCar();
                    }
                }
            } else {
                // 获取车牌输入值
                String carNum = plateNumEdit.getText().toString().trim();
                if (TextUtils.isEmpty(carNum)) {
                    carNum = myCarBean.getExtraOne();
                }
                // 车牌有效性验证
                if (!carNum.matches("^[A-Z][A-Za-z0-9]{5,6}$")) {
                    ToastUtils.showToast(AddCarActivity.this, getString(R.string.hint_add_car_num_isempty));
                    return;
                }
                // 验证是否存在相同车牌
                boolean isReplease = isRepeatedCarNumber(carLandText.getText().toString().trim()
                        + plateNumEdit.getText().toString().trim().toUpperCase());
                if (isReplease) {
                    ToastUtils.showToast(AddCarActivity.this, getString(R.string.hint_add_car_num_repetition));
                    return;
                }
                // Both branches save; the only difference is that plateType 1 first requires at
                // least one city.
                if (plateType == 1) {
                    // 需要选择城市
                    if (TextUtils.isEmpty(cityNameText.getText().toString())) {
                        ToastUtils.showToast(AddCarActivity.this, getString(R.string.hint_add_car_area_isempty));
                        return;
                    }
                    requestSaveCar();
                } else {
                    requestSaveCar();
                }
            }
        }
    }

    /**
     * activity返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches on resultCode, so the city picker must answer RESULT_OK, the car-type picker 4
        // and the size picker 5; requestCode is not read here.
        switch (resultCode) {
            // 选择城市
            case RESULT_OK:
                // 城市代码
                cityCodes = data.getStringExtra(getString(R.string.function_activity_type_add_car));
                // 城市名
                cityNames = data.getStringExtra(getString(R.string.function_activity_type));
                if (cityNames.length() > 0) {
                    // Spaces become commas and the last character is dropped. replace keeps the
                    // length, so "A B " becomes "A,B," and then "A,B".
                    cityNames = cityNames.replace(" ", ",").substring(0, cityNames.length() - 1);
                    cityNameText.setText(cityNames);
                } else {
                    cityNameText.setText("");
                }
                // Names and codes are paired by position, so the codes must have at least as many
                // entries as the names; an empty name string still splits into one empty entry and
                // gives one city bean.
                String[] nameList = cityNames.split(",");
                String[] codeList = cityCodes.split(",");
                ArrayList<CityListBean> citys = new ArrayList<CityListBean>();
                for (int i = 0; i < nameList.length; i++) {
                    CityListBean cityListBean = new CityListBean();
                    cityListBean.setApiKey(codeList[i]);
                    cityListBean.setName(nameList[i]);
                    citys.add(cityListBean);
                }
                // The parsed cities replace the bean's list, and the city picker receives this
                // list the next time it is opened.
                carBean.setViolationList(citys);
                break;
            case 4:
                carTypeBean = (CarTypeBean) data
                        .getParcelableExtra(getResources().getString(
                                R.string.function_violation_car_type));
                // The picked type's image is only loaded when it has a URL; otherwise the current
                // picture stays.
                if (carTypeBean.getImageUrl() != null) {
                    new BitmapLoader().displayImage(AddCarActivity.this, carTypeBean.getImageUrl(),
                            carPicView, R.drawable.function_voilation_car_icon_default_small);
                }
                choiceCarTypeText.setText(carTypeBean.getName());
                break;
            case 5:
                // A result without the size extra counts as a small car.
                int carSize = data.getIntExtra(SelectCarSizeActivity.carSizeKey,
                        SelectCarSizeActivity.smallCarValue);
                carTypeText.setText(carSize == SelectCarSizeActivity.smallCarValue ? getString(R.string.function_violation_queries_small_car)
                        : getString(R.string.function_violation_queries_big_car));
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void showProvincePopup() {
        // 引入窗口配置文件
        View view = LayoutInflater.from(this).inflate(R.layout.view_widget_provincevode, null);
        // The root view covers the whole screen, so a tap outside the grid reaches this listener.
        view.setOnClickListener(new DismissDialogClickListener(this));
        // 创建PopupWindow对象
        provincePopup = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // 需要设置一下此参数，点击外边可消失
        provincePopup.setBackgroundDrawable(new ColorDrawable(0));
        //设置PopupWindow其他属性
        provincePopup.setFocusable(true);
        provincePopup.setTouchable(true);
        provincePopup.setOutsideTouchable(true);
        // 刷新状态
        provincePopup.update();
        GridView gridView = (GridView) view.findViewById(R.id.grid_provincevcode);
        Button button = (Button) view.findViewById(R.id.btn_provincecede_canel);
        PopupItemClickListener popupItemListener = new PopupItemClickListener(this);
        // Each grid item reports a tap to the shared PopupItemClickListener, which is created with
        // this activity.
        gridView.setAdapter(new ProvinceCodeAdapter(AddCarActivity.this, provinceCodes, popupItemListener));
        button.setOnClickListener(new DismissDialogListener(this));
        // The popup fades in from fully transparent over 500 ms while its height shrinks from 1.5
        // times to normal, anchored at its top centre, which is the 0.5 and 0.0 pivot values.
        AlphaAnimation aAnimation = new AlphaAnimation(0.0f, 1.0f);
        aAnimation.setDuration(500);
        ScaleAnimation sAnimation = new ScaleAnimation(1.0f, 1.0f, 1.5f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.0f);
        sAnimation.setDuration(500);
        AnimationSet set = new AnimationSet(false);
        set.addAnimation(aAnimation);
        set.addAnimation(sAnimation);
        view.startAnimation(set);
        // The back image only supplies the window; with Gravity.CENTER and zero offsets the popup
        // is placed in the centre of that window.
        provincePopup.showAtLocation(titleView.getImg_back(), Gravity.CENTER, 0, 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first Back press closes the help image and is consumed; once the image is gone, Back
        // finishes the activity with the exit transition. Repeats from a held key fall through to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (searchPicHelp.isShown()) {
                searchPicHelp.setVisibility(View.GONE);
                return true;
            } else {
                finish();
                overridePendingTransition(R.anim.exit_enter, R.anim.exit_exit);
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Checks run in a fixed order and only the first failure shows a toast, so fixing one field
     * may show the next message. Order: remark, car series, city (plateType 1 only), plate
     * pattern, duplicate plate, engine number, frame number. Returns true only when every check
     * passes.
     */
    private boolean validateInput() {
        boolean result = false;

        String carName, plate, engineCode, frameCode, cityName, carLand, remark;
        remark = remarkEdit.getText().toString().trim();
        frameCode = frameNumEdit.getText().toString().trim();
        engineCode = engineNumEdit.getText().toString().trim();
        plate = plateNumEdit.getText().toString().trim();
        cityName = cityNameText.getText().toString();
        carName = choiceCarTypeText.getText().toString();
        // The full plate with its province head, built the same way as in submitCar, so the
        // duplicate check compares like with like.
        carLand = carLandText.getText().toString().trim()
                + plateNumEdit.getText().toString().trim().toUpperCase();
        if (!TextUtils.isEmpty(remark) && !StringValidator.isValidUserName(remark)) {
            ToastUtils.showMessage(AddCarActivity.this,
                    getString(R.string.function_violation_input_right_remark));
        } else if (TextUtils.isEmpty(carName)) {
            ToastUtils.showToast(AddCarActivity.this, getString(R.string.hint_add_car_type));
        } else if (TextUtils.isEmpty(cityName) && plateType == 1) {
            ToastUtils.showToast(AddCarActivity.this, getString(R.string.hint_add_car_area_isempty));
        } else if (!plate.matches("^[A-Z][A-Za-z0-9]{5,6}$")) {
            ToastUtils.showToast(AddCarActivity.this, getString(R.string.hint_add_car_num_isempty));
        } else if (isRepeatedCarNumber(carLand)) {
            ToastUtils.showToast(AddCarActivity.this, getString(R.string.hint_add_car_num_repetition));
        } else if (!engineCode.matches("^[A-Za-z0-9]{6}$")) {
            ToastUtils.showToast(AddCarActivity.this, getString(R.string.hint_add_car_ein_isempty));
        } else if (!frameCode.matches("^[A-Za-z0-9]{6}$") && plateType == 1) {
            ToastUtils.showToast(AddCarActivity.this, getString(R.string.hint_add_car_vin_isempty));
        } else if (frameCode.length() != 17 && plateType == 2) {
            ToastUtils.showToast(AddCarActivity.this, "请输入17位的车架号");
        } else {
            result = true;
        }

        return result;
    }

    //  判断车牌是否已经添加过
    private boolean isRepeatedCarNumber(String carNum) {
        // When editing, the car's own plate is never a duplicate, so saving it unchanged is
        // allowed: if myCarBean holds "X123456" and the list contains "X123456", the result is
        // false. Without a loaded car, any plate found in the list is a duplicate.
        boolean isReplease = true;
        if (myCarBean != null) {
            if (carNum.equals(myCarBean.getExtraOne()) || !containsCarNumber(carNum)) {
                isReplease = false;
            }
        } else {
            if (!containsCarNumber(carNum)) {
                isReplease = false;
            }
        }
        return isReplease;
    }

    /**
     * Linear scan with exact, case-sensitive string comparison, which stops at the first match.
     */
    private boolean containsCarNumber(String carNum) {
        boolean result = false;
        if (existingCarNumbers != null) {
            for (int i = 0; i < existingCarNumbers.size(); i++) {
                if (carNum.equals(existingCarNumbers.get(i))) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * 添加汽车
     */
    private void requestAddCar(String plate, String protect, String engine, String frame,
                               String remark, String model, String type) {
        // 车牌照，城市代码,发动机号码6位,车架号6位,备注,品牌车型, 车型
        ParallelTaskExecutor.execute(new AddCarTask(this, // Context
                this,
                getString(R.string.process_send_require_wait), true, plate, protect, engine, frame,
                remark, model, type));
    }

    /**
     * 添加汽车
     */
    private void requestSearchCar(String plate, String cityCodes, String cityNames, String engine, String frame, String remark, String model, String modelId, String type) {
        // 车牌照，城市代码，城市名称，发动机号码6位,车架号6位,备注,品牌车型,图片, 车型
        SerialTaskExecutor.execute(new AddCarLocalTask(this,
                plate, cityCodes, cityNames, engine, frame, remark, model, modelId, type));
    }

    private void requestSearchOtherCar() {
        // Runs on the serial executor, like the local add in requestSearchCar, for a user who is
        // not logged in.
        SerialTaskExecutor.execute(new EditCarTask(this));
    }

    private void requestQueryCar() {
        // Runs on the parallel executor with the same wait message and flag as requestAddCar, for
        // a logged-in user.
        ParallelTaskExecutor.execute(new EditCarRequest(this, this, getString(R.string.process_send_require_wait), true));
    }

    /**
     * 保存编辑后的车辆信息
     */
    private void requestSaveCar() {
        // Used for mode-3 cars whose canEdit is not "1", after the plate, duplicate and city
        // checks in submitCar.
        ParallelTaskExecutor.execute(new EditCarSimpleRequest(this, this, getString(R.string.process_send_require_wait), true));

    }
}
