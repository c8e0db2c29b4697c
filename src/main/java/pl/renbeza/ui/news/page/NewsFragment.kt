/*
 * Shows one news category as a list that keeps loading more pages as it scrolls and supports
 * pull-to-refresh, driven by an injected presenter. Once the view is created, it builds the list,
 * gives the category to the presenter and requests a refresh, which clears the list and loads page
 * 0. The scroll listener asks for later pages, and each page that arrives is appended to the
 * adapter's list. An error, or an empty first result, shows a message in place of the list.
 */
package pl.renbeza.ui.news.page

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import javax.inject.Inject
import jp.wasabeef.recyclerview.animators.LandingAnimator
import kotlinx.android.synthetic.main.fragment_news_page.*
import pl.dorsatec.touch.lib.ui.EndlessScrollListener
import pl.dorsatec.touch.lib.ui.EndlessScrollListenerForRecyclerWithLinearLayout
import pl.renbeza.R
import pl.renbeza.data.news.response.NewsPage
import pl.renbeza.lib.base.BaseActivity
import pl.renbeza.lib.di.component.DaggerFragmentComponent
import pl.renbeza.lib.ext.fragmentArg
import pl.renbeza.lib.ext.string
import pl.renbeza.lib.mvp.MVPFragment

class NewsFragment : MVPFragment<NewsContract.View, NewsPresenter>(), NewsContract.View {
    private lateinit var endlessScrollListener: EndlessScrollListener
    @Inject
    override lateinit var presenter: NewsPresenter
    private val newsAdapter: NewsAdapter by lazy { NewsAdapter(mutableListOf()) }
    /**
     * Read from the fragment arguments under the "category" key that newInstance fills in, so both
     * key strings must stay equal.
     */
    private val newsCategory: NewsPresenter.NewsCategory by fragmentArg("category")

    companion object {
        fun newInstance(category: NewsPresenter.NewsCategory) : NewsFragment {
            return NewsFragment().apply { arguments = bundleOf("category" to category) }
        }
    }

    /**
     * The presenter calls this at the start of every refresh. It also resets the scroll listener
     * so that its paging state follows the emptied list.
     */
    override fun clearItems() {
        newsAdapter.newsPageList = mutableListOf()
        newsAdapter.notifyDataSetChanged()
        endlessScrollListener.reset()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_news_page, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecyclerView()
        // The category must be set before requestRefresh, because the refresh loads the category
        // stored in the presenter.
        presenter.setNewsCategory(newsCategory)
        presenter.requestRefresh()
    }

    override fun showNewsPage(newsPage: NewsPage) {
        // The no-data message appears only when this page is empty and nothing was loaded before.
        // An empty later page falls through to the else branch and inserts zero items.
        if (newsPage.content.isEmpty() && newsAdapter.newsPageList.isEmpty()) {
            listError.text = string(R.string.no_data)
            listError.visibility = View.VISIBLE
            swipeRefreshLayout.isRefreshing = false
        } else {
            // hide error message
            listError.visibility = View.GONE

            // Passes on whether the server marked this page as the last one.
            endlessScrollListener.lastPageLoaded = newsPage.last
            // The items are appended to a copy of the list. With 10 rows shown and 10 arriving,
            // startPosition is 10 and positions 10 to 19 are reported as inserted.
            val startPosition = newsAdapter.newsPageList.size
            val newsPageList = newsAdapter.newsPageList.toMutableList()
            newsPageList.addAll(newsPage.content)
            newsAdapter.newsPageList = newsPageList
            newsAdapter.notifyItemRangeInserted(startPosition, newsPage.content.size)
            setProgressVisibility(false)
        }
    }

    private fun initRecyclerView() {
        val linearLayoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        initEndlessScrollListener(linearLayoutManager)
        newsRecyclerView.itemAnimator = LandingAnimator()
        newsRecyclerView.layoutManager = linearLayoutManager
        newsRecyclerView.adapter = newsAdapter
        initSwipeRefreshLayout()
    }

    override fun setProgressVisibility(visible: Boolean) {
        swipeRefreshLayout.isRefreshing = visible
    }

    private fun initEndlessScrollListener(linearLayoutManager: LinearLayoutManager) {
        // The threshold equals the page size (10), and paging starts at index 0 to match the page
        // that requestRefresh loads.
        endlessScrollListener = EndlessScrollListenerForRecyclerWithLinearLayout(newsRecyclerView,
                linearLayoutManager, startPageIndex = 0,
                visibleThreshold = presenter.getItemsPerPage())
        endlessScrollListener.enable()
        // The page number from the listener goes straight to the presenter, together with this
        // fragment's category and the page size.
        endlessScrollListener.callback = { page, totalItemsCount ->
            presenter.getNewsPage(newsCategory, page, presenter.getItemsPerPage())
            true
        }
    }

    private fun initSwipeRefreshLayout() {
        swipeRefreshLayout.setColorSchemeResources(R.color.textColor,
                R.color.textColor,
                R.color.textColor)

        // refresh listener
        swipeRefreshLayout.setOnRefreshListener {
            // Pull-to-refresh hides any old error, reloads page 0 and resets paging.
            listError.visibility = View.GONE
            // set first page, 0 loaded and update data
            presenter.requestRefresh()
            endlessScrollListener.reset()
            // This runs after requestRefresh, so it overrides the showProgress(true) made when the
            // request starts and leaves only the swipe spinner showing.
            progressBar.visibility = View.INVISIBLE
        }
    }

    /**
     * Shows the connection message and stops the swipe spinner. Items already in the list stay in
     * place.
     */
    override fun handleError(e: Throwable) {
        listError.text = string(R.string.no_data_check_connection)
        listError.visibility = View.VISIBLE
        swipeRefreshLayout.isRefreshing = false
    }

    /**
     * progressBar is a separate indicator from the swipe spinner, and the presenter turns it on
     * and off around each request.
     */
    override fun showProgress(show: Boolean) {
        progressBar.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Builds the fragment component from the host activity's component. If the activity is not a
     * BaseActivity, the cast throws.
     */
    override fun injectDependencies() {
        DaggerFragmentComponent.builder()
                .activityComponent((activity as BaseActivity).activityComponent)
                .build()
                .inject(this)
    }

    override val fragmentView get() = this

}
