/*
 * Exposes a presenter so MVPActivity and MVPFragment can attach and drive it.
 */
package pl.renbeza.lib.mvp

interface MVPView<P : MVPPresenter<*>> {
    var presenter: P
}
