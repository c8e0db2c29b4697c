/*
 * Callback a profile fragment uses to tell its host it is ready.
 */
package pl.renbeza.ui.profile

interface OnProfileFragmentReadyListener {
    fun onProfileFragmentReady()
}
