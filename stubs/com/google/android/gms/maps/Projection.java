// Stand-in for Google Maps' Projection (Maps SDK is a renderer, not served): Web-Mercator mapping for a camera
// and a fixed 360 x 640 view, with 256-unit tiles.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {

    /**
     * Fixed in this stub, unlike Maps, where the projection follows the map view's real size.
     */
    static final int WIDTH = 360, HEIGHT = 640;

    private final double mScale, mCentreX, mCentreY;

    Projection(CameraPosition camera) {
        mScale = 256 * Math.pow(2, camera.zoom);
        mCentreX = x(camera.target);
        mCentreY = y(camera.target);
    }

    private double x(LatLng latLng) {
        return (latLng.longitude + 180) / 360 * mScale;
    }

    private double y(LatLng latLng) {
        double sin = Math.sin(Math.toRadians(latLng.latitude));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * mScale;
    }

    public Point toScreenLocation(LatLng location) {
        return new Point((int) Math.round(x(location) - mCentreX + WIDTH / 2.0),
                (int) Math.round(y(location) - mCentreY + HEIGHT / 2.0));
    }

    public LatLng fromScreenLocation(Point point) {
        double x = point.x + mCentreX - WIDTH / 2.0;
        double y = point.y + mCentreY - HEIGHT / 2.0;
        double lat = Math.toDegrees(2 * Math.atan(Math.exp((0.5 - y / mScale) * 2 * Math.PI)) - Math.PI / 2);
        return new LatLng(lat, x / mScale * 360 - 180);
    }

    public VisibleRegion getVisibleRegion() {
        LatLng topLeft = fromScreenLocation(new Point(0, 0));
        LatLng bottomRight = fromScreenLocation(new Point(WIDTH, HEIGHT));
        return new VisibleRegion(new LatLngBounds(new LatLng(bottomRight.latitude, topLeft.longitude),
                new LatLng(topLeft.latitude, bottomRight.longitude)));
    }
}
