/*
 * Shows one news item: onCreate connects the injected presenter to this screen and asks it for the
 * item whose id came in the intent extra. The presenter answers through showNewsDetails,
 * handleError, showImage or openUrl. Links tapped in the WebView content are not loaded there;
 * they go to the presenter, which chooses between the image dialog and a view intent.
 * setActivityComponent must build activityComponent before injectDependencies reads it to fill
 * presenter.
 */
package pl.renbeza.ui.news.details

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_news_details.*
import pl.renbeza.R
import pl.renbeza.data.news.response.NewsDetails
import pl.renbeza.lib.di.component.DaggerActivityComponent
import pl.renbeza.lib.di.module.ActivityModule
import pl.renbeza.lib.mvp.MVPActivity
import pl.renbeza.lib.ui.DefaultErrors
import pl.renbeza.lib.ui.NewsImageDialog
import pl.renbeza.ui.news.page.EXTRA_NEWS_ID

class NewsDetailsActivity: MVPActivity<NewsDetailsContract.View, NewsDetailsPresenter>(), NewsDetailsContract.View {

    @Inject override lateinit var presenter: NewsDetailsPresenter


    /**
     * Builds the Dagger component from this activity's module and the application component, then
     * keeps it in activityComponent for injectDependencies.
     */
    override fun setActivityComponent() {
        DaggerActivityComponent
            .builder()
            .activityModule(ActivityModule(this))
            .applicationComponent(applicationComponent)
            .build()
            .also { activityComponent = it }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_news_details)
        // The up arrow uses a custom icon, and onOptionsItemSelected turns its tap into finish.
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
            setHomeAsUpIndicator(R.drawable.ic_back)
        }

        // A tapped link is checked first: an image opens in NewsImageDialog, anything else as a link.
        newsDetailsContent.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
                presenter.openWebViewUrl(url)
                // Returning true keeps the WebView from loading the link itself, whatever the
                // presenter then decides.
                return true
            }
        }
        // The view is attached before the request, so the presenter has a view to answer to.
        presenter.attachView(this)
        // A missing extra gives id 0, which is still requested.
        presenter.getNewsDetails(intent.getIntExtra(EXTRA_NEWS_ID,0))
    }

    override fun showNewsDetails(newsDetails: NewsDetails) {
        newsDetailsCategory.text = newsDetails.categoryName
        // The trailing Z is matched as literal text, so the parser is set to UTC, the zone it names;
        // the date is then shown in the device's default time zone.
        val utcFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").apply { timeZone = TimeZone.getTimeZone("UTC") }
        // parse throws ParseException when the text does not match the pattern, for example when
        // the trailing Z is missing.
        val publicationDate = utcFormat.parse(newsDetails.publicationDate)
        // A null expiry stays null, so the expired label keeps its layout visibility.
        val offerExpirationDate = newsDetails.offerExpirationDate?.let { utcFormat.parse(it) }

        // For example, an hour of 14 in UTC is shown as 15 on a device at UTC+1.
        newsDetailsPublicationDate.text = SimpleDateFormat("dd.MM.yyyy' GODZ. 'HH:mm").format(publicationDate)
        newsDetailsTitle.text = newsDetails.title
        newsDetailsContent.load(newsDetails.content)
        offerExpirationDate?.let {
            offerExpiredText.visibility = if (isOfferExpired(it)) View.VISIBLE else View.GONE
        }

    }

    /**
     * True only once the current time is strictly after the expiry; at the exact instant it is
     * still false.
     */
    private fun isOfferExpired(expirationDate: Date): Boolean {
        val currentDate = Date()
        return currentDate.after(expirationDate)
    }

    override fun handleError(ex: Throwable) {
        DefaultErrors.showDefaultError(ex, this, newsDetailsLayout)
    }

    override fun showImage(url: String) {
        NewsImageDialog().apply { imageSource = url }.show(supportFragmentManager, null)
    }

    override fun openUrl(url: String) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /**
     * Looked up on every access rather than cached.
     */
    override val progressBar: ProgressBar get() = findViewById(R.id.progressBar)

    override fun injectDependencies() {
        activityComponent.inject(this)
    }

    override val view: NewsDetailsActivity get() = this

    /**
     * Home finishes the screen, and the item is still passed on to the superclass, whose result is
     * returned.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
