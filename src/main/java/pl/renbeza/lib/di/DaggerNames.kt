/*
 * Compile-time string constants used as @Named qualifier values, so that providers and consumers
 * match exactly.
 */
package pl.renbeza.lib.di

interface DaggerNames {
    companion object {
        const val PUBLIC_API = "PUBLIC_API"
        const val SECURE_API = "SECURE_API"
        const val PREFERENCES_CODE = "PREFERENCES_CODE"
        const val PREFERENCES_MODE = "PREFERENCES_MODE"
    }
}
