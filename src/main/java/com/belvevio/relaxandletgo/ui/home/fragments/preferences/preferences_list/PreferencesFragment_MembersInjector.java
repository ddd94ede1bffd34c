/*
 * Hands a PreferencesFragment its presenter. injectMembers pulls one from the provider, and
 * injectPresenter stores it in the fragment's presenter field.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.preferences.preferences_list;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PreferencesFragment_MembersInjector implements MembersInjector<PreferencesFragment> {
  private final Provider<PreferencesContract.Presenter> presenterProvider;

  public PreferencesFragment_MembersInjector(Provider<PreferencesContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PreferencesFragment> create(
      Provider<PreferencesContract.Presenter> presenterProvider) {
    return new PreferencesFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PreferencesFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Can be used alone when a presenter is already at hand, bypassing the provider.
   */
  public static void injectPresenter(PreferencesFragment instance,
      PreferencesContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
