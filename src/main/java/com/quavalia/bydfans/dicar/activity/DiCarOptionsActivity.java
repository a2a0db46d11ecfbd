/*
 * Filter side menu that keeps three choices: a city (selectedCity), a time index (timeIndex) and
 * an apply value (applyIndex). It shows a label for each. initGetData seeds them from the
 * launching intent's string extras. Each row click opens a picker for result, and onActivityResult
 * writes the returned choice back to the field and its label. resetText restores the defaults. The
 * close text, the back key and a long rightward fling all leave through closeActivity, and the
 * confirm text is handed to OptionsSubmitClickListener with this activity. initGetData writes into
 * views, so findViews must have run before it.
 */
package com.quavalia.bydfans.dicar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.CityApi;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.dicar.activity.active.SelectApplyMenuActivity;
import com.quavalia.bydfans.home.bean.CityBean;
import com.quavalia.bydfans.home.functions.violation.activity.SelectCityMenuActivity;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.view.TitleView;
import com.quavalia.bydfans.view.TitleView.BackClickListener;

/**
 * 描述：侧滑菜单
 */
public class DiCarOptionsActivity extends BaseActivity implements View.OnClickListener {

    private TitleView titleView;
    private TextView closeText;
    private TextView confirmText;

    private TextView resetText;

    private RelativeLayout cityLayout;
    private TextView cityText;

    private RelativeLayout timeLayout;
    private TextView timeText;

    private View applyLayout;
    private TextView applyText;


    /**
     * Chosen city. An empty id goes with the user's own city name or "全部", as set by initGetData
     * and resetOptions.
     */
    CityBean selectedCity;
    int timeIndex;
    /**
     * Kept in the picker's numbering, not as an index into applyItems; the two differ for the
     * values 1 and 2.
     */
    int applyIndex;


    /**
     * Loaded from string arrays in initGetData. resetOptions and onActivityResult index into them,
     * so they need that call first.
     */
    private String[] timeItems;
    private String[] applyItems;

    private CityApi dataHelper;

    protected GestureDetector gestureDetector;

    @Override
    protected int getContentViewId() {
        return R.layout.dicar_option_slidemenu;
    }


    @Override
    protected void findViews() {


        titleView = (TitleView) findViewById(R.id.txt_menu_title);

        // 侧边栏不显示后退
        titleView.getImg_back().setVisibility(View.GONE);
        closeText = titleView.getTxt_back_left();
        closeText.setText(R.string.close);
        confirmText = titleView.getTxt_right();
        confirmText.setText(R.string.enter);

        resetText = (TextView) findViewById(R.id.txt_reset);

        cityLayout = (RelativeLayout) findViewById(R.id.rl_options_city);
        timeLayout = (RelativeLayout) findViewById(R.id.rl_options_time);

        applyLayout = findViewById(R.id.rl_options_apply);

        cityText = (TextView) findViewById(R.id.txt_city);
        timeText = (TextView) findViewById(R.id.txt_time);

        applyText = (TextView) findViewById(R.id.txt_apply);
    }


    @Override
    protected void init() {


    }

    @Override
    protected void initGetData() {
        dataHelper = new CityApi();
        timeItems = getResources().getStringArray(R.array.activity_options_by_time);
        applyItems = getResources().getStringArray(R.array.activity_options_by_apply);
        Intent intent = getIntent();
        String cityId = intent.getStringExtra("cityId");
        String cityName = intent.getStringExtra("cityName");
        String time = intent.getStringExtra("time");
        String apply = intent.getStringExtra("apply");

        // With no city name in the extras, this falls back to the user's city, then to "全部", and
        // clears the id even if one was passed. Example: cityId "12" with no cityName gives the
        // profile city with id "".
        if (TextUtils.isEmpty(cityName)) {
            cityName = TApplication.userInfo.getCity();
            if (TextUtils.isEmpty(cityName))
                cityName = "全部";
            cityId = "";
        }


        // Index used only for the label. It starts at 0, so an empty or unknown apply value shows
        // applyItems[0].
        int applyItem = 0;
        if (TextUtils.isEmpty(apply)) {
            applyIndex = 0;
        } else {
            // The apply extra must be numeric, or parseInt throws. applyIndex keeps it, as the
            // picker returns it; values 1 and 2 swap when looking up applyItems, 0 and 3 map to
            // themselves, and anything else becomes 0. applyItems needs at least 4 entries.
            applyIndex = Integer.parseInt(apply);
            switch (applyIndex) {
                case 0:
                    applyItem = 0;
                    break;
                case 1:
                    applyItem = 2;
                    break;
                case 2:
                    applyItem = 1;
                    break;
                case 3:
                    applyItem = 3;
                    break;
                default:
                    applyIndex = 0;
            }
        }
        applyText.setText(applyItems[applyItem]);

        selectedCity = new CityBean();
        selectedCity.setCityId(cityId);
        selectedCity.setCityName(cityName);
        cityText.setText(cityName);
        // An empty time leaves timeIndex at its current value and shows item 0. Otherwise the
        // extra must be a numeric string within the range of timeItems.
        if (TextUtils.isEmpty(time)) {
            timeText.setText(timeItems[0]);
        } else {
            timeIndex = Integer.parseInt(time);
            timeText.setText(timeItems[timeIndex]);
        }
    }

