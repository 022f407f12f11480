// Stand-in for Google Maps' VisibleRegion (Maps SDK is a renderer, not served): the bounds of the visible map.
package com.google.android.gms.maps.model;

public final class VisibleRegion {

    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }
}
