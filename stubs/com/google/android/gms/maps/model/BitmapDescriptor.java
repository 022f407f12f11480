// Stand-in for Google Maps' BitmapDescriptor (Maps SDK is a renderer, not served): the icon bitmap, null for the
// default marker.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {

    private final Bitmap mBitmap;

    BitmapDescriptor(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    /** Test hook: the icon's bitmap, null for the default marker. */
    public Bitmap getBitmap() {
        return mBitmap;
    }
}
