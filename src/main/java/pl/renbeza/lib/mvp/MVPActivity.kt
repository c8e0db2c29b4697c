/*
 * Base activity that binds a view to its presenter in onCreate, then forwards each of the six
 * lifecycle callbacks it overrides to that presenter, always after the superclass call.
 */
package pl.renbeza.lib.mvp

import android.os.Bundle
import android.widget.ProgressBar
import androidx.annotation.CallSuper
import pl.renbeza.lib.base.BaseActivity

abstract class MVPActivity<V : MVPView<P>, P : MVPPresenter<V>> : BaseActivity() {

    abstract val view: V
    abstract val progressBar: ProgressBar?

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view is attached before presenter.onCreate so the presenter can use it from its
        // first callback.
        view.presenter.attachView(view)
        view.presenter.onCreate()
    }

    override fun onStart() {
        super.onStart()
        view.presenter.onStart()
    }

    override fun onResume() {
        super.onResume()
        view.presenter.onResume()
    }

    override fun onPause() {
        super.onPause()
        view.presenter.onPause()
    }

    override fun onStop() {
        super.onStop()
        view.presenter.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        view.presenter.onDestroy()
    }
}
