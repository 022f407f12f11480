// Stand-in for Google Maps' OnMapReadyCallback (Maps SDK is a renderer, not served).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
