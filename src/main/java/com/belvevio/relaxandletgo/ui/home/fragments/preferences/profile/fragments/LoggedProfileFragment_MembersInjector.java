/*
 * Injects a ProfileContract.Presenter into the presenter field of a LoggedProfileFragment that has
 * already been created.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.preferences.profile.fragments;

import com.belvevio.relaxandletgo.ui.home.fragments.preferences.profile.ProfileContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoggedProfileFragment_MembersInjector implements MembersInjector<LoggedProfileFragment> {
  private final Provider<ProfileContract.Presenter> presenterProvider;

  public LoggedProfileFragment_MembersInjector(
      Provider<ProfileContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LoggedProfileFragment> create(
      Provider<ProfileContract.Presenter> presenterProvider) {
    return new LoggedProfileFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(LoggedProfileFragment instance) {
    // Each call fetches a new value from the provider, so injecting the same fragment twice can
    // replace its presenter.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(LoggedProfileFragment instance,
      ProfileContract.Presenter presenter) {
    // Writes the field directly and does no null check, which means a null presenter is kept as it
    // is.
    instance.presenter = presenter;
  }
}
