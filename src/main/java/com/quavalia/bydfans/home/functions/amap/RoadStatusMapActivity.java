/*
 * Shows a 2D map with the user's location, suggests places while the user types into the start and
 * end fields, and plans a driving route between the chosen points. When the trimmed text reaches
 * two characters, an asynchronous POI search starts. onPoiSearched then refills poiItems and gives
 * a title adapter to whichever field has focus, and the separate item-click listeners copy a
 * tapped item's point into startPoint or endPoint. The search button's listener sends those two
 * points to routeSearch, and onDriveRouteSearched draws the first returned path. The map view must
 * receive each lifecycle call, and location updates run only between activate and deactivate.
 */
package com.quavalia.bydfans.home.functions.amap;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.overlay.DrivingRouteOverlay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.ToastUtils;
import com.quavalia.bydfans.commentbase.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class RoadStatusMapActivity extends BaseActivity implements TextWatcher, AMapLocationListener,
                                    LocationSource, PoiSearch.OnPoiSearchListener, RouteSearch.OnRouteSearchListener {
    // UI相关属性
    private Button roadStatusButton,searchButton;
    private AutoCompleteTextView startInput,endInput;
    // 定位
    private TextView locationErrorText;
    // 地图相关属性
    private MapView mapView;
    /**
     * Package-visible so TrafficToggleListener can switch its traffic layer; it is taken from
     * mapView in init.
     */
    AMap aMap;
    /**
     * Created lazily in activate, then stopped, destroyed and set to null in deactivate, so a
     * later activate builds a fresh client.
     */
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    /**
     * The callback the map hands over in activate. It is null after deactivate, which makes
     * onLocationChanged ignore any fix that arrives late.
     */
    private OnLocationChangedListener locationListener;
    /**
     * Kept so that findViews can pass the saved state on to mapView.onCreate.
     */
    private Bundle savedMapState;
    /**
     * Package-visible so RouteSearchClickListener can start queries; its results come back to
     * onDriveRouteSearched because init registers this activity as the listener.
     */
    RouteSearch routeSearch;
    /**
     * Holds the last result that had at least one path; failed or empty results do not overwrite
     * it.
     */
    private DriveRouteResult driveRouteResult;
    //PoiSearch相关属性
    private PoiSearch.Query poiQuery;
    private PoiSearch poiSearch;
    /**
     * Fixed defaults used for the route until a suggestion is tapped; a tap on a start or end
     * suggestion replaces the matching point with that item's point.
     */
    LatLonPoint startPoint = new LatLonPoint(39.917636,116.397743);
    LatLonPoint endPoint = new LatLonPoint(39.984947,116.494689);
    /**
     * Holds the latest suggestions, whose titles fill the dropdown. The dropdown filters them, so
     * a tapped title is looked up here by its text.
     */
    List<PoiItem> poiItems = new ArrayList<PoiItem>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so that findViews already sees it if it runs from there.
        savedMapState = savedInstanceState;
        super.onCreate(savedInstanceState);
        // mapView gets its onCreate in findViews, before init() asks it for the map.
    }

    @Override
    protected int getContentViewId() {
        return R.layout.road_status_map_activity;
    }

    @Override
    protected void findViews() {
        // 找到控件UI
        roadStatusButton = (Button) findViewById(R.id.btn_road_status);
        searchButton = (Button) findViewById(R.id.btn_road_search);
        startInput = (AutoCompleteTextView) findViewById(R.id.auto_txt_start);
        endInput = (AutoCompleteTextView) findViewById(R.id.auto_txt_end);
        locationErrorText = (TextView) findViewById(R.id.location_errInfo_text);
        // Stays hidden until onLocationChanged reports a failed fix.
        locationErrorText.setVisibility(View.GONE);
        mapView = (MapView) findViewById(R.id.map_view);
        // Must run before init calls mapView.getMap.
        mapView.onCreate(savedMapState);
    }

    @Override
    protected void initGetData() {
    }

    @Override
    protected void widgetListener() {
        // 监听事件
        startInput.addTextChangedListener(this);
        // Both fields share this activity as their TextWatcher; onPoiSearched later uses focus to
        // decide which field gets the suggestions.
        endInput.addTextChangedListener(this);
        roadStatusButton.setOnClickListener(new TrafficToggleListener(this));
        searchButton.setOnClickListener(new RouteSearchClickListener(this));
        startInput.setOnItemClickListener(new StartPoiItemClickListener(this));
        endInput.setOnItemClickListener(new EndPoiItemClickListener(this));
    }

    @Override
    protected void init() {
        // Fetches the map only once, so a repeated init reuses the same map.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        // 搜索初始化
        routeSearch = new RouteSearch(this);
        // Registered before any query can be sent, so that every driving result reaches
        // onDriveRouteSearched.
        routeSearch.setRouteSearchListener(this);
        // 设置定位监听
        aMap.setLocationSource(this);
        // 设置默认定位按钮是否显示
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        // 设置缩放按钮位置
        aMap.getUiSettings().setZoomPosition(1);
        // 显示定位图标
        aMap.setMyLocationEnabled(true);
        // 设置地图模式为普通地图模式
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Stops location updates and discards the client while the activity is paused.
        deactivate();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Needs the null check because deactivate may already have destroyed the client and set it
        // to null.
        if(null != locationClient){
            locationClient.onDestroy();
        }
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
        // This runs before the result code is checked, so a failed search also leaves the map
        // without the previous route.
        aMap.clear();// 清理地图上的所有覆盖物
        // Only code 0 is handled; any other code leaves the map cleared and shows no message.
        if (i == 0) {
            if (driveRouteResult != null && driveRouteResult.getPaths() != null) {
                if (driveRouteResult.getPaths().size() > 0) {
                    this.driveRouteResult = driveRouteResult;
                    // Only the first returned path is drawn, even when the result has several.
                    final DrivePath drivePath = this.driveRouteResult.getPaths().get(0);
                    DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                            this, aMap, drivePath,
                            this.driveRouteResult.getStartPos(),
                            this.driveRouteResult.getTargetPos());
                    drivingRouteOverlay.removeFromMap();
                    drivingRouteOverlay.addToMap();
                    // Moves the camera so that the whole route fits on screen.
                    drivingRouteOverlay.zoomToSpan();
                } else {
                    ToastUtils.showMessage(this,"no_result");
                }
            } else {
                ToastUtils.showMessage(this,"no_result");
            }
        }
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // 暂时用不到这个
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String newText = s.toString().trim();
        // The text is trimmed first. For example, " a " becomes "a" (length 1) and starts no
        // search, while "ab" does. Each qualifying change starts a new search.
        if (newText.length() >= 2) {
            searchPoi(newText);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // 暂时用不到这个
    }

    /**
     * 开始进行poi搜索
     */
    protected void searchPoi(String keyWord) {
        poiQuery = new PoiSearch.Query(keyWord, "", "");
        poiQuery.setPageSize(15);// 设置每页最多返回多少条poiitem
        poiQuery.setPageNum(1);// 设置查第一页
        // A new PoiSearch is built for every keyword; replies to older searches are filtered out
        // in onPoiSearched by comparing against poiQuery.
        poiSearch = new PoiSearch(this, poiQuery);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        if (rCode == 0) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                // Ignores replies to queries other than the latest one.
                if (result.getQuery().equals(poiQuery)) {// 是否是同一条
                    result.getSearchSuggestionCitys();// 返回搜索建议城市列表
                    ArrayList<PoiItem> items = result.getPois();// 取得第一页的poiitem数据
                    // A null or empty page leaves the earlier suggestions and adapter unchanged.
                    if (items != null && !items.isEmpty()) {
                        // The list is replaced rather than appended to, so the click listeners
                        // match tapped titles only against the latest results.
                        poiItems.clear();
                        poiItems.addAll(items);
                        //更新AutoTextView 数据
                        List<String> searchedItems = new ArrayList<String>();
                        for (int i=0; i < poiItems.size(); i++) {
                            searchedItems.add(poiItems.get(i).getTitle());
                        }
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(),
                                                                                R.layout.route_inputs, searchedItems);
                        // Only the focused field gets the adapter. If neither field has focus,
                        // poiItems is still refreshed but no dropdown changes.
                        if (startInput.isFocused()) {
                            startInput.setAdapter(adapter);
                        } else if (endInput.isFocused()) {
                            endInput.setAdapter(adapter);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Override
    public void onPoiItemDetailSearched(PoiItemDetail poiItemDetail, int i) {

    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Fixes that arrive while no listener is set, or that are null, are dropped.
        if (locationListener != null && amapLocation != null) {
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                locationErrorText.setVisibility(View.GONE);
                locationListener.onLocationChanged(amapLocation);// 显示系统小蓝点
            } else {
                String errText = "定位失败," + amapLocation.getErrorCode()
                        + ": " + amapLocation.getErrorInfo();
                Log.e("AmapErr",errText);
                locationErrorText.setVisibility(View.VISIBLE);
                locationErrorText.setText(errText);
            }
        }
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // The listener is replaced on every call, but the client is built only when none exists.
        locationListener = onLocationChangedListener;
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
            locationOption = new AMapLocationClientOption();
            // 设置定位监听
            locationClient.setLocationListener(this);
            // 设置为高精度定位模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // 设置定位参数
            locationOption.setInterval(60000);
            locationClient.setLocationOption(locationOption);
            // 每隔固定时间发起一次定位请求，在合适时间调用stopLocation()方法来取消定位请求
            locationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        // The listener is cleared first, so any callback that is already on its way becomes a
        // no-op.
        locationListener = null;
        if(locationClient != null){
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }
}
