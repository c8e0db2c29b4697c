package pl.renbeza.ui.login

/**
 * This is a boolean extra, and when EXTRA_SESSION_EXPIRED is also true, only this message shows.
 */
const val EXTRA_EMAIL_CHANGED = "extraEmailChanged"

const val EXTRA_SESSION_EXPIRED = "extraSessionExpired"
