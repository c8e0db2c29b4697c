/*
 * Activity-scoped Dagger component that builds on ApplicationComponent and adds the bindings from
 * ActivityModule and SalonsModule. Its provision methods re-export app-level objects such as
 * preferences, Gson, repositories and API services. A component that depends on this one, like
 * FragmentComponent, can see only what is exposed here. The inject methods perform members
 * injection for the listed activities; an activity missing from this list cannot be injected
 * through this component.
 */
package pl.renbeza.lib.di.component

import android.content.Context
import com.google.gson.Gson
import dagger.Component
import pl.renbeza.app.AppPreferences
import pl.renbeza.data.service.PublicApiService
import pl.renbeza.data.service.SecureApiService
import pl.renbeza.domain.news.repository.NewsRepository
import pl.renbeza.domain.others.repository.ContentRepository
import pl.renbeza.domain.poi.repository.PoiRepository
import pl.renbeza.lib.di.module.ActivityModule
import pl.renbeza.lib.di.module.SalonsModule
import pl.renbeza.lib.di.qualifier.ActivityContext
import pl.renbeza.lib.di.scope.PerActivity
import pl.renbeza.ui.addCard.AddCardActivity
import pl.renbeza.ui.card.CardActivity
import pl.renbeza.ui.cart.CartActivity
import pl.renbeza.ui.deleteCard.DeleteCardActivity
import pl.renbeza.ui.login.LoginActivity
import pl.renbeza.ui.news.details.NewsDetailsActivity
import pl.renbeza.ui.news.page.NewsActivity
import pl.renbeza.ui.notLoggedIn.NotLoggedInActivity
import pl.renbeza.ui.order.OrderActivity
import pl.renbeza.ui.others.details.ContactActivity
import pl.renbeza.ui.others.details.RegulationsActivity
import pl.renbeza.ui.others.list.OthersActivity
import pl.renbeza.ui.prizes.details.PrizeDetailsActivity
import pl.renbeza.ui.prizes.list.PrizesActivity
import pl.renbeza.ui.profile.ProfileActivity
import pl.renbeza.ui.register.RegisterActivity
import pl.renbeza.ui.resetPassword.ResetPasswordActivity
import pl.renbeza.ui.salons.SalonsActivity
import pl.renbeza.ui.salons.SalonsPresenter

/**
 * The scope has to differ from ApplicationComponent's PerApplication, because Dagger rejects a
 * dependent component that shares its dependency's scope. PerActivity bindings live as long as one
 * component instance.
 */
@PerActivity
@Component(dependencies = [ApplicationComponent::class], modules = [(ActivityModule::class), (SalonsModule::class)])
interface ActivityComponent {

    /**
     * This Context comes from ActivityModule and is the activity itself. The qualifier keeps it
     * apart from ApplicationComponent's ApplicationContext binding.
     */
    @ActivityContext
    fun context(): Context

    fun preferences(): AppPreferences

    fun gson(): Gson

    fun newsRepository(): NewsRepository

    fun poiRepository(): PoiRepository

    fun contentRepository(): ContentRepository

    fun publicApiService(): PublicApiService

    fun secureApiService(): SecureApiService

    fun salonsPresenter(): SalonsPresenter

    /**
     * Dagger picks members injection by the declared parameter type, so each activity class needs
     * its own overload.
     */
    fun inject(activity: SalonsActivity)

    fun inject(activity: NewsActivity)

    fun inject(activity: NewsDetailsActivity)

    fun inject(activity: PrizesActivity)

    fun inject(activity: PrizeDetailsActivity)

    fun inject(activity: LoginActivity)

    fun inject(activity: RegisterActivity)

    fun inject(activity: ResetPasswordActivity)

    fun inject(activity: ProfileActivity)

    fun inject(activity: CardActivity)

    fun inject(activity: AddCardActivity)

    fun inject(activity: DeleteCardActivity)

    fun inject(activity: CartActivity)

    fun inject(activity: OrderActivity)

    fun inject(activity: OthersActivity)

    fun inject(activity: ContactActivity)

    fun inject(activity: RegulationsActivity)

    fun inject(activity: NotLoggedInActivity)
}
