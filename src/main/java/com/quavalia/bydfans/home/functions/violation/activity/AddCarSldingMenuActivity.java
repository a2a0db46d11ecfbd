/*
 * Shows a slide-in menu listing car types. A CarTypeAdapter wraps the carTypes list, so refilling
 * that same list and calling notifyDataSetChanged changes the rows on screen. init starts
 * CarListLoader on a thread pool, and when the launching intent carries menu type 4 it also fills
 * the list at once from the intent's parcelled "carTypes" array. requestCarTypes queues a
 * CarListTask for a given type, and parseCarTypes turns a JSON "datalist" reply into CarTypeBean
 * objects, reading different keys for types 1, 2 and 3. Every touch event passes through a
 * GestureDetector before normal dispatch, and the back key closes the menu with a
 * slide-out-to-the-right animation.
 */
package com.quavalia.bydfans.home.functions.violation.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.BookingService;
import com.quavalia.bydfans.api.ForumUserApi;
import com.quavalia.bydfans.api.IllegalQueryApi;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.home.functions.violation.adapter.CarTypeAdapter;
import com.quavalia.bydfans.home.functions.violation.bean.CarTypeBean;
import com.quavalia.json.JsonUtils;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ThreadPoolHelper;
import com.quavalia.bydfans.view.TitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

/**
 * 车辆类型选择菜单
 */
public class AddCarSldingMenuActivity extends BaseActivity implements View.OnClickListener {

    /** 显示列表数据 */
    private ListView listView;

    /**
     * Opened in findViews as the private "config" preferences file; no other method of this class
     * reads or writes it.
     */
    SharedPreferences sharedPreferences;

    private TitleView titleView;

    /** 车辆数据 */
    List<CarTypeBean> carTypes;
    /** 数据适配器 */
    CarTypeAdapter adapter;

    // 各个类型请求
    IllegalQueryApi requestHelper;
    /**
     * Created in initGetData together with requestHelper and brandHelper; none of the three is
     * called from this class's own methods.
     */
    BookingService carHelper;
    ForumUserApi brandHelper;

    protected GestureDetector gestureDetector;
    private final int requestLimit = 100;

