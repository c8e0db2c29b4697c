/*
 * Nullable preference delegate that stores one object as JSON text and decodes it with Gson into
 * clazz.
 */
package pl.renbeza.lib.ext.pref

import android.content.SharedPreferences

import com.google.gson.Gson

class ObjectNullablePrefDelegate<T>(
    key: String,
    private val clazz: Class<T>,
    private val gson: Gson,
    defaultValue: T? = null
) :
    NullablePrefDelegate<T>(key, defaultValue) {
    override fun getImpl(prefs: SharedPreferences): T? {
        // With a null default, toJson yields the text "null", which fromJson decodes back to null.
        val value = prefs.getString(key, gson.toJson(defaultValue))
        return gson.fromJson(value, clazz)
    }

    override fun setImpl(prefs: SharedPreferences, value: T?) {
        // Writing null stores the text "null" and does not remove the key.
        prefs.edit().putString(key, gson.toJson(value)).apply()
    }
}
