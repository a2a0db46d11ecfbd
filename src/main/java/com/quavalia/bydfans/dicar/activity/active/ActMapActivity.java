/*
 * Shows one address on an AMap 2D map and hands it off to an external navigation app. The address
 * and city come from the launching intent. init geocodes them asynchronously behind a progress
 * dialog. onGeocodeSearched then takes the first match, stores it in lat/lon and drops a titled
 * marker with its info window open. The info window's navigation area opens ChooseMapActivity for
 * a result, and the returned result code picks Baidu or AMap, each launched as the installed app
 * when present or as a web page otherwise. The lifecycle overrides below pass each activity call
 * on to the MapView.
 */
package com.quavalia.bydfans.dicar.activity.active;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.quavalia.bydfans.R;
import com.quavalia.bydfans.task.ProgressDialogUtil;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.util.ToastUtils;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.home.functions.stores.activity.ChooseMapActivity;
import com.quavalia.bydfans.view.TitleView;
import com.quavalia.bydfans.widget.ConfirmDialog;

import java.net.URISyntaxException;

/**
 * 高德地图
 */
public class ActMapActivity extends BaseActivity implements AMap.InfoWindowAdapter,
        AMap.OnInfoWindowClickListener, AMap.OnMapClickListener, AMap.OnMarkerClickListener,GeocodeSearch.OnGeocodeSearchListener {
    /**
     * Created once in init from the MapView; every map call below assumes init has already run.
     */
    AMap aMap;
    private MapView view_act_map;
    private ImageView img_back_map;
    private TitleView view_title;
    /**
     * Marker whose info window a map tap hides; set by setUpMap and replaced on each marker tap.
     */
    private Marker marker_select;
    private ConfirmDialog progDialog;
    private String address;
    private String city;
    /**
     * Geocoded coordinates; -1 in both means no geocode result yet, which the locate button checks
     * before moving the camera.
     */
    double lat = -1;
    double lon = -1;
    private GeocodeSearch geocoderSearch;
    /**
     * Marker whose navigation area was tapped last, read by onActivityResult after
     * ChooseMapActivity returns.
     */
    Marker mark;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_dicar_map;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The MapView needs its own onCreate with the saved state; this relies on view_act_map
        // already being assigned when super.onCreate returns, otherwise it throws a
        // NullPointerException.
        view_act_map.onCreate(savedInstanceState);
    }

    @Override
    protected void findViews() {
        view_title = (TitleView) findViewById(R.id.view_title);
        view_title.setActivityFinish(this);
        view_act_map = (MapView) findViewById(R.id.view_act_map);
        img_back_map = (ImageView) findViewById(R.id.img_back_map);
    }

    @Override
    protected void initGetData() {
        Intent intent = getIntent();
        address = intent.getStringExtra("address");
        city = intent.getStringExtra("cityName");
    }

    @Override
    protected void widgetListener() {
        img_back_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does nothing until a geocode has succeeded, then recenters at zoom 18, closer
                // than the zoom 15 used on first display, over 1000 ms.
                if (lat != -1 && lon != -1) {
                    aMap.animateCamera(CameraUpdateFactory
                            .newCameraPosition(new CameraPosition.Builder()
                                    .target(new LatLng(lat, lon)).zoom(18)
                                    .bearing(0).tilt(30).build()), 1000, null);
                }
            }
        });
    }

    @Override
    protected void init() {
        // The null check keeps the listeners and UI settings from being applied a second time if
        // init runs again.
        if (aMap == null) {
            aMap = view_act_map.getMap();
            aMap.setOnMarkerClickListener(this);
            aMap.setOnMapClickListener(this);
            aMap.setInfoWindowAdapter(this);
            aMap.setOnInfoWindowClickListener(this);
            aMap.getUiSettings().setScaleControlsEnabled(true);
            aMap.getUiSettings().setLogoPosition(1);
        }
        /** 获取地理位置*/
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);
        // The result arrives later in onGeocodeSearched, which also dismisses the dialog that
        // getLatlon shows.
        getLatlon(address,city);
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
        // Dismissed first so the dialog closes on every result code, success or failure.
        ProgressDialogUtil.dismiss();
        // Only code 0 with at least one address places a marker. Code 32 shows a key-validation
        // message, and every other case, including 27 and an empty list, shows the generic
        // unknown-error text.
        if (rCode == 0) {
            if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null &&
                    geocodeResult.getGeocodeAddressList().size() > 0) {
                // The first match is used when the geocoder returns several; this local shadows
                // the address field, which still holds the query text used as the marker title.
                GeocodeAddress address = geocodeResult.getGeocodeAddressList().get(0);
                lat = address.getLatLonPoint().getLatitude();
                lon = address.getLatLonPoint().getLongitude();
                setUpMap(lat, lon);
            }else {
                ToastUtils.showToast(this, getString(R.string.activities_map_unknown_error));
            }

        } else if (rCode == 27) {
            ToastUtils.showToast(this, getString(R.string.activities_map_unknown_error));
        } else if (rCode == 32) {
            ToastUtils.showToast(this, "key验证错误");
        } else {
            ToastUtils.showToast(this, getString(R.string.activities_map_unknown_error));
        }
    }

    /**
     * Adds a new marker on each call, titled with the queried address rather than a geocoded name.
     * It opens the marker's info window and animates to it at zoom 15 with 30 degrees tilt over
     * 1000 ms.
     */
    private void setUpMap(double latitude, double longitude) {
        marker_select = aMap.addMarker(new MarkerOptions()
                .position(new LatLng(latitude, longitude)).title(address)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.dicar_map_location)));
        marker_select.showInfoWindow();
        aMap.animateCamera(CameraUpdateFactory
                .newCameraPosition(new CameraPosition.Builder()
                        .target(new LatLng(latitude, longitude)).zoom(15)
                        .bearing(0).tilt(30).build()), 1000, null);
    }

    /**
     * Shows the progress dialog before sending, and only onGeocodeSearched closes it.
     * geocoderSearch must already exist, which init ensures by creating it first.
     */
    public void getLatlon(String name, String city) {   //根据输入的地址，获取经纬度
        ProgressDialogUtil.show(this, getString(R.string.loading_mention), true);
        GeocodeQuery query = new GeocodeQuery(name, city);// 第一个参数表示地址，第二个参数表示查询城市
        geocoderSearch.getFromLocationNameAsyn(query);// 设置异步地理编码请求
    }

    private void changeCamera(CameraUpdate update, AMap.CancelableCallback callback) {
        aMap.animateCamera(update, 1000, callback);
    }

    @Override
    public void onMapClick(LatLng latLng) {
        if (marker_select != null) {
            marker_select.hideInfoWindow();
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Records the tapped marker so a later map tap hides its window; returning false leaves
        // the map's default marker handling in effect.
        marker_select = marker;
        return false;
    }

    // 下面生命周期需要处理
    @Override
    protected void onResume() {
        super.onResume();
        view_act_map.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        view_act_map.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        view_act_map.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        view_act_map.onDestroy();
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
    }

    @Override
    public View getInfoContents(Marker marker) {
        // getInfoWindow supplies the whole window, so no separate contents view is built here.
        return null;
    }

    @Override
    public View getInfoWindow(final Marker maker) {
        // Builds a fresh view on each call; the text shown is the address field, not the marker's
        // title, and in this class both hold the queried address.
        View infoWindow = getLayoutInflater().inflate(
                R.layout.view_mark_info_window, null);
        TextView tvTitle = (TextView) infoWindow
                .findViewById(R.id.txt_stores_address);
        RelativeLayout rl =(RelativeLayout) infoWindow.findViewById(R.id.rl_navai);

        tvTitle.setText(address);
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores the marker before leaving so onActivityResult knows which position and
                // title to navigate to. 41 is the request code, though the result handler reads
                // only the result code.
                mark = maker;
                ActivityNavigator.startActivityForResult(ActMapActivity.this,ChooseMapActivity.class,41);
            }
        });
        return infoWindow;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches on resultCode, not requestCode: 39 opens Baidu, 40 opens AMap, and any other
        // code, such as a cancel, does nothing.
        switch (resultCode){
            case 39:
                startBaiduURI(mark);
                break;
            case 40:
                startMiniURI(mark);
                break;
            default:
                break;
        }
    }

    /**
     * Reports whether the named package is installed: getPackageInfo throws NameNotFoundException
     * for an absent package, which leaves packageInfo null and returns false.
     */
    public boolean getAppIn(String type) {
        PackageManager packageManager = null;
        PackageInfo packageInfo = null;

        try {
            packageManager = getPackageManager();
            packageInfo = packageManager.getPackageInfo(type, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    public void startMiniURI(Marker m) {
        boolean b = getAppIn("com.autonavi.minimap");
        if (b) {
            // The app URI carries the marker title as the place name plus its coordinates, and
            // setPackage restricts the intent to the AMap app.
            Intent mapIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("androidamap://viewMap?sourceApplication="
                            + "com.autonavi.minimap&poiname="
                            + Uri.encode(m.getTitle()) + "&lat="
                            + m.getPosition().latitude
                            + "&lon=" + m.getPosition().longitude
                            + "&dev=0"));
            mapIntent.setPackage("com.autonavi.minimap");
            try {
                startActivity(mapIntent);
            } catch (ActivityNotFoundException e) {
                // 如果没有安装APP，则转到此页面
                String url = "http://mo.amap.com/?dev=0&q="
                        + m.getPosition().latitude + ","
                        + m.getPosition().longitude + "&name="
                        + Uri.encode(m.getTitle());
                // Reached when the package check passed but no activity accepts the intent; opens
                // the same mobile web page used when the app is absent.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }

        } else {
            // The web fallback passes the coordinates as lat,lon in q, for example q=22.5,114.0,
            // and the encoded title as name.
            String url = "http://mo.amap.com/?dev=0&q="
                    + m.getPosition().latitude + ","
                    + m.getPosition().longitude + "&name="
                    + Uri.encode(m.getTitle());
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);
        }

    }

    public void startBaiduURI(Marker m) {
        boolean b = getAppIn("com.baidu.BaiduMap");
        if (b) {
            Intent baiduIntent;
            try {
                // Driving directions start from the coordinates stored in TApplication.userInfo
                // and end at the encoded marker title, so Baidu resolves the destination by name,
                // not by the marker position. Intent.getIntent parses the string into an intent
                // with scheme bdapp for the Baidu package.
                baiduIntent = Intent
                        .getIntent("intent://map/direction?" + "origin=latlng:"
                                + TApplication.userInfo.getLatitude()+ ","
                                + TApplication.userInfo.getLongitude()
                                + "|name:"
                                + Uri.encode(m.getTitle())
                                + "&destination="
                                + Uri.encode(m.getTitle())
                                + "&mode=driving&region="
                                + "&src=examplevendor|" + getApplicationName()
                                + "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                startActivity(baiduIntent);
            } catch (URISyntaxException e) {
                // A malformed URI is only logged, so nothing opens in that case.
                e.printStackTrace();
            }
        } else {
            // Without the app, the web page gets the marker's own coordinates, with the title used
            // as both title and content.
            String url = "http://api.map.baidu.com/marker?location="
                    + m.getPosition().latitude + ","
                    + m.getPosition().longitude + "&title=" + Uri.encode(m.getTitle())
                    + "&content=" + Uri.encode(m.getTitle()) + "&output=html";
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);
        }
    }

    /**
     * Returns the label of this app's own package, used as the src value in the Baidu intent.
     */
    public String getApplicationName() {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = getApplicationContext().getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            applicationInfo = null;
        }
        return (String) packageManager.getApplicationLabel(applicationInfo);
    }

    /**
     * 全角转半角
     */
    public static String ToDBC(String str) {
        // Converts full-width characters to ASCII in a copy. U+3000 (12288) becomes a space, and
        // 65281 to 65374 shift down by 65248, so full-width 'Ａ' (65313) becomes 'A' (65). Other
        // characters pass through unchanged, and a null str throws.
        char[] c = str.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            if (c[i] > 65280 && c[i] < 65375){
                c[i] = (char) (c[i] - 65248);
            }
        }
        return new String(c);
    }
}
