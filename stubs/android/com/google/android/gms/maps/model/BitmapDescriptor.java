/*
 * Stand-in for Google Maps' BitmapDescriptor, which needs Google Play services (absent here): a
 * marker image, made by BitmapDescriptorFactory and drawn by the stand-in MapView.
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {

    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** Not in the real API: the image, for the stand-in MapView to draw. */
    public Bitmap getBitmap() {
        return bitmap;
    }
}
