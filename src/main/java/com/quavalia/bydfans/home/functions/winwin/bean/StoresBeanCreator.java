/*
 * Parcelable creator that rebuilds StoresBean objects by calling StoresBean's Parcel constructor,
 * which must read values in the order StoresBean writes them.
 */
package com.quavalia.bydfans.home.functions.winwin.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * StoresBean 的 Parcelable 创建器
 */
final class StoresBeanCreator implements Parcelable.Creator{
    @Override
    public final Object createFromParcel(Parcel paramParcel) {
        return createStoresBean(paramParcel);
    }

    @Override
    public final Object[] newArray(int paramInt) {
        return createStoresBeanArray(paramInt);
    }

    public StoresBean[] createStoresBeanArray(int paramInt) {
        // Returns an array of the requested length whose elements are all null.
        return new StoresBean[paramInt];
    }

    public StoresBean createStoresBean(Parcel paramParcel) {
        return new StoresBean(paramParcel);
    }
}
