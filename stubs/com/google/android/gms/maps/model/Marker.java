// Stand-in for Google Maps' Marker (Maps SDK is a renderer, not served): a marker kept by the stand-in GoogleMap.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

/**
 * Keeps the position, title, snippet and icon from its MarkerOptions, and hands removal and
 * info-window state to the GoogleMap it belongs to.
 */
public final class Marker {

    private final GoogleMap mMap;
    private final String mTitle;
    private final String mSnippet;
    private final BitmapDescriptor mIcon;
    private LatLng mPosition;
    private Object mTag;

    public Marker(GoogleMap map, MarkerOptions options) {
        mMap = map;
        mPosition = options.getPosition();
        mTitle = options.getTitle();
        mSnippet = options.getSnippet();
        mIcon = options.getIcon();
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public void setPosition(LatLng position) {
        mPosition = position;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getSnippet() {
        return mSnippet;
    }

    /** Test hook: the marker's icon. */
    public BitmapDescriptor getIcon() {
        return mIcon;
    }

    public Object getTag() {
        return mTag;
    }

    public void setTag(Object tag) {
        mTag = tag;
    }

    public void remove() {
        mMap.removeMarker(this);
    }

    public void showInfoWindow() {
        mMap.showInfoWindow(this);
    }

    public boolean isInfoWindowShown() {
        return mMap.isInfoWindowShown(this);
    }
}
