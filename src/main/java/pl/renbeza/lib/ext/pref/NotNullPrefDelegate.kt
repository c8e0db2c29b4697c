/*
 * Base for non-null preference delegates: getValue and setValue forward to the subclass's getImpl
 * and setImpl with the holder's SharedPreferences, so the delegate keeps only the key and the
 * default and no cached value.
 */
package pl.renbeza.lib.ext.pref

import android.content.SharedPreferences

import kotlin.reflect.KProperty

sealed class NotNullPrefDelegate<T>(protected val key: String, val defaultValue: T) {
    abstract fun getImpl(prefs: SharedPreferences): T

    abstract fun setImpl(prefs: SharedPreferences, value: T)

    operator fun getValue(thisRef: SharedPreferencesHolder, property: KProperty<*>): T =
        getImpl(thisRef.prefs)

    operator fun setValue(thisRef: SharedPreferencesHolder, property: KProperty<*>, value: T) =
        setImpl(thisRef.prefs, value)
}
