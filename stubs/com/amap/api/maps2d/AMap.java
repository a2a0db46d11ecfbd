// Stand-in for the AMap (Gaode) SDK: the map is a plain view that keeps markers, camera and listeners.
package com.amap.api.maps2d;

import android.location.Location;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The map of a MapView. Markers are small views in the MapView (a click on one calls the marker
 * listener, and unless that returns true shows its info window); a click on the map's empty part
 * calls the map listener with the camera target. The camera jumps to each animateCamera target.
 */
public class AMap implements Marker.Host {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<View> markerViews = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(39.917636, 116.397743), 10, 0, 0);
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    private OnInfoWindowClickListener infoWindowClickListener;
    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private Location myLocation;
    private int mapType = MAP_TYPE_NORMAL;
    private boolean trafficEnabled;
    private View infoWindow;
    private Marker infoWindowMarker;

    AMap(MapView view) {
        this.view = view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mapClickListener != null) {
                    // Passes the camera target, not the tapped point that the AMap SDK reports.
                    mapClickListener.onMapClick(camera.target);
                }
            }
        });
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Marker addMarker(MarkerOptions options) {
        final Marker marker = new Marker(this, options);
        markers.add(marker);
        ImageView icon = new ImageView(view.getContext());
        if (options.getIconResId() != 0) {
            icon.setImageResource(options.getIconResId());
        }
        icon.setContentDescription(marker.getTitle());
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
                    marker.showInfoWindow();
                }
            }
        });
        markerViews.add(icon);
        view.addView(icon);
        return marker;
    }

    /** The markers on the map, oldest first. */
    public List<Marker> getMapScreenMarkers() {
        // Returns every marker whatever the camera shows; the SDK returns only the markers in the
        // visible area.
        return new ArrayList<>(markers);
    }

    public void clear() {
        hideInfoWindow(infoWindowMarker);
        for (View v : markerViews) {
            view.removeView(v);
        }
        markers.clear();
        markerViews.clear();
    }

    public void animateCamera(CameraUpdate update, long durationMs, CancelableCallback callback) {
        // The camera takes the target at once, durationMs is ignored and onFinish runs before this
        // returns; the SDK animates the move over durationMs and calls onFinish when it ends.
        camera = update.position;
        if (callback != null) {
            callback.onFinish();
        }
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setLocationSource(LocationSource source) {
        locationSource = source;
    }

    /** Enabling activates the location source; its fixes become the map's "my location". */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == myLocationEnabled || locationSource == null) {
            myLocationEnabled = enabled;
            return;
        }
        myLocationEnabled = enabled;
        if (enabled) {
            locationSource.activate(new LocationSource.OnLocationChangedListener() {
                @Override
                public void onLocationChanged(Location location) {
                    myLocation = location;
                }
            });
        } else {
            locationSource.deactivate();
        }
    }

    public void setMapType(int type) {
        // Only stored: this view draws no map, so switching type changes nothing shown, unlike the
        // SDK.
        mapType = type;
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    @Override
    public void showInfoWindow(final Marker marker) {
        hideInfoWindow(infoWindowMarker);
        View window = null;
        if (infoWindowAdapter != null) {
            window = infoWindowAdapter.getInfoWindow(marker);
            if (window == null) {
                window = infoWindowAdapter.getInfoContents(marker);
            }
        }
        if (window == null) {
            TextView text = new TextView(view.getContext());
            text.setText(marker.getTitle());
            window = text;
        }
        window.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (infoWindowClickListener != null) {
                    infoWindowClickListener.onInfoWindowClick(marker);
                }
            }
        });
        if (window.getParent() == null) {
            view.addView(window);
        }
        infoWindow = window;
        infoWindowMarker = marker;
    }

    @Override
    public void hideInfoWindow(Marker marker) {
        if (marker != null && marker == infoWindowMarker) {
            view.removeView(infoWindow);
            infoWindow = null;
            infoWindowMarker = null;
        }
    }

    @Override
    public void removeMarker(Marker marker) {
        hideInfoWindow(marker);
        int i = markers.indexOf(marker);
        if (i >= 0) {
            markers.remove(i);
            view.removeView(markerViews.remove(i));
        }
    }

    void destroy() {
        setMyLocationEnabled(false);
    }
}
