/*
 * Fills the presenter and gson fields of a SalonsActivity from two Dagger providers. injectMembers
 * pulls one value from each provider and hands it to the matching static setter; either setter can
 * also be called alone to set just its own field.
 */
package pl.renbeza.ui.salons;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SalonsActivity_MembersInjector implements MembersInjector<SalonsActivity> {
  private final Provider<SalonsPresenter> presenterProvider;

  private final Provider<Gson> gsonProvider;

  public SalonsActivity_MembersInjector(Provider<SalonsPresenter> presenterProvider,
      Provider<Gson> gsonProvider) {
    this.presenterProvider = presenterProvider;
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<SalonsActivity> create(Provider<SalonsPresenter> presenterProvider,
      Provider<Gson> gsonProvider) {
    return new SalonsActivity_MembersInjector(presenterProvider, gsonProvider);
  }

  @Override
  public void injectMembers(SalonsActivity instance) {
    // The presenter is set before Gson, and each provider's get() runs once for each injected
    // activity.
    injectPresenter(instance, presenterProvider.get());
    injectGson(instance, gsonProvider.get());
  }

  public static void injectPresenter(SalonsActivity instance, SalonsPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectGson(SalonsActivity instance, Gson gson) {
    // Whatever Gson the provider supplies is stored as is, with no null check.
    instance.gson = gson;
  }
}
