/*
 * Non-null Int preference: reads give defaultValue when the key is absent, and writes go through
 * apply().
 */
package pl.renbeza.lib.ext.pref

import android.content.SharedPreferences

class IntNotNullPrefDelegate(key: String, defaultValue: Int) :
    NotNullPrefDelegate<Int>(key, defaultValue) {
    override fun getImpl(prefs: SharedPreferences) = prefs.getInt(key, defaultValue)

    override fun setImpl(prefs: SharedPreferences, value: Int) =
        prefs.edit().putInt(key, value).apply()
}
