/*
 * Stand-in for the Fabric SDK's kit base class, which no registry serves: the type of what
 * Fabric.with(context, kits...) takes (the app passes a Crashlytics()). Kits get the application
 * context when Fabric starts them.
 */
package io.fabric.sdk.android;

import android.content.Context;

public abstract class Kit {

    /** Called once by {@link Fabric#with} with the application context. */
    protected abstract void onStart(Context context);
}
