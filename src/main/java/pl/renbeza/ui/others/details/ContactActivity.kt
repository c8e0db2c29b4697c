/*
 * Shows the contact page by asking the presenter for the content stored under the CONTACT path
 * code as soon as the screen is created. The presenter answers through this activity's View
 * callbacks. showProgress toggles the spinner, showContent fills the optional logo and the body
 * web view, and handleError swaps the body and logo for an error text. Because presenter is
 * lateinit, injection has to run before onCreate reads it, or Kotlin throws
 * UninitializedPropertyAccessException.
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
import pl.renbeza.data.others.repository.ContentDataRepository
import pl.renbeza.data.others.response.ContentDetails
import pl.renbeza.lib.di.component.DaggerActivityComponent
import pl.renbeza.lib.di.module.ActivityModule
import pl.renbeza.lib.mvp.MVPActivity
import pl.renbeza.lib.ui.RenbezaWebView

class ContactActivity : MVPActivity<ContentDetailsContract.View, ContentPresenter>(), ContentDetailsContract.View {

    @Inject
    override lateinit var presenter: ContentPresenter

    /**
     * The activity acts as its own contract view, so the presenter's callbacks land in the methods
     * below.
     */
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
     * The view is looked up again on each read, so this only works after setContentView has run in
     * onCreate.
     */
    override val progressBar: ProgressBar
        get() = findViewById(R.id.progressBar)

    override fun showContent(content: ContentDetails) {
        // With a null image, nothing is loaded and the logo wrapper keeps the visibility set in
        // the layout.
        content.image?.let {
            Glide.with(findViewById<ImageView>(R.id.contactLogo)).load(it).into(findViewById<ImageView>(R.id.contactLogo))
            findViewById<ConstraintLayout>(R.id.contactLogoWrapper).visibility = View.VISIBLE
        }

        findViewById<RenbezaWebView>(R.id.contactContentText).load(content.content)

    }

    override fun handleError(e: Throwable) {
        // The three views are hidden or shown independently, so a failure leaves the error text as
        // the only content.
        findViewById<RenbezaWebView>(R.id.contactContentText).visibility = View.GONE
        findViewById<ImageView>(R.id.contactLogo).visibility = View.GONE
        findViewById<TextView>(R.id.contactErrorView).visibility = View.VISIBLE
    }

    override fun showProgress(show: Boolean) {
        progressBar.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contact)

        // Tapping the toolbar image closes the screen.
        findViewById<ImageView>(R.id.toolbarImg).setOnClickListener {
            finish()
        }

        // The path is fixed here, unlike RegulationsActivity, which reads it from the intent.
        presenter.getContentDetails(ContentDataRepository.ContentPath.CONTACT.code)
    }
}
