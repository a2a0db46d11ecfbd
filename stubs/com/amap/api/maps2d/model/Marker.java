// Stand-in for the AMap (Gaode) SDK: the map is a plain view that keeps markers, camera and listeners.
package com.amap.api.maps2d.model;

/** A marker on an AMap; its info window is the view that the map's InfoWindowAdapter makes. */
public class Marker {
    public interface Host {
        void showInfoWindow(Marker marker);

        void hideInfoWindow(Marker marker);

        void removeMarker(Marker marker);
    }

    private final Host host;
    private final MarkerOptions options;

    public Marker(Host host, MarkerOptions options) {
        this.host = host;
        this.options = options;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public String getTitle() {
        return options.title;
    }

    public void showInfoWindow() {
        host.showInfoWindow(this);
    }

    public void hideInfoWindow() {
        host.hideInfoWindow(this);
    }

    public void remove() {
        host.removeMarker(this);
    }
}
