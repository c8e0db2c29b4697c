/*
 * Builds the fragment-level Dagger component, which fills fields of the app's fragments from a
 * parent ActivityComponent and a NewsModule. Builder.build insists on the ActivityComponent and
 * then runs initialize. initialize wires a chain from the parent's NewsRepository through
 * GetNewsPage to a NewsPresenter, and the last two links are cached per component by DoubleCheck.
 * Most inject overloads route a fragment to a private helper that sets either the cached presenter
 * or the parent's preferences. Parent objects are fetched again on every call rather than stored
 * here.
 */
package pl.renbeza.lib.di.component;

import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pl.renbeza.domain.news.interactor.GetNewsPage;
import pl.renbeza.domain.news.interactor.GetNewsPage_Factory;
import pl.renbeza.domain.news.repository.NewsRepository;
import pl.renbeza.lib.di.module.NewsModule;
import pl.renbeza.lib.di.module.NewsModule_ProvideNewsPresenter$app_releaseFactory;
import pl.renbeza.ui.addCard.GenerateCardFormFragment;
import pl.renbeza.ui.addCard.GenerateCardFormFragment_MembersInjector;
import pl.renbeza.ui.addCard.LoyaltyCardFragment;
import pl.renbeza.ui.addCard.LoyaltyCardFragment_MembersInjector;
import pl.renbeza.ui.card.CardDataFragment;
import pl.renbeza.ui.card.CardDataFragment_MembersInjector;
import pl.renbeza.ui.news.page.NewsFragment;
import pl.renbeza.ui.news.page.NewsFragment_MembersInjector;
import pl.renbeza.ui.news.page.NewsPresenter;
import pl.renbeza.ui.order.OrderedFragment;
import pl.renbeza.ui.order.OrderedFragment_MembersInjector;
import pl.renbeza.ui.order.ShipmentDataFragment;
import pl.renbeza.ui.order.ShipmentDataFragment_MembersInjector;
import pl.renbeza.ui.order.ShipmentFragment;
import pl.renbeza.ui.order.ShipmentFragment_MembersInjector;
import pl.renbeza.ui.order.SummaryFragment;
import pl.renbeza.ui.order.SummaryFragment_MembersInjector;
import pl.renbeza.ui.profile.ProfileEditFragment;
import pl.renbeza.ui.profile.ProfileEditFragment_MembersInjector;
import pl.renbeza.ui.profile.ProfileReadOnlyFragment;
import pl.renbeza.ui.profile.ProfileReadOnlyFragment_MembersInjector;
import pl.renbeza.ui.salons.SalonsListFragment;
import pl.renbeza.ui.salons.SalonsMapFragment;

public final class DaggerFragmentComponent implements FragmentComponent {
  /**
   * Wrapped in DoubleCheck, so the GetNewsPage is created on the first get() and reused for the
   * life of this component.
   */
  private Provider<GetNewsPage> getNewsPageProvider;

  /**
   * Also DoubleCheck-wrapped; newsPresenter() and injectNewsFragment read this one provider, so
   * they share a single NewsPresenter per component instance.
   */
  private Provider<NewsPresenter> provideNewsPresenter$app_releaseProvider;

  /**
   * First link of the news chain; it asks the parent for its NewsRepository each time it is read.
   */
  private ActivityComponentNewsRepositoryProvider newsRepositoryProvider;

  /**
   * Kept so preferences() and gson() are requested from the parent at call time instead of being
   * copied here.
   */
  private ActivityComponent activityComponent;

  private DaggerFragmentComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each provider is built from the field assigned just before it, so moving a line
   * earlier would pass a still-null field into create.
   */
  private void initialize(final Builder builder) {
    this.newsRepositoryProvider =
        new ActivityComponentNewsRepositoryProvider(builder.activityComponent);
    this.getNewsPageProvider =
        DoubleCheck.provider(GetNewsPage_Factory.create(newsRepositoryProvider));
    this.provideNewsPresenter$app_releaseProvider =
        DoubleCheck.provider(
            NewsModule_ProvideNewsPresenter$app_releaseFactory.create(
                builder.newsModule, getNewsPageProvider));
    // Stored last because only the inject helpers and gson() read it; the provider chain holds its
    // own reference through the adapter.
    this.activityComponent = builder.activityComponent;
  }

  @Override
  public void inject(NewsFragment fragment) {
    injectNewsFragment(fragment);
  }

  @Override
  public void inject(CardDataFragment fragment) {
    injectCardDataFragment(fragment);
  }

  @Override
  public void inject(GenerateCardFormFragment fragment) {
    injectGenerateCardFormFragment(fragment);
  }

  @Override
  public void inject(ShipmentDataFragment fragment) {
    injectShipmentDataFragment(fragment);
  }

  @Override
  public void inject(SummaryFragment fragment) {
    injectSummaryFragment(fragment);
  }

  @Override
  public void inject(OrderedFragment fragment) {
    injectOrderedFragment(fragment);
  }

  @Override
  public void inject(ShipmentFragment fragment) {
    injectShipmentFragment(fragment);
  }

