/*
 * Stand-in for Google Maps' MapView, which needs Google Play services (absent here): a FrameLayout
 * that owns one GoogleMap, hands it to getMapAsync callbacks on the main thread once onCreate was
 * forwarded, draws the map's markers at their Web Mercator positions around the camera target, and
 * turns a tap into a marker click (topmost marker under the finger) or a map click.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

/**
 * In this stub the view paints only a flat background and the markers of its one map, drawn and
 * hit-tested from each marker's Web Mercator position around the camera target, with no map tiles
 * and no location dot, unlike the real MapView, which draws the map itself.
 */
public class MapView extends FrameLayout {

    private static final float TILE_SIZE_DP = 256f;
    private static final float DEFAULT_MARKER_RADIUS_DP = 8f;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<OnMapReadyCallback> pendingCallbacks = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private final int touchSlop;

    private GoogleMap map;
    private float downX;
    private float downY;
    private boolean tapCandidate;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setWillNotDraw(false);
        setClickable(true);
        setBackgroundColor(Color.rgb(0xE8, 0xE6, 0xDF));
    }

    /** Creates the map; callbacks given to getMapAsync before this wait for it. */
    public void onCreate(Bundle savedInstanceState) {
        if (map == null) {
            map = new GoogleMap(this::invalidate);
        }
        for (OnMapReadyCallback callback : pendingCallbacks) {
            deliver(callback);
        }
        pendingCallbacks.clear();
    }

    public void onResume() {
        invalidate();
    }

    /** Lets go of the map and of the callbacks still waiting for it. */
    public void onDestroy() {
        map = null;
        pendingCallbacks.clear();
        invalidate();
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("getMapAsync() must be called on the main thread");
        }
        if (map == null) {
            pendingCallbacks.add(callback);
        } else {
            deliver(callback);
        }
    }

    private void deliver(OnMapReadyCallback callback) {
        final GoogleMap readyMap = map;
        mainHandler.post(() -> callback.onMapReady(readyMap));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (map == null) {
            return;
        }
        for (Marker marker : map.getMarkers()) {
            float[] point = toScreen(marker.getPosition());
            Bitmap icon = marker.getIcon() != null ? marker.getIcon().getBitmap() : null;
            if (icon != null) {
                // The icon's bottom centre sits on the marker's position.
                canvas.drawBitmap(icon, point[0] - icon.getWidth() / 2f, point[1] - icon.getHeight(), paint);
            } else {
                // The real map's default marker is a pin image; this stub draws a red circle whose
                // bottom touches the marker's position.
                float radius = DEFAULT_MARKER_RADIUS_DP * density;
                paint.setColor(Color.RED);
                canvas.drawCircle(point[0], point[1] - radius, radius, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                tapCandidate = true;
                return true;
            // Moving past the touch slop only cancels the pending tap: in this stub no drag or
            // pinch pans or zooms the camera, unlike the real MapView.
            case MotionEvent.ACTION_MOVE:
                if (Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
                    tapCandidate = false;
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (tapCandidate) {
                    tapCandidate = false;
                    performClick();
                    onTap(event.getX(), event.getY());
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                tapCandidate = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void onTap(float x, float y) {
        if (map == null) {
            return;
        }
        List<Marker> markers = map.getMarkers();
        // Later markers are drawn on top, so they are hit first.
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            float[] point = toScreen(marker.getPosition());
            float halfWidth;
            float height;
            Bitmap icon = marker.getIcon() != null ? marker.getIcon().getBitmap() : null;
            if (icon != null) {
                halfWidth = icon.getWidth() / 2f;
                height = icon.getHeight();
            } else {
                halfWidth = DEFAULT_MARKER_RADIUS_DP * density;
                height = 2 * halfWidth;
            }
            if (x >= point[0] - halfWidth && x <= point[0] + halfWidth
                    && y >= point[1] - height && y <= point[1]) {
                map.performMarkerClick(marker);
                return;
            }
        }
        map.performMapClick(fromScreen(x, y));
    }

    /** Where a point lies on this view for the map's current camera. */
    private float[] toScreen(LatLng position) {
        CameraPosition camera = map.getCameraPosition();
        double worldSize = worldSize(camera.zoom);
        double[] center = toWorld(camera.target, worldSize);
        double[] world = toWorld(position, worldSize);
        return new float[] {
                (float) (world[0] - center[0] + getWidth() / 2.0),
                (float) (world[1] - center[1] + getHeight() / 2.0)
        };
    }

    private LatLng fromScreen(float x, float y) {
        CameraPosition camera = map.getCameraPosition();
        double worldSize = worldSize(camera.zoom);
        double[] center = toWorld(camera.target, worldSize);
        double worldX = x - getWidth() / 2.0 + center[0];
        double worldY = y - getHeight() / 2.0 + center[1];
        double longitude = worldX / worldSize * 360.0 - 180.0;
        double mercator = (0.5 - worldY / worldSize) * 2 * Math.PI;
        double latitude = Math.toDegrees(2 * Math.atan(Math.exp(mercator)) - Math.PI / 2);
        return new LatLng(latitude, longitude);
    }

    private double worldSize(float zoom) {
        return TILE_SIZE_DP * density * Math.pow(2.0, zoom);
    }

    private static double[] toWorld(LatLng position, double worldSize) {
        double x = (position.longitude + 180.0) / 360.0 * worldSize;
        double sinLatitude = Math.sin(Math.toRadians(Math.max(-85.0, Math.min(85.0, position.latitude))));
        double mercator = 0.5 * Math.log((1 + sinLatitude) / (1 - sinLatitude));
        double y = (0.5 - mercator / (2 * Math.PI)) * worldSize;
        return new double[] {x, y};
    }
}
