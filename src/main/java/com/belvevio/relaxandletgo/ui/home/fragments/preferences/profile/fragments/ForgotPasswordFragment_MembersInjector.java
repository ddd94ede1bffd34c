/*
 * Sets the presenter field on an existing ForgotPasswordFragment, pulling the value from the
 * stored ProfileContract.Presenter provider.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.preferences.profile.fragments;

import com.belvevio.relaxandletgo.ui.home.fragments.preferences.profile.ProfileContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ForgotPasswordFragment_MembersInjector implements MembersInjector<ForgotPasswordFragment> {
  private final Provider<ProfileContract.Presenter> presenterProvider;

  public ForgotPasswordFragment_MembersInjector(
      Provider<ProfileContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ForgotPasswordFragment> create(
      Provider<ProfileContract.Presenter> presenterProvider) {
    return new ForgotPasswordFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ForgotPasswordFragment instance) {
    // Queries the provider once for each injected fragment; whether instances are shared is
    // decided by the provider.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(ForgotPasswordFragment instance,
      ProfileContract.Presenter presenter) {
    // Assigns the field directly without checking for null, so a null presenter ends up in the
    // fragment unchanged.
    instance.presenter = presenter;
  }
}
