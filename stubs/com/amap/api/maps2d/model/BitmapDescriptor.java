// Stand-in for the AMap (Gaode) SDK: the map is a plain view that keeps markers, camera and listeners.
package com.amap.api.maps2d.model;

/** A marker icon: a drawable resource. */
public class BitmapDescriptor {
    final int resId;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }
}
