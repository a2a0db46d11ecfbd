// Stand-in for the AMap (Gaode) SDK: the map is a plain view that keeps markers, camera and listeners.
package com.amap.api.maps2d;

import android.location.Location;

/** Where the map's "my location" comes from; the map activates it when my-location is enabled. */
public interface LocationSource {
    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }

    void activate(OnLocationChangedListener listener);

    void deactivate();
}
