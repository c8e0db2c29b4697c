/*
 * Nullable String preference stored as plain text; reads give defaultValue when the key is absent.
 */
package pl.renbeza.lib.ext.pref

import android.content.SharedPreferences

class StringNullablePrefDelegate(key: String, defaultValue: String? = null) :
    NullablePrefDelegate<String>(key, defaultValue) {
    override fun getImpl(prefs: SharedPreferences) = prefs.getString(key, defaultValue)

    /**
     * Putting a null value removes the key.
     */
    override fun setImpl(prefs: SharedPreferences, value: String?) =
        prefs.edit().putString(key, value).apply()
}
