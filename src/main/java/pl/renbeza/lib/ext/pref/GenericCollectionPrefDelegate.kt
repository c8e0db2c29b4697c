/*
 * Property delegate that keeps any Gson-serializable value as JSON under one key; the Type
 * argument lets Gson rebuild parameterized types that a plain Class cannot describe.
 */
package pl.renbeza.lib.ext.pref

import com.google.gson.Gson

import java.lang.reflect.Type

import kotlin.reflect.KProperty

class GenericCollectionPrefDelegate<T : Any>(
    private val key: String,
    private val type: Type,
    private val gson: Gson,
    private val defaultValue: T
) {
    operator fun getValue(thisRef: SharedPreferencesHolder, property: KProperty<*>): T {
        // A missing key falls back to the default serialized to JSON, so the default is decoded by
        // the same path and a new instance is returned.
        val value = thisRef.prefs.getString(key, gson.toJson(defaultValue))
        return gson.fromJson(value, type)
    }

    operator fun setValue(thisRef: SharedPreferencesHolder, property: KProperty<*>, value: T) {
        thisRef.prefs.edit().putString(key, gson.toJson(value)).apply()
    }
}
