/*
 * Dagger qualifier, kept at runtime, that separates bindings of one type marked
 * ApplicationContext.
 */
package pl.renbeza.lib.di.qualifier

import java.lang.annotation.Retention
import java.lang.annotation.RetentionPolicy
import javax.inject.Qualifier

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
annotation class ApplicationContext
