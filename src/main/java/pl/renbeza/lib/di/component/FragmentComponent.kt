/*
 * Fragment-scoped Dagger component that depends on ActivityComponent and adds NewsModule. The
 * listed fragments can receive only what ActivityComponent exposes, NewsModule bindings, and types
 * Dagger can construct itself. It re-exports Gson and a NewsPresenter for callers that fetch them
 * directly.
 */
package pl.renbeza.lib.di.component

import com.google.gson.Gson
import dagger.Component
import pl.renbeza.lib.di.module.NewsModule
import pl.renbeza.lib.di.scope.PerFragment
import pl.renbeza.ui.addCard.GenerateCardFormFragment
import pl.renbeza.ui.addCard.LoyaltyCardFragment
import pl.renbeza.ui.card.CardDataFragment
import pl.renbeza.ui.news.page.NewsFragment
import pl.renbeza.ui.news.page.NewsPresenter
import pl.renbeza.ui.order.OrderedFragment
import pl.renbeza.ui.order.ShipmentDataFragment
import pl.renbeza.ui.order.ShipmentFragment
import pl.renbeza.ui.order.SummaryFragment
import pl.renbeza.ui.profile.ProfileEditFragment
import pl.renbeza.ui.profile.ProfileReadOnlyFragment
import pl.renbeza.ui.salons.SalonsListFragment
import pl.renbeza.ui.salons.SalonsMapFragment

/**
 * PerFragment differs from the parent's PerActivity, as Dagger requires for dependent components.
 */
@PerFragment
@Component(dependencies = [ActivityComponent::class], modules = [NewsModule::class])
interface FragmentComponent {

    /**
     * Gson reaches this component through ActivityComponent.gson(), which in turn reads
     * ApplicationComponent.gson().
     */
    fun gson(): Gson

    fun newsPresenter(): NewsPresenter

    fun inject(fragment: ProfileEditFragment)

    fun inject(fragment: ProfileReadOnlyFragment)

    fun inject(fragment: CardDataFragment)

    fun inject(fragment: LoyaltyCardFragment)

    fun inject(fragment: GenerateCardFormFragment)

    fun inject(fragment: NewsFragment)

    fun inject(fragment: SalonsListFragment)

    fun inject(fragment: SalonsMapFragment)

    fun inject(fragment: ShipmentFragment)

    fun inject(fragment: ShipmentDataFragment)

    fun inject(fragment: OrderedFragment)

    fun inject(fragment: SummaryFragment)
}
