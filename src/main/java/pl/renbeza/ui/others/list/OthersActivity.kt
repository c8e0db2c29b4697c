/*
 * Shows the "others" screen: a bottom tab bar, fixed account and info buttons, and a list of
 * content pages fetched through the presenter. The lazily built adapter starts empty and is
 * refilled whenever the presenter delivers a ContentList through showContentList. Button
 * visibility follows the logged-in flag in AppPreferences, read on every onStart and reset after
 * logout. Taps are routed through one onClick: most open another activity, registration waits for
 * a result that shows a confirmation snackbar, and logout first asks for confirmation.
 */
package pl.renbeza.ui.others.list

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar

import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar

import javax.inject.Inject

import jp.wasabeef.recyclerview.animators.LandingAnimator

import kotlinx.android.synthetic.main.activity_others.*

import pl.renbeza.R
import pl.renbeza.app.AppPreferences
import pl.renbeza.data.others.repository.ContentDataRepository.ContentPath.CART_REGULATIONS
import pl.renbeza.data.others.repository.ContentDataRepository.ContentPath.CONTACT
import pl.renbeza.data.others.repository.ContentDataRepository.ContentPath.REGULATIONS
import pl.renbeza.data.others.response.ContentList
import pl.renbeza.lib.di.component.DaggerActivityComponent
import pl.renbeza.lib.di.module.ActivityModule
import pl.renbeza.lib.mvp.MVPActivity
import pl.renbeza.lib.ui.RequestCodes
import pl.renbeza.lib.util.hideSoftKeyboard
import pl.renbeza.lib.util.showSimpleDialog
import pl.renbeza.lib.util.showSnackBar
import pl.renbeza.ui.NavigationController
import pl.renbeza.ui.deleteCard.DeleteCardActivity
import pl.renbeza.ui.login.LoginActivity
import pl.renbeza.ui.others.details.ContactActivity
import pl.renbeza.ui.others.details.RegulationsActivity
import pl.renbeza.ui.profile.ProfileActivity
import pl.renbeza.ui.register.RegisterActivity

class OthersActivity : MVPActivity<OthersContract.View, OthersPresenter>(), OthersContract.View, View.OnClickListener {

    @Inject
    lateinit var prefs: AppPreferences
    @Inject
    override lateinit var presenter: OthersPresenter

    /**
     * Starts with an empty list, so the RecyclerView can be attached in onCreate before any
     * content has arrived.
     */
    private val othersAdapter: OthersAdapter by lazy { OthersAdapter(arrayListOf()) }
    /**
     * Binds the shared bottom bar with OTHERS as the current tab.
     */
    private val navigationController: NavigationController by lazy { NavigationController(this@OthersActivity, NavigationController.Tab.OTHERS) } // bottom bar

    override fun setActivityComponent(){
        activityComponent = DaggerActivityComponent
                .builder()
                .activityModule(ActivityModule(this))
                .applicationComponent(applicationComponent)
                .build()
    }

    override fun injectDependencies(){
        activityComponent.inject(this)
    }

    /**
     * Back does not leave the screen at once; finish runs only when the user confirms in the
     * dialog.
     */
    override fun onBackPressed() {
        showSimpleDialog(this, R.string.exit_dialog, R.string.dialog_yes, R.string.dialog_no, {
            finish()
        })
    }

    override val view: OthersContract.View get() { return this }
    /**
     * Looked up with findViewById on each access rather than cached.
     */
    override val progressBar: ProgressBar get() { return findViewById<ProgressBar>(R.id.progressBar) }

    override fun showContentList(contentList: ContentList) {
        // items with their own entries in the menu are left out of the list
        othersAdapter.contentListItems = contentList.content
                .filterNot { contentItem -> listOf(CART_REGULATIONS.code, REGULATIONS.code, CONTACT.code)
                .contains(contentItem.code.toLowerCase()) }
        // The whole list reference is replaced, so a full refresh is used instead of item-level
        // notifications.
        othersAdapter.notifyDataSetChanged()
    }

    /**
     * The throwable is not inspected; every failure shows the same long red snackbar.
     */
    override fun handleError(e: Throwable) {
        showSnackBar(this, othersLayout, Snackbar.LENGTH_LONG, R.string.content_not_available, R.color.error, R.color.white)
    }

