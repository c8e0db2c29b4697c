/*
 * Presenter contract that holds a view and a list of use cases; attachView stores the view, and
 * onPause disposes every listed use case, so overrides must call super.
 */
package pl.renbeza.lib.mvp

import androidx.annotation.CallSuper
import pl.renbeza.domain.UseCase

interface MVPPresenter<V> {
    var view: V
    var disposableUseCases: MutableList<UseCase>

    fun attachView(view: V) {
        this.view = view
    }

    fun unsubscribe() {
        disposableUseCases.forEach {
            it.dispose()
        }
    }

    fun onCreate() { }

    fun onStart() { }

    fun onResume() { }

    @CallSuper
    fun onPause() {
        unsubscribe()
    }

    fun onStop() { }

    fun onDestroy() { }
}
