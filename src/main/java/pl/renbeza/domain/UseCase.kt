package pl.renbeza.domain

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * UseCases represent the domain layer of the architecture
 * <p>
 * Makes use of RxJava to represent a usecase and handle different states of execution when
 * an instance of it is executed.
 * <p>
 * Also, provides some convenience methods to dispose the [Disposable] that represents
 * a valid execution of a UseCase.
 * */
open class UseCase {

    private val compositeDisposable: CompositeDisposable by lazy { CompositeDisposable() }

    fun addDisposable(disposable: Disposable) {
        compositeDisposable.add(disposable)
    }

    /**
     * Dispose all subscriptions
     */
    fun dispose() {
        // clear() rather than dispose() keeps the container usable, so subscriptions added after
        // this call still run and can be cleared again.
        compositeDisposable.clear()
    }
}
