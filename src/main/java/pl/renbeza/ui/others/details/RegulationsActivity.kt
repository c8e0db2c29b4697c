/*
 * Shows a content page whose path comes from the launching intent, so one screen can present
 * different documents. onCreate reads the CONTENT_PATH_EXTRA string and passes it to the
 * presenter. The presenter then calls back into showProgress, showContent or handleError. The
 * success path also sets the toolbar title from the loaded content's name, and the error path
 * hides the body and logo and shows an error text. The presenter has to be injected before
 * onCreate uses it.
 */
package pl.renbeza.ui.others.details

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide

import javax.inject.Inject

import pl.renbeza.R
import pl.renbeza.data.others.response.ContentDetails
import pl.renbeza.lib.di.component.DaggerActivityComponent
import pl.renbeza.lib.di.module.ActivityModule
import pl.renbeza.lib.mvp.MVPActivity
import pl.renbeza.lib.ui.RenbezaWebView

class RegulationsActivity : MVPActivity<ContentDetailsContract.View, ContentPresenter>(), ContentDetailsContract.View {

    @Inject
    override lateinit var presenter: ContentPresenter

    override val view: ContentDetailsContract.View
        get() = this

    override fun setActivityComponent() {
        activityComponent = DaggerActivityComponent.builder()
            .activityModule(ActivityModule(this))
            .applicationComponent(applicationComponent)
            .build()
    }

    override fun injectDependencies() {
        activityComponent.inject(this)
    }

    /**
     * The view is looked up on each read, so it is valid only after setContentView.
     */
    override val progressBar: ProgressBar
        get() = findViewById(R.id.progressBar)

    override fun showContent(content: ContentDetails) {

        // The title is known only after a successful load, so on error it keeps the layout's
        // default text.
        findViewById<TextView>(R.id.toolbarTitle).text = content.name

        // With a null image, nothing is loaded and the wrapper keeps the visibility set in the
        // layout.
        content.image?.let {
            Glide.with(findViewById<ImageView>(R.id.regulationsLogo)).load(it).into(findViewById<ImageView>(R.id.regulationsLogo))
            findViewById<ConstraintLayout>(R.id.regulationsLogoWrapper).visibility = View.VISIBLE
        }

        findViewById<RenbezaWebView>(R.id.regulationsContentText).load(content.content)

    }

    override fun handleError(e: Throwable) {
        findViewById<RenbezaWebView>(R.id.regulationsContentText).visibility = View.GONE
        findViewById<ImageView>(R.id.regulationsLogo).visibility = View.GONE
        findViewById<TextView>(R.id.regulationsErrorView).visibility = View.VISIBLE
    }

    override fun showProgress(show: Boolean) {
        progressBar.visibility = if (show) View.VISIBLE else View.GONE
    }

    companion object {

        /**
         * The intent key under which callers put the path string that selects the content.
         */
        const val CONTENT_PATH_EXTRA = "contentPathExtra"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_regulations)

        findViewById<ImageView>(R.id.toolbarImg).setOnClickListener {
            finish()
        }

        // The launching intent must carry this extra, because getContentDetails takes a non-null
        // String.
        val contentPath = intent.getStringExtra(CONTENT_PATH_EXTRA)
        presenter.getContentDetails(contentPath)
    }
}
