/*
 * Stand-in for Google Maps' MapsInitializer, which needs Google Play services (absent here): the
 * stand-in map needs no setup, so initialize only checks that it was given a context.
 */
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {

    private MapsInitializer() {
    }

    public static synchronized void initialize(Context context) {
        if (context == null) {
            throw new NullPointerException("context must not be null");
        }
    }
}
