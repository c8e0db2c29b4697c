/*
 * Stand-in for the Fabric SDK, which no registry serves: Fabric.with(context, kits...) as App.onCreate
 * calls it. It starts each kit once and keeps one instance per process; nothing leaves the device.
 */
package io.fabric.sdk.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Fabric {

    private static Fabric singleton;

    private final List<Kit> kits;

    private Fabric(List<Kit> kits) {
        this.kits = kits;
    }

    /**
     * Starts the given kits with the application context. Later calls keep the first instance, as
     * a second setup in the same process has nothing to add.
     */
    public static synchronized Fabric with(Context context, Kit... kits) {
        if (singleton == null) {
            Context appContext = context.getApplicationContext() != null
                    ? context.getApplicationContext() : context;
            List<Kit> started = new ArrayList<>();
            for (Kit kit : kits) {
                kit.onStart(appContext);
                started.add(kit);
            }
            singleton = new Fabric(Collections.unmodifiableList(started));
        }
        return singleton;
    }
}
