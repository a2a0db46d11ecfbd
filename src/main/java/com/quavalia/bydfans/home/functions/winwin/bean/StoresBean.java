/*
 * Holds a dealer's data and moves it between components as a Parcelable. The 22 string fields
 * travel as one string array, followed by longitude, latitude and distance, and then the car type
 * list. The Parcel constructor must read in exactly this order. Several getters and setters are
 * aliases for the same field, so a value set under one service's name is read back under
 * another's.
 */
package com.quavalia.bydfans.home.functions.winwin.bean;

import java.util.ArrayList;

import android.os.Parcel;
import android.os.Parcelable;

import com.quavalia.bydfans.home.functions.violation.bean.CarTypeBean;

/**
 * A dealer (store) as the dealer, booking and showroom services give it. The services and screens
 * name the same values differently (id/dealerId/storeId, code/storeCode/dealerCode,
 * name/storeName/dealerName/companyName, telephone/phone/tel, grade/level, favorites/collected...),
 * so each group reads and writes one field.
 */
public class StoresBean implements Parcelable {

	/**
	 * Android finds a Parcelable's creator through this public static field named CREATOR when it
	 * reads the object from a Parcel.
	 */
	public static final Parcelable.Creator CREATOR = new StoresBeanCreator();

	/**
	 * Each string is null until a setter or the Parcel constructor fills it.
	 */
	private String id, code, name, shortName, address, telephone, pozide, provinceId, provinceName,
			cityId, cityName, areaCode, areaName, active, favorites, fix, grade, imageUrl, introduction,
			serviceTag, type, fid;
	/**
	 * These are 0.0 when never set, and distance also serves as the sort key.
	 */
	private double longitude, latitude, distance;
	private ArrayList<CarTypeBean> carTypes;

	public StoresBean() {
	}

	public StoresBean(Parcel in) {
		// The length must equal the number of strings writeToParcel puts in its array, which is
		// 22. Each s[i] follows that array's order, so s[5] is telephone, and a new string field
		// needs both places changed.
		String[] s = new String[22];
		in.readStringArray(s);
		id = s[0]; code = s[1]; name = s[2]; shortName = s[3]; address = s[4]; telephone = s[5];
		pozide = s[6]; provinceId = s[7]; provinceName = s[8]; cityId = s[9]; cityName = s[10];
		areaCode = s[11]; areaName = s[12]; active = s[13]; favorites = s[14]; fix = s[15];
		grade = s[16]; imageUrl = s[17]; introduction = s[18]; serviceTag = s[19]; type = s[20];
		fid = s[21];
		// The doubles are read after the string array, in the order they were written: longitude,
		// latitude, distance.
		longitude = in.readDouble();
		latitude = in.readDouble();
		distance = in.readDouble();
		// This pairs with writeTypedList. Each element is rebuilt by CarTypeBean.CREATOR, and a
		// list written as null reads back as null.
		carTypes = in.createTypedArrayList(CarTypeBean.CREATOR);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order of this array fixes the indexes the Parcel constructor reads.
		dest.writeStringArray(new String[] { id, code, name, shortName, address, telephone, pozide,
				provinceId, provinceName, cityId, cityName, areaCode, areaName, active, favorites, fix,
				grade, imageUrl, introduction, serviceTag, type, fid });
		dest.writeDouble(longitude);
		dest.writeDouble(latitude);
		dest.writeDouble(distance);
		dest.writeTypedList(carTypes);
	}

	/**
	 * Three getters share id. setDealerId is its only setter, and getCollectKey below returns it
	 * too.
	 */
	public String getId() { return id; }
	public String getStoreId() { return id; }
	public String getDealerId() { return id; }
	public void setDealerId(String id) { this.id = id; }

	public String getCode() { return code; }
	public void setCode(String code) { this.code = code; }
	public String getStoreCode() { return code; }
	public String getDealerCode() { return code; }
	public void setDealerCode(String code) { this.code = code; }

	/**
	 * Four names read the same field. setShortName writes shortName, which is a separate field.
	 */
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getStoreName() { return name; }
	public String getDealerName() { return name; }
	public String getCompanyName() { return name; }
	public void setShortName(String shortName) { this.shortName = shortName; }

	public String getAddress() { return address; }
	public void setAddress(String address) { this.address = address; }
	/**
	 * All three phone getters return telephone, which only setTelephone writes.
	 */
	public String getPhone() { return telephone; }
	public String getTel() { return telephone; }
	public String getDealerPhone() { return telephone; }
	public void setTelephone(String telephone) { this.telephone = telephone; }
	public void setPozide(String pozide) { this.pozide = pozide; }
	public void setFix(String fix) { this.fix = fix; }
	public void setServiceTag(String serviceTag) { this.serviceTag = serviceTag; }
	public void setType(String type) { this.type = type; }
	public void setIntroduction(String introduction) { this.introduction = introduction; }

	public String getProvinceId() { return provinceId; }
	public void setProvinceId(String provinceId) { this.provinceId = provinceId; }
	public String getProvinceName() { return provinceName; }
	public String getProvince() { return provinceName; }
	public void setProvinceName(String provinceName) { this.provinceName = provinceName; }
	public String getCityId() { return cityId; }
	/**
	 * getCityCode returns cityId, not areaCode.
	 */
	public String getCityCode() { return cityId; }
	public void setCityId(String cityId) { this.cityId = cityId; }
	public String getCityName() { return cityName; }
	public String getCity() { return cityName; }
	public void setCityName(String cityName) { this.cityName = cityName; }
	public String getAreaCode() { return areaCode; }
	public String getAreaName() { return areaName; }

	public double getLongitude() { return longitude; }
	public void setLongitude(double longitude) { this.longitude = longitude; }
	public double getLatitude() { return latitude; }
	public void setLatitude(double latitude) { this.latitude = latitude; }
	public double getDistance() { return distance; }
	public void setDistance(double distance) { this.distance = distance; }
	/** The lists are sorted by distance. */
	public double getSortKey() { return distance; }

	/**
	 * Both activity getters and both setters share active.
	 */
	public String getHasActivity() { return active; }
	public String getActivityStatus() { return active; }
	public void setActive(String active) { this.active = active; }
	public void setIsActive(String active) { this.active = active; }

	/**
	 * Three getters and two setters share favorites, while fid is a separate field.
	 */
	public String getCollectStatus() { return favorites; }
	public String getCollectionStatus() { return favorites; }
	public String getCollected() { return favorites; }
	public void setCollectStatus(String favorites) { this.favorites = favorites; }
	public void setFavorites(String favorites) { this.favorites = favorites; }
	public String getFid() { return fid; }
	public void setFid(String fid) { this.fid = fid; }
	public String getCollectKey() { return id; }
	/**
	 * The collect key and collect type are the store's own id and type fields.
	 */
	public String getCollectType() { return type; }

	/**
	 * getLevel reads grade, which setGrade writes.
	 */
	public String getLevel() { return grade; }
	public void setGrade(String grade) { this.grade = grade; }
	/**
	 * getImages and getImgUrl both return imageUrl.
	 */
	public String getImages() { return imageUrl; }
	public String getImgUrl() { return imageUrl; }
	public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
	/**
	 * The list itself is returned and stored, not a copy, so changes made through either reference
	 * are shared.
	 */
	public ArrayList<CarTypeBean> getCarTypes() { return carTypes; }
	public void setCarTypes(ArrayList<CarTypeBean> carTypes) { this.carTypes = carTypes; }
}
