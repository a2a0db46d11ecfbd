/*
 * Shows one store as a marker on a 2D map with a custom info window, and for booking confirmations
 * also shows a success banner that is hidden by a delayed handler message. Callers set the static
 * functionType and addressMode before launching, and pass the store as a parcelable extra.
 * findViews picks the title from addressMode and init may replace it from functionType, builds the
 * map once and places the marker. The navigation methods open the AMap or Baidu app, or their web
 * pages, with the marker's title and position, and onActivityResult chooses between them by result
 * code.
 */
package com.quavalia.bydfans.home.functions.stores.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.home.functions.winwin.bean.StoresBean;
import com.quavalia.bydfans.view.TitleView;

import java.net.URISyntaxException;

public class FranchiseStoreMapActivity extends BaseActivity implements AMap.InfoWindowAdapter,
        AMap.OnInfoWindowClickListener, AMap.OnMapClickListener, AMap.OnMarkerClickListener {

    /**
     * 1：门店地址，2：试乘试驾预约成功，3：维修预约成功，4：保养预约成功
     */
    public static int functionType;

    /**
     * 1：标题显示服务地址，其他：标题显示地址
     */
    public static int addressMode;
    /**
     * Obtained lazily in init; the null check there keeps listeners and the marker from being
     * added a second time.
     */
    AMap aMap;
    ImageView backImage;
    RelativeLayout successLayout;
    TextView successTipText;
    TextView checkText;
    TextView remarkText;
    StoresBean store;
    /**
     * Package-visible; onActivityResult passes it to the navigate methods, which dereference it,
     * so it must be set before result 39 or 40 arrives.
     */
    Marker navigateMarker;
    private TitleView titleView;
    private MapView mapView;
    private Marker selectedMarker;
    /**
     * Message code for the handler; init posts it with a 5000 ms delay to hide the success banner.
     */
    public final int hideTipWhat = 100;
    private final Handler handler = new FranchiseStoreMapHandler(this);

    @Override
    protected int getContentViewId() {
        return R.layout.activity_map;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mapView is only assigned in findViews, so this line needs super.onCreate to have run
        // findViews first.
        mapView.onCreate(savedInstanceState);
    }

    @Override
    protected void findViews() {
        titleView = (TitleView) this.findViewById(R.id.view_title);
        if (1 == addressMode) {
            titleView.setTitle(this.getString(R.string.function_server_address));
        } else {
            titleView.setTitle(this.getString(R.string.function_address));
        }
        titleView.setActivityFinish(this);
        mapView = (MapView) this.findViewById(R.id.view_store_map);
        backImage = (ImageView) this.findViewById(R.id.img_back_map);
        successLayout = (RelativeLayout) this.findViewById(R.id.rl_success);
        successTipText = (TextView) this.findViewById(R.id.txt_success_tip);
        checkText = (TextView) this.findViewById(R.id.txt_check);
        remarkText = (TextView) this.findViewById(R.id.txt_remark);
    }

    @Override
    protected void init() {
        // getExtras() must be non-null here; a missing store extra leaves store null, and
        // showStoreMarker then adds no marker.
        store = this.getIntent().getExtras().getParcelable(getString(R.string.function_stores_data));
        // Type 1 hides the banner; types 2 to 4 set the title, tip and remark; any other value
        // still shows the banner with the layout's default texts.
        if (functionType == 1) {
            successLayout.setVisibility(View.GONE);
        } else {
            if (functionType == 2) {
                titleView.setTitle(getString(R.string.function_test_driver));
                successTipText.setText(getString(R.string.activity_order_test_diver_success));
                remarkText.setText(getString(R.string.activity_order_test_diver_tip));
            } else if (functionType == 3) {
                titleView.setTitle(getString(R.string.function_repair));
                successTipText.setText(getString(R.string.activity_order_repair_success));
                remarkText.setText(getString(R.string.activity_order_repair_tip));
            } else if (functionType == 4) {
                titleView.setTitle(getString(R.string.function_maintain));
                successTipText.setText(getString(R.string.activity_order_maintain_success));
                remarkText.setText(getString(R.string.activity_order_maintain_tip));
            }
            successLayout.setVisibility(View.VISIBLE);
            // The banner stays for five seconds before the hideTipWhat message arrives.
            handler.sendEmptyMessageDelayed(hideTipWhat, 5000);
        }
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.setOnMarkerClickListener(this);
            aMap.setOnMapClickListener(this);
            aMap.setInfoWindowAdapter(this);
            aMap.setOnInfoWindowClickListener(this);
            aMap.getUiSettings().setScaleControlsEnabled(true);
            aMap.getUiSettings().setLogoPosition(1);
            showStoreMarker();
        }
    }

    private void showStoreMarker() {
        if (store != null) {
            // This is the only marker added, so the info window built from store always describes
            // this marker.
            selectedMarker = aMap.addMarker(new MarkerOptions()
                    .position(new LatLng(store.getLatitude(), store.getLongitude()))
                    .title(store.getAddress())
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.dicar_map_location)));
            // Showing the window makes the map ask getInfoWindow for its view straight away.
            selectedMarker.showInfoWindow();
            // Camera target is the store, zoom 15, tilt 30, bearing 0, animated over 1000 ms with
            // no completion callback.
            aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(
                    new LatLng(store.getLatitude(), store.getLongitude()), 15, 30, 0)), 1000, null);
        }
    }

    @Override
    protected void initGetData() {
    }

    @Override
    protected void widgetListener() {
        backImage.setOnClickListener(new FranchiseStoreMapZoomListener(this));
    }

    /**
     * 单击地图时回调此方法
     * @param latLng
     */
    @Override
    public void onMapClick(LatLng latLng) {
        // Tapping empty map closes the window of the last marker selected or added.
        if (selectedMarker != null) {
            selectedMarker.hideInfoWindow();
        }
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
    }

    @Override
    public View getInfoContents(Marker marker) {
        // getInfoWindow always returns a view, so this default-frame hook is not needed.
        return null;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Text comes from store, not from the marker. Full-width brackets are made ASCII, so
        // "A（B）" shows as "A (B)".
        View infoWindow = getLayoutInflater().inflate(R.layout.view_mark_info_window, null);
        TextView addressText = (TextView) infoWindow.findViewById(R.id.txt_stores_address);
        TextView nameText = (TextView) infoWindow.findViewById(R.id.txt_stores_name);
        RelativeLayout navigateLayout = (RelativeLayout) infoWindow.findViewById(R.id.rl_navai);
        addressText.setText(store.getAddress().replace("（", " (").replace("）", ")"));
        nameText.setText(store.getName());
        // The navigate row gets a listener holding the marker the window was built for.
        navigateLayout.setOnClickListener(new FranchiseStoreMarkerClickListener(this, marker));
        return infoWindow;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        selectedMarker = marker;
        // Returning false keeps the map's default marker handling, such as showing the info
        // window.
        return false;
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
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result 39 sends navigateMarker to Baidu, 40 to AMap; other results are ignored.
        if(resultCode == 39){
            navigateWithBaidu(navigateMarker);
        }else if(resultCode == 40){
            navigateWithAmap(navigateMarker);
        }
    }

    /**
     * Takes a package name; a NameNotFoundException leaves packageInfo null, which yields false.
     */
    public boolean isAppInstalled(String uri){
        PackageInfo packageInfo = null;
        try {
            packageInfo = getPackageManager().getPackageInfo(uri, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if(packageInfo == null){
            return false;
        }else{
            return true;
        }
    }

    public void navigateWithAmap(Marker marker){
        // With the app installed, an androidamap URI is limited to that package; if it still
        // cannot start, the same web page as the not-installed branch opens.
        if(isAppInstalled("com.autonavi.minimap")) {
            Intent intent = new Intent("android.intent.action.VIEW", android.net.Uri
                    .parse("androidamap" + "://viewMap?sourceApplication="
                            + "com.autonavi.minimap" + "&poiname=" + Uri.encode(marker.getTitle())
                            + "&lat=" + marker.getPosition().latitude
                            + "&lon=" + marker.getPosition().longitude
                            + "&dev=0"));

            intent.setPackage("com.autonavi.minimap");
            try {
                this.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // The web page takes "lat,lon" in q and the URL-encoded marker title as name.
                String url = "http://mo.amap.com/?dev=0&q=" + marker.getPosition().latitude + "," + marker.getPosition().longitude + "&name=" + Uri.encode(marker.getTitle());
                Intent web_intent = new Intent(Intent.ACTION_VIEW);
                web_intent.setData(Uri.parse(url));
                this.startActivity(web_intent);
            }
        }else{
            String url = "http://mo.amap.com/?dev=0&q=" + marker.getPosition().latitude + "," + marker.getPosition().longitude + "&name=" + Uri.encode(marker.getTitle());
            Intent web_intent = new Intent(Intent.ACTION_VIEW);
            web_intent.setData(Uri.parse(url));
            this.startActivity(web_intent);
        }

    }

    public void navigateWithBaidu(Marker marker){
        if(isAppInstalled("com.baidu.BaiduMap")){
            try {
                // Origin is the user's stored position from TApplication.userInfo, while the
                // destination is only the encoded marker title, not its coordinates. A
                // URISyntaxException is printed and nothing is launched.
                Intent intent = Intent.getIntent("intent://map/direction?origin=latlng:"+ TApplication.userInfo.getLatitude()+","+TApplication.userInfo.getLongitude() +"|name:"+Uri.encode(marker.getTitle())+"&destination="+Uri.encode(marker.getTitle())+"&mode=driving&region=&src=examplecorp|"+getAppName()+"#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                startActivity(intent); //启动调用
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }else{
            // Without the Baidu app, its web marker page opens at the marker's coordinates, with
            // the title used for both title and content.
            String url = "http://api.map.baidu.com/marker?location="+marker.getPosition().latitude+","+marker.getPosition().longitude+"&title="+Uri.encode(marker.getTitle())+"&content="+Uri.encode(marker.getTitle())+"&output=html";
            Intent web_intent = new Intent(Intent.ACTION_VIEW);
            web_intent.setData(Uri.parse(url));
            this.startActivity(web_intent);
        }

    }

    /**
     * Reads this app's label from the package manager; navigateWithBaidu puts it in the src
     * parameter.
     */
    public String getAppName() {
        String pkName = getPackageName();
        String appName = "";
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = getApplicationContext().getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(
                    pkName, 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        appName = (String) packageManager.getApplicationLabel(applicationInfo);
        return appName;

    }

}
