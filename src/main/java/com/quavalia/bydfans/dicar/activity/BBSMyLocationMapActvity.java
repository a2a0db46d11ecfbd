/*
 * Lets the user pick a nearby place on an AMap map and search for others by keyword. onCreate
 * binds the views, sets up the title bar and the result adapter, attaches listeners, then builds
 * the map and starts a POI search. The search looks for the current keyword in the user's city,
 * inside a circle around their stored position. onPoiSearched ignores replies to older queries,
 * fills the shared poiItems list and marks the first hit on the map. A titled marker's info window
 * has a navigation bar that leads to navigateTo, which uses the Amap app if it is installed and a
 * web page if not.
 */
package com.quavalia.bydfans.dicar.activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.SupportMapFragment;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.quavalia.bydfans.R;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.dicar.adapter.PoiSearchAdapter;
import com.quavalia.bydfans.util.ToastUtils;
import com.quavalia.bydfans.view.TitleView;

import java.util.ArrayList;
import java.util.List;

public class BBSMyLocationMapActvity extends FragmentActivity implements AMap.InfoWindowAdapter,AMap.OnInfoWindowClickListener,AMap.OnMapClickListener,AMap.OnMarkerClickListener,PoiSearch.OnPoiSearchListener
{
    EditText searchEdit;
    AMap     aMap;
    private ListView             resultList;
    private TitleView            titleView;
    private int                  pageNum;
    private PoiSearch.Query      query;
    private PoiSearch            poiSearch;
    /**
     * Fixed at the user's stored coordinates in initTitle; every search is bounded around it.
     */
    private LatLonPoint          centerPoint;
    private PoiResult            poiResult;
    PoiSearchAdapter adapter;
    /**
     * The adapter holds this same list, so results are copied into it in place.
     */
    ArrayList<PoiItem> poiItems;
    /**
     * Title of the first hit of the latest successful search.
     */
    String           selectedTitle;
    private Marker           selectedMarker;
    /**
     * At most one result marker exists; each search with hits removes the previous one.
     */
    private Marker           resultMarker;
    private RelativeLayout   locationLayout;
    TextView                 cancelText;
    ImageView                 clearImage;
    
