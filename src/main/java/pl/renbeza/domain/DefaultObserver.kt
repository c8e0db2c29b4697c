package pl.renbeza.domain

import io.reactivex.observers.DisposableSingleObserver

/**
 * Default [io.reactivex.SingleObserver] which can be used with a [UseCase] [io.reactivex.Single]
 */
abstract class DefaultObserver<T> : DisposableSingleObserver<T>()