    /**
     * Read from the launching intent in initGetData and defaults to 0 when the extra is absent;
     * the value 4 makes init copy a car list passed in the intent.
     */
    int menuType;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_function_select_car_type_menu;
    }

    @Override
    protected void findViews() {
        titleView = (TitleView) findViewById(R.id.view_title);
        titleView.setActivityFinish(this);

        sharedPreferences = getSharedPreferences("config", Context.MODE_PRIVATE);
        listView = (ListView) this.findViewById(R.id.listview_menu);
        // The detector must exist before the first touch arrives, because dispatchTouchEvent calls
        // it without a null check.
        initGestureDetector();
    }

    @Override
    protected void initGetData() {
        // getExtras() must return a bundle here; the key is a string resource, so caller and
        // receiver stay matched only while both use the same resource.
        menuType = getIntent().getExtras().getInt(getString(R.string.function_test_car_type), 0);
        carTypes = new ArrayList<CarTypeBean>();
        // The adapter holds this exact list instance, which is why later updates clear and refill
        // carTypes instead of assigning a new list.
        adapter = new CarTypeAdapter(this, carTypes);
        requestHelper = new IllegalQueryApi();
        carHelper = new BookingService();
        brandHelper = new ForumUserApi();
    }

    @Override
    protected void init() {
        // init needs titleView and listView from findViews and the adapter from initGetData, so
        // both must already have run.
        titleView.getTxt_back_left().setText(R.string.close);
        titleView.getImg_back().setVisibility(View.GONE);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new CarTypeItemClickListener(this));
        // 异步加载车辆数据
        ThreadPoolHelper.execute(new CarListLoader(this));

        // 根据前一个界面的选择，改变菜单内容
        if (menuType == 4) {
            // For menu type 4 the caller has already sent the list, so it is shown straight away;
            // an empty list leaves carTypes as it was. The background loader above is started in
            // every case.
            ArrayList<CarTypeBean> mData = getIntent().getParcelableArrayListExtra("carTypes");
            if (mData.size() != 0) {
                carTypes.clear();
                carTypes.addAll(mData);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void widgetListener() {
    }

    /**
     * Created when the activity object is constructed, before any lifecycle callback, and given
     * this activity.
     */
    final Handler handler = new CarListHandler(this);
    
    /**
     * 请求车辆数据
     * 
     * @param type
     *            请求的车辆类型请求
     * @param isShowDialog
     *            是否显示对话框
     */
    public void requestCarTypes(int type, boolean isShowDialog) {
        // Each call builds a new CarListTask; when asked, the progress dialog reading "加载中" is
        // attached before the task goes to the parallel executor.
        RequestTask mCarTypesTask = new CarListTask(this, type);
        if (isShowDialog)
            mCarTypesTask.setDialogShow(this, "加载中", true);
        ParallelTaskExecutor.execute(mCarTypesTask);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        default:
            break;
        }
    }

    private void initGestureDetector() {
        gestureDetector = new GestureDetector(this, new AddCarSwipeListener(this));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees every event before any child view, so a swipe is noticed even when it
        // starts over the ListView, which would otherwise consume it; its return value is ignored
        // and normal dispatch continues.
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    final void finishWithAnimation() {
        // overridePendingTransition has to follow finish(); 0 gives no enter animation to the
        // screen underneath, while this menu leaves with menu_exit_right.
        this.finish();
        overridePendingTransition(0, R.anim.menu_exit_right);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the menu with the animation and then still hands the key to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithAnimation();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 解析车辆数据
     * 
     * @param jsonString
     *            待解析的json字符串
     * @param carMenuType
     *            菜单类型，决定读取哪些字段
     * @return 如果字符串为空、类型未知或解析失败，返回null
     */
    List<CarTypeBean> parseCarTypes(String jsonString, int carMenuType) {
        // An empty "datalist" array yields an empty list, not null.
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        } else {
            try {
                // All three types read the same "datalist" array but different keys: type 1 takes
                // imgUrl and name and sets no id; type 2 maps carid, img and carname to id, image
                // and name; type 3 maps id, carImg and carname. A key missing from an element sets
                // that field to null.
                if (carMenuType == 1) {
                    ArrayList<HashMap<String, String>> linkList = JsonUtils.parseArray(JsonUtils.parseObject(
                            jsonString).get("datalist"));
                    List<CarTypeBean> carTypes = new ArrayList<CarTypeBean>();
                    for (int i = 0; i < linkList.size(); i++) {

                        CarTypeBean type = new CarTypeBean();

                        type.setImgUrl(linkList.get(i).get("imgUrl"));
                        type.setName(linkList.get(i).get("name"));

                        carTypes.add(type);
                    }
                    return carTypes;
                } else if (carMenuType == 2) {
                    ArrayList<HashMap<String, String>> linkList = JsonUtils.parseArray(JsonUtils.parseObject(
                            jsonString).get("datalist"));
                    List<CarTypeBean> carTypes = new ArrayList<CarTypeBean>();
                    for (int i = 0; i < linkList.size(); i++) {

                        CarTypeBean type = new CarTypeBean();

                        type.setId(linkList.get(i).get("carid"));
                        type.setImgUrl(linkList.get(i).get("img"));
                        type.setName(linkList.get(i).get("carname"));

                        carTypes.add(type);
                    }
                    return carTypes;
                } else if (carMenuType == 3) {
                    ArrayList<HashMap<String, String>> linkList = JsonUtils.parseArray(JsonUtils.parseObject(
                            jsonString).get("datalist"));
                    List<CarTypeBean> carTypes = new ArrayList<CarTypeBean>();
                    for (int i = 0; i < linkList.size(); i++) {

                        CarTypeBean type = new CarTypeBean();

                        type.setId(linkList.get(i).get("id"));
                        type.setName(linkList.get(i).get("carname"));
                        type.setImgUrl(linkList.get(i).get("carImg"));

                        carTypes.add(type);
                    }
                    return carTypes;
                }
            } catch (JSONException e) {
                // A parse error is only logged and falls through to return null, so callers must
                // handle a null result.
                e.printStackTrace();
            }
            return null;
        }
    }
}
