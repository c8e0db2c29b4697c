/*
 * Supplies objects for a set of screens by combining a required ApplicationComponent, which holds
 * the shared services, preferences, repositories and Gson, with an ActivityModule and a
 * SalonsModule. The Builder checks its inputs, and build() passes them to initialize(), which sets
 * up a few memoized providers only once per component instance. Each inject(...) call then fills
 * an activity's fields through its MembersInjector helper. Most presenters and use cases are built
 * fresh on every injection. The salons presenter, the poi list, the two prize use cases and the
 * activity context are created once per component and shared.
 */
package pl.renbeza.lib.di.component;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pl.renbeza.app.AppPreferences;
import pl.renbeza.data.service.PublicApiService;
import pl.renbeza.data.service.SecureApiService;
import pl.renbeza.domain.auth.GetProfileUseCase;
import pl.renbeza.domain.auth.LoginUseCase;
import pl.renbeza.domain.auth.RegisterUseCase;
import pl.renbeza.domain.auth.ResetPasswordUseCase;
import pl.renbeza.domain.auth.UpdateProfileUseCase;
import pl.renbeza.domain.card.AddCardUseCase;
import pl.renbeza.domain.card.CardDataUseCase;
import pl.renbeza.domain.card.CheckIfCardExistsUseCase;
import pl.renbeza.domain.card.DeleteCardUseCase;
import pl.renbeza.domain.card.GenerateCardUseCase;
import pl.renbeza.domain.news.interactor.GetNewsDetails;
import pl.renbeza.domain.news.interactor.IsWebViewUrlAnImageUseCase;
import pl.renbeza.domain.news.repository.NewsRepository;
import pl.renbeza.domain.order.CreateOrderUseCase;
import pl.renbeza.domain.others.interactor.GetContentDetails;
import pl.renbeza.domain.others.interactor.GetContentList;
import pl.renbeza.domain.others.repository.ContentRepository;
import pl.renbeza.domain.poi.interactor.GetPoiList;
import pl.renbeza.domain.poi.interactor.GetPoiList_Factory;
import pl.renbeza.domain.poi.repository.PoiRepository;
import pl.renbeza.domain.prizes.GetPrizeDetailsUseCase;
import pl.renbeza.domain.prizes.GetPrizeDetailsUseCase_Factory;
import pl.renbeza.domain.prizes.GetPrizesListUseCase;
import pl.renbeza.domain.prizes.GetPrizesListUseCase_Factory;
import pl.renbeza.lib.di.module.ActivityModule;
import pl.renbeza.lib.di.module.ActivityModule_ProvideActivityContext$app_releaseFactory;
import pl.renbeza.lib.di.module.SalonsModule;
import pl.renbeza.lib.di.module.SalonsModule_ProvideSalonsPresenter$app_releaseFactory;
import pl.renbeza.ui.addCard.AddCardActivity;
import pl.renbeza.ui.addCard.AddCardActivity_MembersInjector;
import pl.renbeza.ui.addCard.AddCardPresenter;
import pl.renbeza.ui.card.CardActivity;
import pl.renbeza.ui.card.CardActivity_MembersInjector;
import pl.renbeza.ui.card.CardPresenter;
import pl.renbeza.ui.cart.CartActivity;
import pl.renbeza.ui.cart.CartActivity_MembersInjector;
import pl.renbeza.ui.cart.CartPresenter;
import pl.renbeza.ui.deleteCard.DeleteCardActivity;
import pl.renbeza.ui.deleteCard.DeleteCardActivity_MembersInjector;
import pl.renbeza.ui.deleteCard.DeleteCardPresenter;
import pl.renbeza.ui.login.LoginActivity;
import pl.renbeza.ui.login.LoginActivity_MembersInjector;
import pl.renbeza.ui.login.LoginPresenter;
import pl.renbeza.ui.news.details.NewsDetailsActivity;
import pl.renbeza.ui.news.details.NewsDetailsActivity_MembersInjector;
import pl.renbeza.ui.news.details.NewsDetailsPresenter;
import pl.renbeza.ui.news.page.NewsActivity;
import pl.renbeza.ui.notLoggedIn.NotLoggedInActivity;
import pl.renbeza.ui.notLoggedIn.NotLoggedInActivity_MembersInjector;
import pl.renbeza.ui.order.OrderActivity;
import pl.renbeza.ui.order.OrderActivity_MembersInjector;
import pl.renbeza.ui.order.OrderPresenter;
import pl.renbeza.ui.others.details.ContactActivity;
import pl.renbeza.ui.others.details.ContactActivity_MembersInjector;
import pl.renbeza.ui.others.details.ContentPresenter;
import pl.renbeza.ui.others.details.RegulationsActivity;
import pl.renbeza.ui.others.details.RegulationsActivity_MembersInjector;
import pl.renbeza.ui.others.list.OthersActivity;
import pl.renbeza.ui.others.list.OthersActivity_MembersInjector;
import pl.renbeza.ui.others.list.OthersPresenter;
import pl.renbeza.ui.prizes.details.PrizeDetailsActivity;
import pl.renbeza.ui.prizes.details.PrizeDetailsActivity_MembersInjector;
import pl.renbeza.ui.prizes.details.PrizeDetailsPresenter;
import pl.renbeza.ui.prizes.list.PrizesActivity;
import pl.renbeza.ui.prizes.list.PrizesActivity_MembersInjector;
import pl.renbeza.ui.prizes.list.PrizesPresenter;
import pl.renbeza.ui.profile.ProfileActivity;
import pl.renbeza.ui.profile.ProfileActivity_MembersInjector;
import pl.renbeza.ui.profile.ProfilePresenter;
import pl.renbeza.ui.register.RegisterActivity;
import pl.renbeza.ui.register.RegisterActivity_MembersInjector;
import pl.renbeza.ui.register.RegisterPresenter;
import pl.renbeza.ui.resetPassword.ResetPasswordActivity;
import pl.renbeza.ui.resetPassword.ResetPasswordActivity_MembersInjector;
import pl.renbeza.ui.resetPassword.ResetPasswordPresenter;
import pl.renbeza.ui.salons.SalonsActivity;
import pl.renbeza.ui.salons.SalonsActivity_MembersInjector;
import pl.renbeza.ui.salons.SalonsPresenter;