    /**
     * An empty keyword searches for everything near the user.
     */
    String keyword = "";
    /**
     * Radius, in metres, of the search circle around centerPoint.
     */
    private int                  searchRadius   = 1000;

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(getLayoutId());
        findViews();
        // initTitle creates centerPoint and the adapter, which the first search in initMap needs,
        // so it must run before initMap.
        initTitle();
        setListeners();
        initMap();
    }

    protected int getLayoutId()
    {
        return R.layout.activity_dicar_my_locaction;
    }

    protected void findViews()
    {
        resultList = (ListView) findViewById(R.id.listview_content);
        titleView = (TitleView) findViewById(R.id.tv_location);
        searchEdit = (EditText) findViewById(R.id.edit_serach);
        locationLayout = (RelativeLayout) findViewById(R.id.rl_my_location);
        clearImage =  (ImageView) findViewById(R.id.img_search_delete);
        cancelText = (TextView)findViewById(R.id.txt_canal);
    }

    protected void initMap()
    {
        // The guard limits map setup and the own-location marker to one run; searchPois below runs
        // on every call.
        if (aMap == null)
        {
            aMap = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map_search)).getMap();
            aMap.getUiSettings().setZoomControlsEnabled(false);
            aMap.getUiSettings().setScaleControlsEnabled(true);
            aMap.getUiSettings().setLogoPosition(1);
            aMap.setOnMarkerClickListener(this);
            aMap.setOnMapClickListener(this);
            aMap.setInfoWindowAdapter(this);
            aMap.setOnInfoWindowClickListener(this);
            
            // This marker has no title, which is how getInfoWindow knows to give it no window.
            MarkerOptions options = new MarkerOptions().position(new LatLng(TApplication.userInfo.getLatitude(),TApplication.userInfo.getLongitude())).icon(BitmapDescriptorFactory.fromResource(R.drawable.my_location));
            
            aMap.addMarker(options);
            // Animates over 1000 ms to the user's position at zoom 15, with a 30 degree tilt and
            // bearing 0.
            aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(TApplication.userInfo.getLatitude(),TApplication.userInfo.getLongitude()), 15, 30, 0)),1000, null);
        }
        
        searchPois();
    }

    protected void initTitle()
    {
        titleView.setActivityFinish(BBSMyLocationMapActvity.this);
        titleView.getImg_back().setVisibility(View.GONE);
        titleView.getTxt_back_left().setText("取消");
        titleView.setTitle("我在这里");
        titleView.getTxt_right().setText("发布");

        centerPoint  = new LatLonPoint(TApplication.userInfo.getLatitude(), TApplication.userInfo.getLongitude());
        poiItems = new ArrayList<PoiItem>();
        adapter=new PoiSearchAdapter(poiItems, BBSMyLocationMapActvity.this);
        resultList.setAdapter(adapter);
    }

    protected void setListeners()
    {
        resultList.setOnItemClickListener(new PoiItemClickListener(this));
        searchEdit.addTextChangedListener(new PoiSearchTextWatcher(this));
        titleView.getTxt_right().setOnClickListener(new ConfirmLocationClickListener(this));
        locationLayout.setOnClickListener(new LocateMeClickListener(this));
        searchEdit.setOnKeyListener(new SearchKeyListener(this));
        clearImage.setOnClickListener(new ClearSearchClickListener(this));
        cancelText.setOnClickListener(new CloseSearchClickListener(this));
    }

    /**
     * 开始进行poi搜索
     */
    protected void searchPois()
    {
        // Each search starts again at page 0 with 10 results per page; query is kept in a field so
        // onPoiSearched can tell whether a reply belongs to the latest search.
        pageNum = 0;
        query = new PoiSearch.Query(keyword, "", TApplication.userInfo.getCity());// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域
        query.setPageSize(10);// 设置每页最多返回多少条poiitem
        query.setPageNum(pageNum);// 设置查第一页
        
        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        // Limits results to 1000 m around centerPoint, sorted by distance.
        poiSearch.setBound(new PoiSearch.SearchBound(centerPoint, searchRadius, true));
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();// 异步搜索
    }

    /**
     * POI详情查询回调方法
     */
    @Override
    public void onPoiItemDetailSearched(PoiItemDetail pt,int rCode)
    {
    }

    /**
     * POI搜索回调方法
     */
    @Override
    public void onPoiSearched(PoiResult result,int rCode)
    {
        // rCode 0 is success; 27 and 32 get the network and key error messages, and any other code
        // is appended to the generic error text.
        if (rCode == 0)
        {
            result.getBound();
            if (result != null && result.getQuery() != null)
            {// 搜索poi的结果
                // Replies to a replaced query are dropped, so a slow older search cannot overwrite
                // newer results.
                if (result.getQuery().equals(query))
                {// 是否是同一条

                    poiResult = result;
                    List<SuggestionCity> suggestionCities = poiResult.getSearchSuggestionCitys();// 当搜索不到poiitem数据时，会返回含有搜索关键字的城市信息
                    ArrayList<PoiItem> array = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始

                    if (array != null && array.size() > 0)
                    {
                        poiItems.clear();
                        // The first hit becomes the default choice and gets the result marker,
                        // with a title so it can open a window.
                        selectedTitle=array.get(0).getTitle();
                        poiItems.addAll(array);
                        adapter.notifyDataSetChanged();
                        
                        MarkerOptions options = new MarkerOptions().position(new LatLng(poiItems.get(0).getLatLonPoint().getLatitude(),poiItems.get(0).getLatLonPoint().getLongitude())).title(poiItems.get(0).getTitle()).icon(BitmapDescriptorFactory.fromResource(R.drawable.dicar_map_location));
                        
                        if (resultMarker != null)
                            resultMarker.remove();
                        resultMarker = aMap.addMarker(options);
                    }
                    else if (suggestionCities != null && suggestionCities.size() > 0)
                    {
                        showSuggestedCities(suggestionCities);
                    }
                    else
                    {
                        ToastUtils.showToast(this, getString(R.string.no_result));
                    }
                }
            }
            else
            {
                ToastUtils.showToast(this, getString(R.string.no_result));
            }
        }
        else if (rCode == 27)
        {
            ToastUtils.showToast(this, getString(R.string.error_network));
        }
        else if (rCode == 32)
        {
            ToastUtils.showToast(this, getString(R.string.error_key));
        }
        else
        {
            ToastUtils.showToast(this, getString(R.string.error_other) + rCode);
        }
    }

    /**
     * 提示推荐城市 
     */
    private void showSuggestedCities(List<SuggestionCity> cities)
    {
        // Builds one toast that lists the name, city code and ad code of each suggestion, one line
        // per city.
        String infomation = "推荐城市\n";
        for (int i = 0; i < cities.size(); i++)
        {
            new PoiItem("", null, "", "");
            infomation += "城市名称:" + cities.get(i).getCityName() + "城市区号:" + cities.get(i).getCityCode() + "城市编码:" + cities.get(i).getAdCode() + "\n";
        }
        ToastUtils.showToast(this, infomation);
    }

    /**
     * Marker弹出信息框的处理。
     */
    @Override
    public View getInfoContents(Marker marker)
    {
        // Returns null here because getInfoWindow builds the whole window of a titled marker.
        return null;
    }


    /**
     * Marker弹出信息框的处理。
     */
    @Override
    public View getInfoWindow(Marker marker)
    {
        // The own-location marker has no title: it gets no place window.
        if (marker.getTitle() == null)
            return null;
        View infoWindow = getLayoutInflater().inflate(R.layout.view_mark_info_window, null);
        TextView storeName = (TextView) infoWindow.findViewById(R.id.txt_stores_name);
        RelativeLayout navbar = (RelativeLayout) infoWindow.findViewById(R.id.rl_navai);
        // Full-width parentheses become ASCII ones, so "A（B）" shows as "A (B)".
        storeName.setText(marker.getTitle().replace("\uff08", " (").replace("\uff09", ")"));
        // The window's navigation bar hands this marker to MarkerClickListener.
        navbar.setOnClickListener(new MarkerClickListener(this, marker));
        return infoWindow;
    }

    /**
     * Marker弹出框的点击事件
     */
    @Override
    public void onInfoWindowClick(Marker marker)
    {

    }

    /**
     * 点选Marker
     */
    @Override
    public boolean onMarkerClick(Marker marker)
    {
        // Remembered so that a tap on the map can close its window; returning false keeps the
        // map's default marker behaviour.
        selectedMarker=marker;
        return false;
    }
    
    
    /**
     * 单击地图
     */
    @Override
    public void onMapClick(LatLng arg0)
    {
        if(selectedMarker!=null)
            selectedMarker.hideInfoWindow();
    }

    /**
     * 判断是否已安装高德地图应用
     */
    public boolean isAutonaviInstalled()
    {
        PackageInfo packageInfo = null;
        try
        {
            // getPackageInfo throws NameNotFoundException when the package is absent, which leaves
            // packageInfo null and the result false.
            packageInfo = getPackageManager().getPackageInfo("com.autonavi.minimap", 0);

        }
        catch(PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        return packageInfo != null ? true : false;
    }

    /**
     * 在高德地图应用或网页中显示指定位置
     */
    public void navigateTo(Marker macker)
    {
        if(isAutonaviInstalled())
        {
            // Opens the Amap app at this marker's position and encoded title, passing this app's
            // label as the source.
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("androidamap://viewMap?sourceApplication=" +
                    getAppName() + "&poiname=" + Uri.encode(macker.getTitle()) + "&lat=" + macker.getPosition().latitude
                    + "&lon=" + macker.getPosition().longitude + "&dev=0"));
            intent.setPackage("com.autonavi.minimap");
            startActivity(intent);
        }
        else
        {
            // Without the app, the same position and encoded title open the Amap mobile web page
            // in a browser.
            String url = "http://mo.amap.com/?dev=0&q=" + macker.getPosition().latitude + "," +
                    macker.getPosition().longitude + "&name=" + Uri.encode(macker.getTitle());
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        }
    }

    public String getAppName()
    {
        String appName = null;
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try
        {
            packageManager = getApplicationContext().getPackageManager();
            // Reads this app's label from its own application info.
            applicationInfo = packageManager.getApplicationInfo(getPackageName(), 0);
        }
        catch(PackageManager.NameNotFoundException e)
        {
        }
        appName = (String) packageManager.getApplicationLabel(applicationInfo);
        return appName;
    }
}
