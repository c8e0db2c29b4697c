/*
 * Stand-in for Google Maps' Marker, which needs Google Play services (absent here): a marker that
 * GoogleMap.addMarker made from MarkerOptions. SalonsMapFragment keys its salons by Marker (identity)
 * and swaps its icon with setIcon to highlight the selected one.
 */
package com.google.android.gms.maps.model;

public final class Marker {

    private final LatLng position;
    private BitmapDescriptor icon;
    private final Runnable onChanged;

    /**
     * Made by the stand-in GoogleMap; onChanged tells the map view to redraw.
     * A MarkerOptions without a position is rejected, as by the real map.
     */
    public Marker(MarkerOptions options, Runnable onChanged) {
        if (options.position == null) {
            throw new IllegalArgumentException("a marker needs a position");
        }
        this.position = options.position;
        this.icon = options.icon;
        this.onChanged = onChanged;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setIcon(BitmapDescriptor iconDescriptor) {
        this.icon = iconDescriptor;
        if (onChanged != null) {
            onChanged.run();
        }
    }

    /** Not in the real API: the current icon, or null for the default one. */
    public BitmapDescriptor getIcon() {
        return icon;
    }
}