public final class DaggerActivityComponent implements ActivityComponent {
  /**
   * Adapter that looks up the poi repository from the application component; it feeds the
   * GetPoiList factory below.
   */
  private PoiRepositoryProvider poiRepositoryProvider;

  /**
   * Wrapped in DoubleCheck, so at most one GetPoiList exists per component instance.
   */
  private Provider<GetPoiList> getPoiListProvider;

  /**
   * Memoized: salonsPresenter() and injectSalonsActivity() both read this provider, so they hand
   * out the same SalonsPresenter instance.
   */
  private Provider<SalonsPresenter> provideSalonsPresenter$app_releaseProvider;

  /**
   * One adapter is shared by both prize use case factories; it must be created before them in
   * initialize().
   */
  private PublicApiServiceProvider publicApiServiceProvider;

  /**
   * Memoized, so every PrizesPresenter built by this component gets the same list use case.
   */
  private Provider<GetPrizesListUseCase> getPrizesListUseCaseProvider;

  /**
   * Memoized, so every PrizeDetailsPresenter built by this component gets the same details use
   * case.
   */
  private Provider<GetPrizeDetailsUseCase> getPrizeDetailsUseCaseProvider;

  /**
   * Memoized provider over the ActivityModule; context() returns the same Context on every call.
   */
  private Provider<Context> provideActivityContext$app_releaseProvider;

  /**
   * Every dependency that is not memoized is fetched through this on each request, with a null
   * check that throws NullPointerException.
   */
  private ApplicationComponent applicationComponent;

