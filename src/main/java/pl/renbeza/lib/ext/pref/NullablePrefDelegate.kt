/*
 * Nullable counterpart of the non-null base delegate, plus factory functions that pick a delegate
 * for each kind of value; properties on a SharedPreferencesHolder use them with by, e.g. by
 * intPref(key, 0).
 */
package pl.renbeza.lib.ext.pref

import android.content.SharedPreferences

import com.google.gson.Gson

import java.lang.reflect.Type

import kotlin.reflect.KProperty

sealed class NullablePrefDelegate<T>(protected val key: String, protected val defaultValue: T? = null) {
    abstract fun getImpl(prefs: SharedPreferences): T?

    abstract fun setImpl(prefs: SharedPreferences, value: T?)

    operator fun getValue(thisRef: SharedPreferencesHolder, property: KProperty<*>): T? =
        getImpl(thisRef.prefs)

    operator fun setValue(thisRef: SharedPreferencesHolder, property: KProperty<*>, value: T?) =
        setImpl(thisRef.prefs, value)
}

/**
 * Reads return null for a missing key unless a default is given.
 */
fun stringPref(key: String, defaultValue: String? = null) =
    StringNullablePrefDelegate(key, defaultValue)

/**
 * Int and Boolean take non-null defaults, so these return the non-null delegates.
 */
fun intPref(key: String, defaultValue: Int) = IntNotNullPrefDelegate(key, defaultValue)

fun booleanPref(key: String, defaultValue: Boolean) = BooleanNotNullPrefDelegate(key, defaultValue)

/**
 * clazz fixes the decoded type; parameterized types such as lists need genericCollectionPref and
 * its Type.
 */
fun <T> objectPref(key: String, clazz: Class<T>, gson: Gson, defaultValue: T? = null) =
    ObjectNullablePrefDelegate(key, clazz, gson, defaultValue)

fun <T : Any> genericCollectionPref(
    key: String,
    type: Type,
    gson: Gson,
    defaultValue: T
) = GenericCollectionPrefDelegate(key, type, gson, defaultValue)
