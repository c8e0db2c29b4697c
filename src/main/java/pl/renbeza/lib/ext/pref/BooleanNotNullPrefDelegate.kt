/*
 * Non-null Boolean preference: a missing key reads as defaultValue, and writes go through apply(),
 * which commits in the background.
 */
package pl.renbeza.lib.ext.pref

import android.content.SharedPreferences

class BooleanNotNullPrefDelegate(key: String, defaultValue: Boolean) :
    NotNullPrefDelegate<Boolean>(key, defaultValue) {
    override fun getImpl(prefs: SharedPreferences) = prefs.getBoolean(key, defaultValue)

    override fun setImpl(prefs: SharedPreferences, value: Boolean) =
        prefs.edit().putBoolean(key, value).apply()
}
