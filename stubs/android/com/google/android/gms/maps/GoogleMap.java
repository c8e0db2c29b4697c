/*
 * Stand-in for Google Maps' GoogleMap, which needs Google Play services (absent here): the map a
 * stand-in MapView hands to getMapAsync. It keeps its markers, camera, "my location" switch and
 * UiSettings, with the members SalonsMapFragment calls. Where the real host would deliver a user's
 * tap, performMarkerClick / performMapClick / performCameraMoveCanceled do so (the MapView calls the
 * first two for taps on itself); getMarkers lists what is on the map.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GoogleMap {

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    /** Returns true when the click was handled; false lets the map center on the marker. */
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCameraMoveCanceledListener {
        void onCameraMoveCanceled();
    }

    private static final float MIN_ZOOM = 2f;
    private static final float MAX_ZOOM = 21f;

    private final Runnable onChanged;
    private final List<Marker> markers = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0.0, 0.0), MIN_ZOOM);
    private boolean myLocationEnabled;

    private OnMapClickListener onMapClickListener;
    private OnMarkerClickListener onMarkerClickListener;
    private OnCameraMoveCanceledListener onCameraMoveCanceledListener;

    /** onChanged is run after anything visible changes, so the MapView can redraw. */
    GoogleMap(Runnable onChanged) {
        this.onChanged = onChanged;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, onChanged);
        markers.add(marker);
        onChanged.run();
        return marker;
    }

    public void moveCamera(CameraUpdate update) {
        CameraPosition target = update.position;
        float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, target.zoom));
        cameraPosition = new CameraPosition(target.target, zoom);
        onChanged.run();
    }

    /** The stand-in has no animation frames: the camera reaches the target at once. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
        onChanged.run();
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        this.onMapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.onMarkerClickListener = listener;
    }

    public void setOnCameraMoveCanceledListener(OnCameraMoveCanceledListener listener) {
        this.onCameraMoveCanceledListener = listener;
    }

    /** Not in the real API: the markers on the map, in the order they were added. */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(new ArrayList<>(markers));
    }

    /**
     * Not in the real API: a tap on a marker of this map, as the host delivers it. Unless the
     * listener handles it, the camera centers on the marker.
     */
    public void performMarkerClick(Marker marker) {
        if (!markers.contains(marker)) {
            throw new IllegalArgumentException("marker is not on this map");
        }
        boolean handled = onMarkerClickListener != null && onMarkerClickListener.onMarkerClick(marker);
        if (!handled) {
            animateCamera(CameraUpdateFactory.newCameraPosition(
                    new CameraPosition(marker.getPosition(), cameraPosition.zoom)));
        }
    }

    /** Not in the real API: a tap on the map away from any marker, as the host delivers it. */
    public void performMapClick(LatLng point) {
        if (onMapClickListener != null) {
            onMapClickListener.onMapClick(point);
        }
    }

    /**
     * Not in the real API: what the host reports when a user gesture interrupts a camera move.
     */
    public void performCameraMoveCanceled() {
        if (onCameraMoveCanceledListener != null) {
            onCameraMoveCanceledListener.onCameraMoveCanceled();
        }
    }
}