  /**
   * Only Builder.build() calls this, after it has checked that the required inputs are present.
   */
  private DaggerActivityComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Entry point: set activityModule and applicationComponent (salonsModule is optional), then call
   * build().
   */
  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private GetNewsDetails getGetNewsDetails() {
    // A new GetNewsDetails is built on each call; a null newsRepository() fails here with
    // NullPointerException instead of later inside the use case.
    return new GetNewsDetails(
        Preconditions.checkNotNull(
            applicationComponent.newsRepository(),
            "Cannot return null from a non-@Nullable component method"));
  }

  @SuppressWarnings("unchecked")
  private IsWebViewUrlAnImageUseCase getIsWebViewUrlAnImageUseCase() {
    // A new instance is built on each call, from a fresh newsRepository() lookup.
    return new IsWebViewUrlAnImageUseCase(
        Preconditions.checkNotNull(
            applicationComponent.newsRepository(),
            "Cannot return null from a non-@Nullable component method"));
  }

  @SuppressWarnings("unchecked")
  private NewsDetailsPresenter getNewsDetailsPresenter() {
    // Both use cases look up newsRepository() separately, so the presenter gets two objects
    // wrapping whatever the application component returns on each call.
    return new NewsDetailsPresenter(getGetNewsDetails(), getIsWebViewUrlAnImageUseCase());
  }

  @SuppressWarnings("unchecked")
  private GetContentDetails getGetContentDetails() {
    // A new instance is built on each call, over contentRepository().
    return new GetContentDetails(
        Preconditions.checkNotNull(
            applicationComponent.contentRepository(),
            "Cannot return null from a non-@Nullable component method"));
  }

  @SuppressWarnings("unchecked")
  private ContentPresenter getContentPresenter() {
    // ContactActivity and RegulationsActivity both use this, and each injection gets its own
    // presenter and use case.
    return new ContentPresenter(getGetContentDetails());
  }

