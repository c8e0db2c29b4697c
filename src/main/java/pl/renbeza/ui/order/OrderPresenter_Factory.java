/*
 * Builds OrderPresenter objects for Dagger from three providers: the profile lookup use case, the
 * order creation use case and the app preferences. get() resolves all three each time it runs and
 * passes them to the presenter's constructor, so every call yields a new presenter object. create
 * wraps the three providers in a factory, while newOrderPresenter serves callers that already hold
 * the three objects and need no providers.
 */
package pl.renbeza.ui.order;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.renbeza.app.AppPreferences;
import pl.renbeza.domain.auth.GetProfileUseCase;
import pl.renbeza.domain.order.CreateOrderUseCase;

public final class OrderPresenter_Factory implements Factory<OrderPresenter> {
  private final Provider<GetProfileUseCase> getProfileUseCaseProvider;

  private final Provider<CreateOrderUseCase> createOrderUseCaseProvider;

  private final Provider<AppPreferences> prefsProvider;

  public OrderPresenter_Factory(Provider<GetProfileUseCase> getProfileUseCaseProvider,
      Provider<CreateOrderUseCase> createOrderUseCaseProvider,
      Provider<AppPreferences> prefsProvider) {
    this.getProfileUseCaseProvider = getProfileUseCaseProvider;
    this.createOrderUseCaseProvider = createOrderUseCaseProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public OrderPresenter get() {
    return provideInstance(getProfileUseCaseProvider, createOrderUseCaseProvider, prefsProvider);
  }

  public static OrderPresenter provideInstance(Provider<GetProfileUseCase> getProfileUseCaseProvider,
      Provider<CreateOrderUseCase> createOrderUseCaseProvider,
      Provider<AppPreferences> prefsProvider) {
    // Argument order has to match OrderPresenter's constructor: profile use case, then order use
    // case, then preferences. Swapping the two use cases would not compile, since their types
    // differ.
    return new OrderPresenter(getProfileUseCaseProvider.get(), createOrderUseCaseProvider.get(), prefsProvider.get());
  }

  public static OrderPresenter_Factory create(Provider<GetProfileUseCase> getProfileUseCaseProvider,
      Provider<CreateOrderUseCase> createOrderUseCaseProvider,
      Provider<AppPreferences> prefsProvider) {
    return new OrderPresenter_Factory(getProfileUseCaseProvider, createOrderUseCaseProvider, prefsProvider);
  }

  /**
   * Touches no provider, so nothing is resolved beyond the three values passed in.
   */
  public static OrderPresenter newOrderPresenter(GetProfileUseCase getProfileUseCase,
      CreateOrderUseCase createOrderUseCase, AppPreferences preferences) {
    return new OrderPresenter(getProfileUseCase, createOrderUseCase, preferences);
  }
}
