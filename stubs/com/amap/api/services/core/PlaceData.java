// Stand-in for the AMap (Gaode) search SDK: the places that POI, geocode and route searches answer
// from, read from a small JSON file: the system property bydfans.amap.places, by default
// stubs/amap/places.json (relative to the working directory, the project root in tests).
package com.amap.api.services.core;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class PlaceData {
    /** Search result codes: 0 success, 27 the data could not be read (a network error). */
    public static final int OK = 0;
    public static final int NO_DATA = 27;

    /** Runs r on the main thread, as the SDK answers there. */
    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public final String id, name, address, city, cityCode, adCode;
    public final LatLonPoint point;

    PlaceData(JSONObject o) {
        id = o.optString("id");
        name = o.optString("name");
        address = o.optString("address");
        city = o.optString("city");
        cityCode = o.optString("citycode");
        adCode = o.optString("adcode");
        point = new LatLonPoint(o.optDouble("lat"), o.optDouble("lng"));
    }

    public PoiItem toPoiItem() {
        return new PoiItem(id, point, name, address);
    }

    /** Whether the place lies in the named city ("北京" matches "北京市"); an empty name matches all. */
    public boolean inCity(String name) {
        return name == null || name.isEmpty() || city.startsWith(name) || name.startsWith(city);
    }

    /** The places of the data file, or null when it cannot be read. */
    public static List<PlaceData> load() {
        File file = new File(System.getProperty("bydfans.amap.places", "stubs/amap/places.json"));
        try {
            JSONArray array = new JSONArray(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            List<PlaceData> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(new PlaceData(array.getJSONObject(i)));
            }
            return list;
        } catch (IOException | org.json.JSONException e) {
            return null;
        }
    }

    /** Great-circle distance in metres. */
    public static double distance(LatLonPoint a, LatLonPoint b) {
        double la1 = Math.toRadians(a.getLatitude()), la2 = Math.toRadians(b.getLatitude());
        double dLa = la2 - la1, dLo = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLa / 2) * Math.sin(dLa / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dLo / 2) * Math.sin(dLo / 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
