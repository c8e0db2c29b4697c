/*
 * Fragment versions of the Context resource helpers. Each resolves a resource id through the
 * fragment: the ContextCompat, AnimationUtils and ResourcesCompat calls use requireContext(), and
 * the rest use the fragment's own getString and resources. Nothing is shared between calls, and
 * each call reads the resource again.
 */
package pl.renbeza.lib.ext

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
import androidx.fragment.app.Fragment

/**
 * requireContext throws IllegalStateException unless the fragment is attached; the other helpers
 * here need attachment too.
 */
fun Fragment.drawable(@DrawableRes drawableId: Int) =
    ContextCompat.getDrawable(requireContext(), drawableId)

fun Fragment.animation(@AnimRes animId: Int): Animation =
    AnimationUtils.loadAnimation(requireContext(), animId)

fun Fragment.color(@ColorRes colorId: Int) =
    ContextCompat.getColor(requireContext(), colorId)

/**
 * Unlike the other parameters here, stringRes has no resource-type annotation, so any Int id is
 * accepted at compile time.
 */
fun Fragment.string(stringRes: Int) =
    getString(stringRes)

/**
 * The result is nullable because ResourcesCompat.getFont can return null.
 */
fun Fragment.font(@FontRes fontRes: Int) =
    ResourcesCompat.getFont(requireContext(), fontRes)

fun Fragment.boolean(@BoolRes boolRes: Int): Boolean =
    resources.getBoolean(boolRes)

/**
 * getDimension scales to pixels but does not round: with density 2.0, a 16dp dimension gives 32.0.
 */
fun Fragment.dimen(@DimenRes dimenRes: Int): Float =
    resources.getDimension(dimenRes)

fun Fragment.integer(@IntegerRes integerRes: Int) =
    resources.getInteger(integerRes)

fun Fragment.integerArray(@ArrayRes arrayRes: Int): IntArray =
    resources.getIntArray(arrayRes)

/**
 * The caller must recycle the returned TypedArray.
 */
fun Fragment.typedArray(@ArrayRes arrayRes: Int): TypedArray =
    resources.obtainTypedArray(arrayRes)
