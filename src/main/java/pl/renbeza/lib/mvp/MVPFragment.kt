/*
 * Base fragment that injects dependencies and binds fragmentView to its presenter once the view
 * exists, then forwards lifecycle callbacks to it. Start and resume reach the presenter after
 * super; pause, stop and view teardown reach it before super.
 */
package pl.renbeza.lib.mvp

import android.os.Bundle
import android.view.View
import pl.renbeza.lib.base.BaseFragment

abstract class MVPFragment<V : MVPView<P>, P : MVPPresenter<V>> : BaseFragment() {

    abstract val fragmentView: V
    abstract fun injectDependencies()

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        injectDependencies()
        fragmentView.presenter.attachView(fragmentView)
        fragmentView.presenter.onCreate()
    }

    override fun onStart() {
        super.onStart()
        fragmentView.presenter.onStart()
    }

    override fun onResume() {
        super.onResume()
        fragmentView.presenter.onResume()
    }

    override fun onPause() {
        fragmentView.presenter.onPause()
        super.onPause()
    }

    override fun onStop() {
        fragmentView.presenter.onStop()
        super.onStop()
    }

    override fun onDestroyView() {
        // The presenter's onDestroy follows the fragment's view, not the fragment, so it pairs
        // with the onCreate called from onViewCreated.
        fragmentView.presenter.onDestroy()
        super.onDestroyView()
    }
}