  @SuppressWarnings("unchecked")
  private LoginUseCase getLoginUseCase() {
    // Needs the public and the secure API service plus preferences, in that constructor order; any
    // null among them aborts construction.
    return new LoginUseCase(
        Preconditions.checkNotNull(
            applicationComponent.publicApiService(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            applicationComponent.secureApiService(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            applicationComponent.preferences(),
            "Cannot return null from a non-@Nullable component method"));
  }

  @SuppressWarnings("unchecked")
  private LoginPresenter getLoginPresenter() {
    // Preferences are looked up twice: once inside getLoginUseCase() and once here for the
    // presenter itself.
    return new LoginPresenter(
        getLoginUseCase(),
        Preconditions.checkNotNull(
            applicationComponent.preferences(),
            "Cannot return null from a non-@Nullable component method"));
  }

  @SuppressWarnings("unchecked")
  private CardDataUseCase getCardDataUseCase() {
    // Used by the card, prizes, prize details and delete card presenters; each gets its own new
    // instance.
    return new CardDataUseCase(
        Preconditions.checkNotNull(
            applicationComponent.secureApiService(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            applicationComponent.preferences(),
            "Cannot return null from a non-@Nullable component method"));
  }

  @SuppressWarnings("unchecked")
  private CardPresenter getCardPresenter() {
    return new CardPresenter(getCardDataUseCase());
  }

  @SuppressWarnings("unchecked")
  private GetContentList getGetContentList() {
    // A new list use case is built per call, over contentRepository().
    return new GetContentList(
        Preconditions.checkNotNull(
            applicationComponent.contentRepository(),
            "Cannot return null from a non-@Nullable component method"));
  }

  @SuppressWarnings("unchecked")
  private OthersPresenter getOthersPresenter() {
    return new OthersPresenter(getGetContentList());
  }

  @SuppressWarnings("unchecked")
  private RegisterUseCase getRegisterUseCase() {
    // Registration needs only the public API service.
    return new RegisterUseCase(
        Preconditions.checkNotNull(
            applicationComponent.publicApiService(),
            "Cannot return null from a non-@Nullable component method"));
  }

  @SuppressWarnings("unchecked")
  private RegisterPresenter getRegisterPresenter() {
    // Also receives a fresh LoginUseCase, separate from any built for LoginActivity.
    return new RegisterPresenter(
        getRegisterUseCase(),
        getLoginUseCase(),
        Preconditions.checkNotNull(
            applicationComponent.preferences(),
            "Cannot return null from a non-@Nullable component method"));
  }

  @SuppressWarnings("unchecked")
  private GenerateCardUseCase getGenerateCardUseCase() {
    // A new instance is built on each call, over the secure API service and preferences.
    return new GenerateCardUseCase(
        Preconditions.checkNotNull(
            applicationComponent.secureApiService(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            applicationComponent.preferences(),
            "Cannot return null from a non-@Nullable component method"));
  }

  @SuppressWarnings("unchecked")
  private CheckIfCardExistsUseCase getCheckIfCardExistsUseCase() {
    // Needs only the secure API service.
    return new CheckIfCardExistsUseCase(
        Preconditions.checkNotNull(
            applicationComponent.secureApiService(),
            "Cannot return null from a non-@Nullable component method"));
  }

  @SuppressWarnings("unchecked")
  private GetProfileUseCase getGetProfileUseCase() {
    // Shared by the add card, order and profile presenters, but each of them gets its own new
    // instance.
    return new GetProfileUseCase(
        Preconditions.checkNotNull(
            applicationComponent.secureApiService(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            applicationComponent.preferences(),
            "Cannot return null from a non-@Nullable component method"));
  }

  @SuppressWarnings("unchecked")
  private AddCardUseCase getAddCardUseCase() {
    // A new instance is built on each call, over the secure API service and preferences.
    return new AddCardUseCase(
        Preconditions.checkNotNull(
            applicationComponent.secureApiService(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            applicationComponent.preferences(),
            "Cannot return null from a non-@Nullable component method"));
  }

  @SuppressWarnings("unchecked")
  private AddCardPresenter getAddCardPresenter() {
    // Builds four separate use cases per call; together they reach secureApiService() four times
    // and preferences() three times.
    return new AddCardPresenter(
        getGenerateCardUseCase(),
        getCheckIfCardExistsUseCase(),
        getGetProfileUseCase(),
        getAddCardUseCase());
  }

  @SuppressWarnings("unchecked")
  private PrizesPresenter getPrizesPresenter() {
    // Mixes a memoized use case with a fresh one: two PrizesActivity injections get two presenters
    // and two CardDataUseCase objects, but one shared GetPrizesListUseCase.
    return new PrizesPresenter(getPrizesListUseCaseProvider.get(), getCardDataUseCase());
  }

  @SuppressWarnings("unchecked")
  private PrizeDetailsPresenter getPrizeDetailsPresenter() {
    // The details use case comes from the memoized provider; the card data use case and the
    // preferences are fetched fresh.
    return new PrizeDetailsPresenter(
        getPrizeDetailsUseCaseProvider.get(),
        getCardDataUseCase(),
        Preconditions.checkNotNull(
            applicationComponent.preferences(),
            "Cannot return null from a non-@Nullable component method"));
  }

  @SuppressWarnings("unchecked")
  private DeleteCardUseCase getDeleteCardUseCase() {
    // Needs only the secure API service.
    return new DeleteCardUseCase(
        Preconditions.checkNotNull(
            applicationComponent.secureApiService(),
            "Cannot return null from a non-@Nullable component method"));
  }

  @SuppressWarnings("unchecked")
  private DeleteCardPresenter getDeleteCardPresenter() {
    // Card data and deletion use cases are both built fresh for each presenter.
    return new DeleteCardPresenter(getCardDataUseCase(), getDeleteCardUseCase());
  }

  @SuppressWarnings("unchecked")
  private CartPresenter getCartPresenter() {
    // This presenter takes the public API service and preferences directly, with no use case in
    // between.
    return new CartPresenter(
        Preconditions.checkNotNull(
            applicationComponent.publicApiService(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            applicationComponent.preferences(),
            "Cannot return null from a non-@Nullable component method"));
  }

  @SuppressWarnings("unchecked")
  private CreateOrderUseCase getCreateOrderUseCase() {
    // Needs only the secure API service.
    return new CreateOrderUseCase(
        Preconditions.checkNotNull(
            applicationComponent.secureApiService(),
            "Cannot return null from a non-@Nullable component method"));
  }

  @SuppressWarnings("unchecked")
  private OrderPresenter getOrderPresenter() {
    // Profile lookup and order creation use cases are fresh per presenter, plus preferences.
    return new OrderPresenter(
        getGetProfileUseCase(),
        getCreateOrderUseCase(),
        Preconditions.checkNotNull(
            applicationComponent.preferences(),
            "Cannot return null from a non-@Nullable component method"));
  }

  @SuppressWarnings("unchecked")
  private UpdateProfileUseCase getUpdateProfileUseCase() {
    // A new instance is built on each call, over the secure API service and preferences.
    return new UpdateProfileUseCase(
        Preconditions.checkNotNull(
            applicationComponent.secureApiService(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            applicationComponent.preferences(),
            "Cannot return null from a non-@Nullable component method"));
  }

  @SuppressWarnings("unchecked")
  private ProfilePresenter getProfilePresenter() {
    // Gets its own GetProfileUseCase, separate from the ones built for the add card and order
    // presenters.
    return new ProfilePresenter(
        getGetProfileUseCase(),
        getUpdateProfileUseCase(),
        Preconditions.checkNotNull(
            applicationComponent.preferences(),
            "Cannot return null from a non-@Nullable component method"));
  }

  @SuppressWarnings("unchecked")
  private ResetPasswordUseCase getResetPasswordUseCase() {
    // Needs only the public API service.
    return new ResetPasswordUseCase(
        Preconditions.checkNotNull(
            applicationComponent.publicApiService(),
            "Cannot return null from a non-@Nullable component method"));
  }

  @SuppressWarnings("unchecked")
  private ResetPasswordPresenter getResetPasswordPresenter() {
    // A fresh use case and presenter are built on each call.
    return new ResetPasswordPresenter(getResetPasswordUseCase());
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Assigned before any getter runs, since every getXxx() method reads it.
    this.applicationComponent = builder.applicationComponent;
    this.poiRepositoryProvider = new PoiRepositoryProvider(builder.applicationComponent);
    // DoubleCheck.provider memoizes the first result, so later get() calls return that same
    // object.
    this.getPoiListProvider = DoubleCheck.provider(GetPoiList_Factory.create(poiRepositoryProvider));
    // builder.salonsModule is never null here, because build() puts in a default SalonsModule when
    // none was set.
    this.provideSalonsPresenter$app_releaseProvider =
        DoubleCheck.provider(
            SalonsModule_ProvideSalonsPresenter$app_releaseFactory.create(
                builder.salonsModule, getPoiListProvider));
    this.publicApiServiceProvider = new PublicApiServiceProvider(builder.applicationComponent);
    this.getPrizesListUseCaseProvider =
        DoubleCheck.provider(GetPrizesListUseCase_Factory.create(publicApiServiceProvider));
    this.getPrizeDetailsUseCaseProvider =
        DoubleCheck.provider(GetPrizeDetailsUseCase_Factory.create(publicApiServiceProvider));
    // Reads the required activityModule, which build() has already checked is non-null.
    this.provideActivityContext$app_releaseProvider =
        DoubleCheck.provider(
            ActivityModule_ProvideActivityContext$app_releaseFactory.create(
                builder.activityModule));
  }

  /**
   * Each public inject overload forwards to a private helper that sets the activity's fields and
   * returns the same instance.
   */
  @Override
  public void inject(NewsDetailsActivity newsDetailsActivity) {
    injectNewsDetailsActivity(newsDetailsActivity);
  }

  @Override
  public void inject(SalonsActivity salonsActivity) {
    injectSalonsActivity(salonsActivity);
  }

  @Override
  public void inject(ContactActivity contactActivity) {
    injectContactActivity(contactActivity);
  }

  @Override
  public void inject(RegulationsActivity regulationsActivity) {
    injectRegulationsActivity(regulationsActivity);
  }

  @Override
  public void inject(LoginActivity loginActivity) {
    injectLoginActivity(loginActivity);
  }

  @Override
  public void inject(CardActivity cardActivity) {
    injectCardActivity(cardActivity);
  }

  @Override
  public void inject(OthersActivity othersActivity) {
    injectOthersActivity(othersActivity);
  }

  @Override
  public void inject(RegisterActivity registerActivity) {
    injectRegisterActivity(registerActivity);
  }

  @Override
  public void inject(AddCardActivity addCardActivity) {
    injectAddCardActivity(addCardActivity);
  }

  @Override
  public void inject(PrizesActivity prizesActivity) {
    injectPrizesActivity(prizesActivity);
  }

  @Override
  public void inject(PrizeDetailsActivity prizeDetailsActivity) {
    injectPrizeDetailsActivity(prizeDetailsActivity);
  }

  @Override
  public void inject(DeleteCardActivity deleteCardActivity) {
    injectDeleteCardActivity(deleteCardActivity);
  }

  @Override
  public void inject(CartActivity cartActivity) {
    injectCartActivity(cartActivity);
  }

  @Override
  public void inject(OrderActivity orderActivity) {
    injectOrderActivity(orderActivity);
  }

  @Override
  public void inject(NotLoggedInActivity notLoggedInActivity) {
    injectNotLoggedInActivity(notLoggedInActivity);
  }

  @Override
  public void inject(ProfileActivity profileActivity) {
    injectProfileActivity(profileActivity);
  }

  @Override
  public void inject(ResetPasswordActivity resetPasswordActivity) {
    injectResetPasswordActivity(resetPasswordActivity);
  }

  /**
   * This overload sets no fields on NewsActivity.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void inject(NewsActivity newsActivity) {}

  @Override
  public Context context() {
    // Returns the memoized context from the ActivityModule, the same object on every call.
    return provideActivityContext$app_releaseProvider.get();
  }

  @Override
  public Gson gson() {
    // Each accessor like this one forwards to the application component on every call and throws
    // NullPointerException with the given message if it returns null.
    return Preconditions.checkNotNull(
        applicationComponent.gson(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public AppPreferences preferences() {
    return Preconditions.checkNotNull(
        applicationComponent.preferences(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public NewsRepository newsRepository() {
    return Preconditions.checkNotNull(
        applicationComponent.newsRepository(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public PoiRepository poiRepository() {
    return Preconditions.checkNotNull(
        applicationComponent.poiRepository(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public PublicApiService publicApiService() {
    return Preconditions.checkNotNull(
        applicationComponent.publicApiService(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public SecureApiService secureApiService() {
    return Preconditions.checkNotNull(
        applicationComponent.secureApiService(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ContentRepository contentRepository() {
    return Preconditions.checkNotNull(
        applicationComponent.contentRepository(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public SalonsPresenter salonsPresenter() {
    // Same provider as injectSalonsActivity uses, so callers share one SalonsPresenter per
    // component.
    return provideSalonsPresenter$app_releaseProvider.get();
  }

  private NewsDetailsActivity injectNewsDetailsActivity(NewsDetailsActivity instance) {
    // A new presenter graph, two use cases, is built for each NewsDetailsActivity injected.
    NewsDetailsActivity_MembersInjector.injectPresenter(instance, getNewsDetailsPresenter());
    return instance;
  }

  private SalonsActivity injectSalonsActivity(SalonsActivity instance) {
    // The memoized presenter is used here, so repeated injections into different SalonsActivity
    // objects receive the same presenter.
    SalonsActivity_MembersInjector.injectPresenter(instance, provideSalonsPresenter$app_releaseProvider.get());
    // Gson comes from the application component, with a null check.
    SalonsActivity_MembersInjector.injectGson(instance,
        Preconditions.checkNotNull(
            applicationComponent.gson(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private ContactActivity injectContactActivity(ContactActivity instance) {
    // Presenter is built from getContentPresenter(), new for each injection.
    ContactActivity_MembersInjector.injectPresenter(instance, getContentPresenter());
    return instance;
  }

  private RegulationsActivity injectRegulationsActivity(RegulationsActivity instance) {
    // Same presenter type as ContactActivity, but each injection builds its own instance.
    RegulationsActivity_MembersInjector.injectPresenter(instance, getContentPresenter());
    return instance;
  }

  private LoginActivity injectLoginActivity(LoginActivity instance) {
    // Preferences and presenter are fetched independently; the presenter's graph looks up
    // preferences again.
    LoginActivity_MembersInjector.injectPrefs(instance,
        Preconditions.checkNotNull(
            applicationComponent.preferences(),
            "Cannot return null from a non-@Nullable component method"));
    LoginActivity_MembersInjector.injectPresenter(instance, getLoginPresenter());
    return instance;
  }

  private CardActivity injectCardActivity(CardActivity instance) {
    // Preferences are fetched here and again inside the CardDataUseCase built for the presenter.
    CardActivity_MembersInjector.injectPrefs(instance,
        Preconditions.checkNotNull(
            applicationComponent.preferences(),
            "Cannot return null from a non-@Nullable component method"));
    CardActivity_MembersInjector.injectPresenter(instance, getCardPresenter());
    return instance;
  }

  private OthersActivity injectOthersActivity(OthersActivity instance) {
    // Presenter first, then preferences; the two injections do not depend on each other.
    OthersActivity_MembersInjector.injectPresenter(instance, getOthersPresenter());
    OthersActivity_MembersInjector.injectPrefs(instance,
        Preconditions.checkNotNull(
            applicationComponent.preferences(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private RegisterActivity injectRegisterActivity(RegisterActivity instance) {
    // Registration wiring builds both a register and a login use case for this activity.
    RegisterActivity_MembersInjector.injectPrefs(instance,
        Preconditions.checkNotNull(
            applicationComponent.preferences(),
            "Cannot return null from a non-@Nullable component method"));
    RegisterActivity_MembersInjector.injectPresenter(instance, getRegisterPresenter());
    return instance;
  }

  private AddCardActivity injectAddCardActivity(AddCardActivity instance) {
    // Building this presenter creates four use cases before preferences are set on the activity.
    AddCardActivity_MembersInjector.injectPresenter(instance, getAddCardPresenter());
    AddCardActivity_MembersInjector.injectPrefs(instance,
        Preconditions.checkNotNull(
            applicationComponent.preferences(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private PrizesActivity injectPrizesActivity(PrizesActivity instance) {
    // The presenter shares the memoized prize list use case with any other PrizesPresenter from
    // this component.
    PrizesActivity_MembersInjector.injectPresenter(instance, getPrizesPresenter());
    PrizesActivity_MembersInjector.injectPrefs(instance,
        Preconditions.checkNotNull(
            applicationComponent.preferences(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private PrizeDetailsActivity injectPrizeDetailsActivity(PrizeDetailsActivity instance) {
    // The presenter shares the memoized prize details use case across injections.
    PrizeDetailsActivity_MembersInjector.injectPresenter(instance, getPrizeDetailsPresenter());
    PrizeDetailsActivity_MembersInjector.injectPrefs(instance,
        Preconditions.checkNotNull(
            applicationComponent.preferences(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private DeleteCardActivity injectDeleteCardActivity(DeleteCardActivity instance) {
    // A new card data use case and a new delete card use case are built per injection.
    DeleteCardActivity_MembersInjector.injectPresenter(instance, getDeleteCardPresenter());
    DeleteCardActivity_MembersInjector.injectPrefs(instance,
        Preconditions.checkNotNull(
            applicationComponent.preferences(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private CartActivity injectCartActivity(CartActivity instance) {
    // The cart presenter uses the services directly, with no use case layer.
    CartActivity_MembersInjector.injectPresenter(instance, getCartPresenter());
    CartActivity_MembersInjector.injectPrefs(instance,
        Preconditions.checkNotNull(
            applicationComponent.preferences(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private OrderActivity injectOrderActivity(OrderActivity instance) {
    // The order presenter gets a fresh profile use case and a fresh order creation use case.
    OrderActivity_MembersInjector.injectPresenter(instance, getOrderPresenter());
    OrderActivity_MembersInjector.injectPrefs(instance,
        Preconditions.checkNotNull(
            applicationComponent.preferences(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private NotLoggedInActivity injectNotLoggedInActivity(NotLoggedInActivity instance) {
    // This activity receives preferences only, with no presenter.
    NotLoggedInActivity_MembersInjector.injectPrefs(instance,
        Preconditions.checkNotNull(
            applicationComponent.preferences(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private ProfileActivity injectProfileActivity(ProfileActivity instance) {
    // The profile presenter reads and updates the profile through two fresh use cases.
    ProfileActivity_MembersInjector.injectPresenter(instance, getProfilePresenter());
    ProfileActivity_MembersInjector.injectPrefs(instance,
        Preconditions.checkNotNull(
            applicationComponent.preferences(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private ResetPasswordActivity injectResetPasswordActivity(ResetPasswordActivity instance) {
    // Only the presenter is injected; no preferences are set on this activity.
    ResetPasswordActivity_MembersInjector.injectPresenter(instance, getResetPasswordPresenter());
    return instance;
  }

  /**
   * Collects the modules and the parent component; the setters reject null at once, and calling
   * one twice keeps the last value.
   */
  public static final class Builder {
    private SalonsModule salonsModule;

    private ActivityModule activityModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * Validates before constructing: salonsModule gets a default if missing, while a missing
     * activityModule or applicationComponent throws IllegalStateException naming that type.
     */
    public ActivityComponent build() {
      if (salonsModule == null) {
        // SalonsModule is created with its no-arg constructor when the caller did not set one.
        this.salonsModule = new SalonsModule();
      }
      if (activityModule == null) {
        // Unlike salonsModule, there is no default here, since the context provider needs a
        // caller-supplied ActivityModule.
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerActivityComponent(this);
    }

    public Builder activityModule(ActivityModule activityModule) {
      // Preconditions.checkNotNull throws NullPointerException right away, so a null never reaches
      // build().
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder salonsModule(SalonsModule salonsModule) {
      // Setting a module replaces the default that build() would otherwise create.
      this.salonsModule = Preconditions.checkNotNull(salonsModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      // The component forwards most lookups to this object, so it is required.
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  /**
   * Adapts the application component to a javax.inject Provider so it can feed the poi list
   * factory; it holds no cached value, and each get() asks the component again.
   */
  private static class PoiRepositoryProvider implements Provider<PoiRepository> {
    private final ApplicationComponent applicationComponent;

    PoiRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public PoiRepository get() {
      // A null repository throws NullPointerException with the component's message, rather than
      // being passed on.
      return Preconditions.checkNotNull(
          applicationComponent.poiRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same adapter pattern for the public API service, shared by both prize use case factories.
   */
  private static class PublicApiServiceProvider implements Provider<PublicApiService> {
    private final ApplicationComponent applicationComponent;

    PublicApiServiceProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public PublicApiService get() {
      // Each get() makes a fresh lookup; any reuse comes only from the DoubleCheck wrappers around
      // the factories that hold this provider.
      return Preconditions.checkNotNull(
          applicationComponent.publicApiService(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