    /**
     * 事件监听
     */
    @Override
    protected void widgetListener() {
        // The four rows share onClick, which dispatches on the view id.
        resetText.setOnClickListener(this);
        cityLayout.setOnClickListener(this);
        timeLayout.setOnClickListener(this);
        applyLayout.setOnClickListener(this);

        titleView.setBackButton(new BackClickListener() {

            @Override
            public void onBackClick() {
                closeActivity();
            }
        });

        // Creates the detector that onTouchEvent feeds.
        initGestureDetector();
        confirmText.setOnClickListener(new OptionsSubmitClickListener(this));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 接收选择城市传来的信息
        if (requestCode == 3 && resultCode == 32) {
            // The city picker answers with result code 32 rather than RESULT_OK, so it is checked
            // before the switch. data must carry a CityBean under the select_city string key.
            selectedCity = (CityBean) data.getExtras().get(getString(R.string.activity_function_select_city));
            cityText.setText(selectedCity.getCityName());
            return;
        }

        // Any other result code, such as a cancel, leaves the choices unchanged.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {

                    case 45:// 用于接收选择固定时间传来的信息
                        // A missing extra gives 0, the first time option.
                        timeIndex = data.getIntExtra("choice_menu_item", 0);
                        timeText.setText(timeItems[timeIndex]);
                        break;

                    case 50:// 用于接收选择活动状态传来的信息
                        applyIndex = data.getIntExtra("choice_apply_item", 0);
                        // Same swap as in initGetData: value 1 shows applyItems[2] and 2 shows
                        // applyItems[1]. An unknown value shows applyItems[0] but keeps applyIndex
                        // as received.
                        switch (applyIndex) {
                            case 0:
                                applyText.setText(applyItems[0]);
                                break;
                            case 1:
                                applyText.setText(applyItems[2]);
                                break;
                            case 2:
                                applyText.setText(applyItems[1]);
                                break;
                            case 3:
                                applyText.setText(applyItems[3]);
                                break;
                            default:
                                applyText.setText(applyItems[0]);
                        }


                        break;

                    default:
                        break;
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Stays null for the reset row, which opens nothing.
        Bundle b = null;
        switch (v.getId()) {
            case R.id.txt_reset:
                resetOptions();
                break;
            case R.id.rl_options_city:
                b = new Bundle();
                // Request code 3 here pairs with the requestCode == 3 check in onActivityResult.
                b.putString(getString(R.string.function_activity_type), "3");
                ActivityNavigator.startActivityForResult(DiCarOptionsActivity.this, SelectCityMenuActivity.class, b, 3);
                break;
            case R.id.rl_options_time:
                b = new Bundle();
                // Hands the current time index to the picker under intent_key_data; request code
                // 45 routes its answer back.
                b.putInt(getString(R.string.intent_key_data), timeIndex);
                ActivityNavigator.startActivityForResult(DiCarOptionsActivity.this, SelectTimeMenuActivity.class, b, 45);
                break;
            case R.id.rl_options_apply:

                b = new Bundle();
                // The picker checks a row: rows 1 and 2 hold the values 2 and 1.
                b.putInt(getString(R.string.intent_key_data), applyIndex == 1 ? 2 : applyIndex == 2 ? 1 : applyIndex);
                ActivityNavigator.startActivityForResult(DiCarOptionsActivity.this, SelectApplyMenuActivity.class, b, 50);
                break;
        }

    }

    /**
     * 重置选项，还原为默认状态
     */
    private void resetOptions() {
        // Resets all three choices to the same defaults initGetData uses when no extras are
        // passed. Nothing is returned to the caller.
        timeIndex = 0;
        timeText.setText(timeItems[timeIndex]);
        applyIndex = 0;
        applyText.setText(applyItems[applyIndex]);
        String cityName = TApplication.userInfo.getCity();
        if (TextUtils.isEmpty(cityName)) {
            cityName = "全部";
        }
        selectedCity = new CityBean();
        selectedCity.setCityId("");
        selectedCity.setCityName(cityName);
        cityText.setText(cityName);
    }

    /**
     * finish comes first, then overridePendingTransition with no enter animation and
     * menu_exit_right for the exit.
     */
    final void closeActivity() {
        finish();
        overridePendingTransition(0, R.anim.menu_exit_right);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the menu, and the key is still passed to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeActivity();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initGestureDetector() {
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // e1 is the press and e2 the release. The swipe must go right by more than 300
                // pixels and be faster horizontally than vertically. For example, x 100 to 450 at
                // velocities 1200 and 300 closes the menu, while the same swipe at 300 and 1200
                // does not.
                if (e1.getX() < e2.getX() && (e2.getX() - e1.getX()) > 300 && Math.abs(velocityX) > Math.abs(velocityY)) {
                    closeActivity();
                    return true;
                }
                return false;
            }
        });
    }

    public boolean onTouchEvent(MotionEvent ev) {
        // The detector sees each touch that reaches the activity. Its result is ignored and
        // super's result is returned.
        gestureDetector.onTouchEvent(ev);
        return super.onTouchEvent(ev);
    }

}