  @Override
  public void inject(ProfileReadOnlyFragment fragment) {
    injectProfileReadOnlyFragment(fragment);
  }

  @Override
  public void inject(ProfileEditFragment fragment) {
    injectProfileEditFragment(fragment);
  }

  @Override
  public void inject(LoyaltyCardFragment fragment) {
    injectLoyaltyCardFragment(fragment);
  }

  @Override
  public void inject(SalonsListFragment fragment) {}

  @Override
  public void inject(SalonsMapFragment fragment) {}

  @Override
  public Gson gson() {
    // Delegates on each call; a null from the parent raises NullPointerException with this message
    // instead of being returned.
    return Preconditions.checkNotNull(
        activityComponent.gson(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public NewsPresenter newsPresenter() {
    // The first call builds the presenter through NewsModule, and later calls return that same
    // object.
    return provideNewsPresenter$app_releaseProvider.get();
  }

  private NewsFragment injectNewsFragment(NewsFragment instance) {
    // Same cached provider as newsPresenter(), so this fragment and any caller of newsPresenter()
    // on this component hold one presenter.
    NewsFragment_MembersInjector.injectPresenter(
        instance, provideNewsPresenter$app_releaseProvider.get());
    return instance;
  }

  private CardDataFragment injectCardDataFragment(CardDataFragment instance) {
    // Preferences are requested from the parent for each injection; a null result throws before
    // the fragment's field is touched.
    CardDataFragment_MembersInjector.injectPrefs(
        instance,
        Preconditions.checkNotNull(
            activityComponent.preferences(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private GenerateCardFormFragment injectGenerateCardFormFragment(
      GenerateCardFormFragment instance) {
    GenerateCardFormFragment_MembersInjector.injectPrefs(
        instance,
        Preconditions.checkNotNull(
            activityComponent.preferences(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private ShipmentDataFragment injectShipmentDataFragment(ShipmentDataFragment instance) {
    ShipmentDataFragment_MembersInjector.injectPrefs(
        instance,
        Preconditions.checkNotNull(
            activityComponent.preferences(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private SummaryFragment injectSummaryFragment(SummaryFragment instance) {
    SummaryFragment_MembersInjector.injectPrefs(
        instance,
        Preconditions.checkNotNull(
            activityComponent.preferences(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private OrderedFragment injectOrderedFragment(OrderedFragment instance) {
    OrderedFragment_MembersInjector.injectPrefs(
        instance,
        Preconditions.checkNotNull(
            activityComponent.preferences(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private ShipmentFragment injectShipmentFragment(ShipmentFragment instance) {
    ShipmentFragment_MembersInjector.injectPrefs(
        instance,
        Preconditions.checkNotNull(
            activityComponent.preferences(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private ProfileReadOnlyFragment injectProfileReadOnlyFragment(ProfileReadOnlyFragment instance) {
    ProfileReadOnlyFragment_MembersInjector.injectPrefs(
        instance,
        Preconditions.checkNotNull(
            activityComponent.preferences(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private ProfileEditFragment injectProfileEditFragment(ProfileEditFragment instance) {
    ProfileEditFragment_MembersInjector.injectPrefs(
        instance,
        Preconditions.checkNotNull(
            activityComponent.preferences(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private LoyaltyCardFragment injectLoyaltyCardFragment(LoyaltyCardFragment instance) {
    LoyaltyCardFragment_MembersInjector.injectPrefs(
        instance,
        Preconditions.checkNotNull(
            activityComponent.preferences(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  public static final class Builder {
    private NewsModule newsModule;

    private ActivityComponent activityComponent;

    private Builder() {}

    /**
     * Example: builder().activityComponent(a).build() succeeds with a fresh NewsModule, while
     * builder().build() throws IllegalStateException naming ActivityComponent.
     */
    public FragmentComponent build() {
      // A missing NewsModule is filled with a default instance, so only the parent component is
      // mandatory.
      if (newsModule == null) {
        this.newsModule = new NewsModule();
      }
      if (activityComponent == null) {
        throw new IllegalStateException(ActivityComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerFragmentComponent(this);
    }

    public Builder newsModule(NewsModule newsModule) {
      // Null is rejected at once with NullPointerException; calling a setter twice keeps the last
      // value.
      this.newsModule = Preconditions.checkNotNull(newsModule);
      return this;
    }

    public Builder activityComponent(ActivityComponent activityComponent) {
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }
  }

  /**
   * Keeps no instance of its own; reuse of what it returns comes only from the DoubleCheck
   * wrappers set up in initialize.
   */
  private static class ActivityComponentNewsRepositoryProvider implements Provider<NewsRepository> {
    private final ActivityComponent activityComponent;

    ActivityComponentNewsRepositoryProvider(ActivityComponent activityComponent) {
      this.activityComponent = activityComponent;
    }

    @Override
    public NewsRepository get() {
      // A null repository from the parent fails here instead of reaching GetNewsPage.
      return Preconditions.checkNotNull(
          activityComponent.newsRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
