/*
 * Gives a SummaryFragment its AppPreferences through Dagger's MembersInjector contract. The
 * provider passed at construction is read once per injectMembers call, and the result goes into
 * the fragment's prefs field by way of injectPrefs.
 */
package pl.renbeza.ui.order;

import dagger.MembersInjector;

import javax.inject.Provider;

import pl.renbeza.app.AppPreferences;

public final class SummaryFragment_MembersInjector implements MembersInjector<SummaryFragment> {
  private final Provider<AppPreferences> prefsProvider;

  public SummaryFragment_MembersInjector(Provider<AppPreferences> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  @Override
  public void injectMembers(SummaryFragment instance) {
    injectPrefs(instance, prefsProvider.get());
  }

  public static MembersInjector<SummaryFragment> create(Provider<AppPreferences> prefsProvider) {
    return new SummaryFragment_MembersInjector(prefsProvider);
  }

  public static void injectPrefs(SummaryFragment instance, AppPreferences prefs) {
    // Assigning across classes like this means prefs cannot be private in SummaryFragment.
    instance.prefs = prefs;
  }
}
