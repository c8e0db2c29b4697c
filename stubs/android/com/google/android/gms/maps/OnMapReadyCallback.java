/*
 * Stand-in for Google Maps' OnMapReadyCallback, which needs Google Play services (absent here):
 * what MapView.getMapAsync calls once the map can be used.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
