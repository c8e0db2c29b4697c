/*
 * Dagger scope: a binding marked with it is created once per PerApplication component.
 */
package pl.renbeza.lib.di.scope

import javax.inject.Scope

@Scope
@kotlin.annotation.Retention(AnnotationRetention.RUNTIME)
annotation class PerApplication
