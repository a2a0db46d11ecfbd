/*
 * Rebuilds CityBean objects from a Parcel by passing it to CityBean's Parcel constructor, and
 * makes typed CityBean arrays, behind the raw Parcelable.Creator interface.
 */
package com.quavalia.bydfans.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class CityBeanCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return createCityBean(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newCityBeanArray(size);
	}

	public CityBean createCityBean(Parcel source) {
		return new CityBean(source);
	}

	public CityBean[] newCityBeanArray(int size) {
		return new CityBean[size];
	}
}
