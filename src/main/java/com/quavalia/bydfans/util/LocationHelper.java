/*
 * Runs a continuous AMap location client and copies each successful fix into the shared
 * TApplication.userInfo and district; a failed fix clears those fields and logs the error. start
 * builds a fresh client and starts it, and stop stops and destroys the client that start created,
 * so start must come first. The class also checks whether a system location provider is on and
 * tells whether a city is one of four named municipalities.
 */
package com.quavalia.bydfans.util;

import android.content.Context;
import android.location.LocationManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationClientOption.AMapLocationMode;
import com.amap.api.location.AMapLocationListener;
import com.quavalia.bydfans.R;
import com.quavalia.bydfans.configs.TApplication;

/**
 * 定位帮助类(提供高德定位客户端)
 *
 */
public class LocationHelper implements AMapLocationListener {

	private final Context context;
	private AMapLocationClient locationClient;
	private AMapLocationClientOption locationOption;
	
	public LocationHelper(Context context) {
		this.context = context;
	}
	
	public void start(){
		initClient(context);
		// 启动定位
		locationClient.startLocation();
	}
	
	/**停止定位*/
	public void stop(){
		locationClient.stopLocation();
		locationClient.onDestroy();
	}
	
	/**创建定位客户端*/
	private void initClient(Context context) {
		// The client is built on TApplication.appContext; the context argument is not used.
		locationClient = new AMapLocationClient(TApplication.appContext);
		locationOption = new AMapLocationClientOption();
		//设置高精度定位模式  
		locationOption.setLocationMode(AMapLocationMode.Hight_Accuracy);
		//设置是否只定位一次
		locationOption.setOnceLocation(false);
		//设置发起定位请求的时间间隔,单位ms
		locationOption.setInterval(2000);
		 //给定位客户端对象设置定位参数
		locationClient.setLocationListener(this);
        locationClient.setLocationOption(locationOption);
	}

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		if (amapLocation != null) {   
			// Error code 0 marks success; any other code takes the clearing branch below.
			if (amapLocation.getErrorCode() == 0) {
				//定位成功
				
				if(TApplication.userInfo != null){
					// Coordinates are stored only when neither equals Double.MIN_VALUE. Province
					// and city are handled separately, so a fix that lacks one still updates the
					// other.
					if(amapLocation.getLatitude() != Double.MIN_VALUE && amapLocation.getLongitude() != Double.MIN_VALUE){
						TApplication.userInfo.setLatitude(amapLocation.getLatitude());
						TApplication.userInfo.setLongitude(amapLocation.getLongitude());
					}
					if(amapLocation.getProvince()!=null){
						String strProvince = amapLocation.getProvince();
						// replace removes every occurrence of the suffix text, not only the
						// trailing one that endsWith checked.
						if(strProvince.endsWith(context.getString(R.string.provinces))){
							strProvince = strProvince.replace(context.getString(R.string.provinces), "");
						}
						TApplication.userInfo.setProvince(strProvince);
						TApplication.userInfo.setLocationProvince(strProvince);
					}
					
					if(amapLocation.getCity()!=null){
						String myCity = amapLocation.getCity();
						if(myCity.endsWith(context.getString(R.string.city))){ 
							myCity = myCity.replace(context.getString(R.string.city), "");
						}
						TApplication.userInfo.setCity(myCity);
						TApplication.userInfo.setLocationCity(myCity);
						
						// isMunicipality is given the stripped city name. For other cities,
						// district keeps its previous value.
						if(isMunicipality(myCity)){
							TApplication.district = amapLocation.getDistrict();
						}
					}
				}
				
			}else{
				// On failure the user's coordinates are set to 0 and the place names to null, even
				// if an earlier fix had filled them.
				if(TApplication.userInfo != null){
					TApplication.userInfo.setLatitude(0);
					TApplication.userInfo.setLongitude(0);
					TApplication.userInfo.setProvince(null);
	                TApplication.userInfo.setCity(null);
					TApplication.userInfo.setLocationProvince(null);
					TApplication.userInfo.setLocationCity(null);
				}
				TApplication.district = null;
				
				LogUtil.debug("location Error, ErrCode:" + amapLocation.getErrorCode() + ", errInfo:"
						+ amapLocation.getErrorInfo() + ", locationDetail:" + amapLocation.getLocationDetail(),"log");
				LogUtil.error("AmapErrorlocation Error, ErrCode:" + amapLocation.getErrorCode() + ", errInfo:"
						+ amapLocation.getErrorInfo() + ", locationDetail:" + amapLocation.getLocationDetail());
			}
        }
	}
	
	
    /**检查定位服务(GPS或网络)是否开启*/
	public boolean isGpsEnabled() {
		// Returns false and shows a toast only when both the GPS and the network provider are off;
		// either one alone counts as enabled.
		LocationManager lm = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		boolean gps = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
		boolean network = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		if (!gps && !network) {
			ToastUtils.showToast(context, "请到定位设置中开启定位服务");
			return false;
		}
		return true;
	}

    /** 判断所选的城市是否是直辖市 */
	public static boolean isMunicipality(String cityName){
		boolean municipality = false;
		// Matches exact names only, so a name that still carries a city suffix returns false.
		if(cityName.equals("北京") || cityName.equals("天津") || cityName.equals("重庆") || cityName.equals("上海")){
			municipality = true;
		}else{
			municipality = false;
		}
		return municipality;
	}
}
