/*
 * Assigns a presenter from a ProfileContract.Presenter provider to the presenter field of an
 * existing SignInFragment.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.preferences.profile.fragments;

import com.belvevio.relaxandletgo.ui.home.fragments.preferences.profile.ProfileContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignInFragment_MembersInjector implements MembersInjector<SignInFragment> {
  private final Provider<ProfileContract.Presenter> presenterProvider;

  public SignInFragment_MembersInjector(Provider<ProfileContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SignInFragment> create(
      Provider<ProfileContract.Presenter> presenterProvider) {
    return new SignInFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SignInFragment instance) {
    // Asks the provider once per call; any sharing of presenters between fragments comes from the
    // provider.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(SignInFragment instance,
      ProfileContract.Presenter presenter) {
    // Direct field assignment with no null check, so a null presenter is stored unchanged.
    instance.presenter = presenter;
  }
}
