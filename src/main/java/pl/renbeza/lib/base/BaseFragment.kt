/*
 * Abstract Fragment base with no members, adding no behavior of its own.
 */
package pl.renbeza.lib.base

import androidx.fragment.app.Fragment

abstract class BaseFragment : Fragment()
