/*
 * Holds one city as nine nullable strings and makes it Parcelable, so a CityBean can be passed
 * through intents and bundles. The Parcel constructor rebuilds an instance by reading the fields
 * in exactly the order that writeToParcel writes them. Each group of alias getters and setters
 * reads and writes one shared field.
 */
package com.quavalia.bydfans.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A city as the city lists and the city picker hand it around. The services name the same values
 * differently (name/cityName/city, id/cityId, code/cityCode, province/provinceName), so each pair
 * reads and writes one field.
 */
public class CityBean implements Parcelable {

	/**
	 * The Parcelable mechanism looks this field up by name, so it must stay public, static and
	 * named CREATOR.
	 */
	public static final Parcelable.Creator CREATOR = new CityBeanCreator();

	/**
	 * Every value is kept as a string, the coordinates included, and stays null until it is set.
	 */
	private String id, name, code, provinceId, provinceName, areaCode, areaName, latitude, longitude;

	public CityBean() {
	}

	/**
	 * The read order must match the write order in writeToParcel field for field; for example,
	 * swapping two writes would put the name into id on the receiving side. Null strings survive
	 * the round trip as null.
	 */
	public CityBean(Parcel in) {
		id = in.readString();
		name = in.readString();
		code = in.readString();
		provinceId = in.readString();
		provinceName = in.readString();
		areaCode = in.readString();
		areaName = in.readString();
		latitude = in.readString();
		longitude = in.readString();
	}

	@Override
	public int describeContents() {
		// Returns 0 because no file descriptors are written.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(name);
		dest.writeString(code);
		dest.writeString(provinceId);
		dest.writeString(provinceName);
		dest.writeString(areaCode);
		dest.writeString(areaName);
		dest.writeString(latitude);
		dest.writeString(longitude);
	}

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	/**
	 * getCityId and setCityId share id with getId and setId, so setting either one changes both.
	 */
	public String getCityId() { return id; }
	public void setCityId(String id) { this.id = id; }

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getCityName() { return name; }
	public void setCityName(String name) { this.name = name; }
	public String getCity() { return name; }
	public void setCity(String name) { this.name = name; }

	public String getCode() { return code; }
	public void setCode(String code) { this.code = code; }
	public String getCityCode() { return code; }
	public void setCityCode(String code) { this.code = code; }

	public String getProvinceId() { return provinceId; }
	public void setProvinceId(String provinceId) { this.provinceId = provinceId; }
	/**
	 * Reads provinceId and has no setter of its own, so setProvinceId is the only way to change
	 * it.
	 */
	public String getProvinceCode() { return provinceId; }

	public String getProvinceName() { return provinceName; }
	public void setProvinceName(String provinceName) { this.provinceName = provinceName; }
	public String getProvince() { return provinceName; }
	public void setProvince(String provinceName) { this.provinceName = provinceName; }

	/**
	 * Returns areaCode, the field that setAreaCode writes; the getter and the setter use different
	 * names.
	 */
	public String getAreaId() { return areaCode; }
	public void setAreaCode(String areaCode) { this.areaCode = areaCode; }
	public String getAreaName() { return areaName; }
	public void setAreaName(String areaName) { this.areaName = areaName; }

	public String getLatitude() { return latitude; }
	public void setLatitude(String latitude) { this.latitude = latitude; }
	public String getLongitude() { return longitude; }
	public void setLongitude(String longitude) { this.longitude = longitude; }
}