    override fun showProgress(show: Boolean) {
        progressBar.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_others)

        // bottom tabBar
        navigationController.listen(bottomTabBar)

        // All eight buttons share this activity as listener and are told apart by identity in
        // onClick.
        login.setOnClickListener(this@OthersActivity)
        signup.setOnClickListener(this@OthersActivity)
        userProfile.setOnClickListener(this@OthersActivity)
        cardData.setOnClickListener(this@OthersActivity)
        logout.setOnClickListener(this@OthersActivity)
        contact.setOnClickListener(this@OthersActivity)
        regulations.setOnClickListener(this@OthersActivity)
        cartRegulations.setOnClickListener(this@OthersActivity)

        initRecyclerView()
        // The list is requested once per creation; coming back to a stopped activity does not
        // reload it.
        presenter.getContentList()
    }

    override fun onStart() {
        super.onStart()
        // Reapplied on every start so the buttons match the login state after returning from the
        // login, register or profile screens.
        showContent(prefs.isUserLoggedIn())
    }

    override fun onClick(view: View?) {
        // Branches that start or handle their own action yield null so that the startActivity
        // below is skipped for them.
        val intent = when (view) {
            login -> Intent(this@OthersActivity, LoginActivity::class.java)
            signup -> {
                // REGISTER_REQUEST_CODE is matched in onActivityResult; the branch yields null so the
                // intent below is not started a second time.
                startActivityForResult(Intent(this@OthersActivity, RegisterActivity::class.java), RequestCodes.REGISTER_REQUEST_CODE)
                null
            }
            userProfile -> Intent(this@OthersActivity, ProfileActivity::class.java)
            cardData -> Intent(this@OthersActivity, DeleteCardActivity::class.java)
            logout -> {
                // Runs only on "yes": user data is cleared and the buttons are switched at once,
                // because onStart is not called again while the screen stays visible.
                showSimpleDialog(this, R.string.logout_dialog, R.string.dialog_yes, R.string.dialog_no, {
                    prefs.clearUserData()
                    showContent(false)
                })
                null
            }
            contact -> Intent(this@OthersActivity, ContactActivity::class.java)
            // Both regulation buttons open the same screen and differ only in the content path
            // passed as an extra.
            regulations -> Intent(this@OthersActivity, RegulationsActivity::class.java).putExtra(RegulationsActivity.CONTENT_PATH_EXTRA, REGULATIONS.code)
            cartRegulations -> Intent(this@OthersActivity, RegulationsActivity::class.java).putExtra(RegulationsActivity.CONTENT_PATH_EXTRA, CART_REGULATIONS.code)
            else -> null
        }
        if (intent != null) startActivity(intent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful registration is acted on; cancelled results and other request codes
        // fall through silently.
        when {
            (requestCode == RequestCodes.REGISTER_REQUEST_CODE && resultCode == RESULT_OK) -> {
                hideSoftKeyboard(this@OthersActivity, null)
                // The snackbar is attached to the cartRegulations view.
                showSnackBar(this, cartRegulations, Snackbar.LENGTH_LONG, R.string.email_send, R.color.success, R.color.white)
            }
        }
    }

    private fun initRecyclerView() {
        othersRecyclerView.itemAnimator = LandingAnimator()
        othersRecyclerView.layoutManager = LinearLayoutManager(this@OthersActivity, LinearLayoutManager.VERTICAL, false)
        othersRecyclerView.adapter = othersAdapter
    }

    /**
     * Toggles two groups: login and signup for guests, profile, card data and logout for signed-in
     * users; contact and regulations are not touched here.
     */
    private fun showContent(isUserLoggedIn: Boolean){
        login.visibility = if (!isUserLoggedIn) View.VISIBLE else View.GONE
        signup.visibility = if (!isUserLoggedIn) View.VISIBLE else View.GONE
        userProfile.visibility = if (isUserLoggedIn) View.VISIBLE else View.GONE
        cardData.visibility = if (isUserLoggedIn) View.VISIBLE else View.GONE
        logout.visibility = if (isUserLoggedIn) View.VISIBLE else View.GONE
    }
}
