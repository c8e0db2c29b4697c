/*
 * Empty Dagger module with no bindings, so including it adds nothing to a component.
 */
package pl.renbeza.lib.di.module

import dagger.Module

@Module
class OthersModule
