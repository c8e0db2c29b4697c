/*
 * A property delegate that reads a fragment argument by key.
 */
package pl.renbeza.lib.ext

import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty

class FragmentArgumentDelegate<T> (private val key: String) {

    /**
     * The Bundle is read on every access and nothing is cached.
     */
    operator fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        val arguments = thisRef.arguments
        return arguments?.get(key) as T
    }
}
