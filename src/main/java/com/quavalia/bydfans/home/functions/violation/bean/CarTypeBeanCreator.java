/*
 * Parcelable creator for CarTypeBean that rebuilds one bean through its Parcel constructor and
 * allocates typed arrays of the requested size.
 */
package com.quavalia.bydfans.home.functions.violation.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class CarTypeBeanCreator implements Parcelable.Creator<CarTypeBean> {

	@Override
	public CarTypeBean createFromParcel(Parcel source) {
		return new CarTypeBean(source);
	}

	@Override
	public CarTypeBean[] newArray(int size) {
		return new CarTypeBean[size];
	}

}
