/*
 * Stand-in for Google Maps' UiSettings, which needs Google Play services (absent here): the two
 * switches SalonsMapFragment turns off (Kotlin: uiSettings.isMapToolbarEnabled,
 * uiSettings.isMyLocationButtonEnabled). Both start on. The stand-in map draws neither control.
 */
package com.google.android.gms.maps;

public final class UiSettings {

    private boolean mapToolbarEnabled = true;
    private boolean myLocationButtonEnabled = true;

    UiSettings() {
    }

    public boolean isMapToolbarEnabled() {
        return mapToolbarEnabled;
    }

    public void setMapToolbarEnabled(boolean enabled) {
        this.mapToolbarEnabled = enabled;
    }

    public boolean isMyLocationButtonEnabled() {
        return myLocationButtonEnabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        this.myLocationButtonEnabled = enabled;
    }
}
