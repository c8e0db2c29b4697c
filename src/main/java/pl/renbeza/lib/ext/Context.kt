/*
 * Short Context extensions that load resources by id, through ContextCompat or ResourcesCompat
 * where they exist, or else straight from resources. An unknown id fails the same way as the
 * wrapped call.
 */
package pl.renbeza.lib.ext

import android.content.Context
import android.content.res.TypedArray
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.annotation.AnimRes
import androidx.annotation.ArrayRes
import androidx.annotation.BoolRes
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.FontRes
import androidx.annotation.IntegerRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

/**
 * The return type is inferred as nullable Drawable because ContextCompat.getDrawable can return
 * null.
 */
fun Context.drawable(@DrawableRes drawableId: Int) =
    ContextCompat.getDrawable(this, drawableId)

fun Context.animation(@AnimRes animId: Int): Animation =
    AnimationUtils.loadAnimation(this, animId)

/**
 * Returns a packed ARGB Int, with the current theme applied on newer platforms.
 */
fun Context.color(@ColorRes colorId: Int) =
    ContextCompat.getColor(this, colorId)

fun Context.string(stringRes: Int) =
    getString(stringRes)

/**
 * The result is nullable, because ResourcesCompat.getFont can return null.
 */
fun Context.font(@FontRes fontRes: Int) =
    ResourcesCompat.getFont(this, fontRes)

fun Context.boolean(@BoolRes boolRes: Int): Boolean =
    resources.getBoolean(boolRes)

/**
 * Returns pixels already scaled by density, not the dp value written in XML.
 */
fun Context.dimen(@DimenRes dimenRes: Int): Float =
    resources.getDimension(dimenRes)

fun Context.integer(@IntegerRes integerRes: Int) =
    resources.getInteger(integerRes)

fun Context.integerArray(@ArrayRes arrayRes: Int): IntArray =
    resources.getIntArray(arrayRes)

/**
 * The caller must recycle() the returned TypedArray after use.
 */
fun Context.typedArray(@ArrayRes arrayRes: Int): TypedArray =
    resources.obtainTypedArray(arrayRes)
