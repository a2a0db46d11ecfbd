// Stand-in for the AMap (Gaode) search SDK: searches answer from the local data file (see PlaceData).
package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.services.core.PlaceData;

import java.util.ArrayList;
import java.util.List;

/** Geocodes a name to the places of the query's city whose name or address holds it (or that it holds). */
public class GeocodeSearch {
    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationNameAsyn(final GeocodeQuery query) {
        final OnGeocodeSearchListener l = listener;
        PlaceData.post(new Runnable() {
            @Override
            public void run() {
                List<PlaceData> places = PlaceData.load();
                if (l == null) {
                    return;
                }
                if (places == null) {
                    l.onGeocodeSearched(null, PlaceData.NO_DATA);
                    return;
                }
                List<GeocodeAddress> found = new ArrayList<>();
                String name = query.locationName;
                for (PlaceData p : places) {
                    boolean match = !name.isEmpty() && (p.name.contains(name) || p.address.contains(name)
                            || name.contains(p.name) || (!p.address.isEmpty() && name.contains(p.address)));
                    if (match && p.inCity(query.city)) {
                        found.add(new GeocodeAddress(p.city + p.address, p.point));
                    }
                }
                l.onGeocodeSearched(new GeocodeResult(query, found), PlaceData.OK);
            }
        });
    }
}
