/*
 * Supplies the SharedPreferences that every delegate in this package reads and writes on each
 * access.
 */
package pl.renbeza.lib.ext.pref

import android.content.SharedPreferences

interface SharedPreferencesHolder {
    val prefs: SharedPreferences
}
