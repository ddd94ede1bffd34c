/*
 * Sets the presenter field of an existing SignUpFragment from a ProfileContract.Presenter
 * provider.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.preferences.profile.fragments;

import com.belvevio.relaxandletgo.ui.home.fragments.preferences.profile.ProfileContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignUpFragment_MembersInjector implements MembersInjector<SignUpFragment> {
  private final Provider<ProfileContract.Presenter> presenterProvider;

  public SignUpFragment_MembersInjector(Provider<ProfileContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SignUpFragment> create(
      Provider<ProfileContract.Presenter> presenterProvider) {
    return new SignUpFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SignUpFragment instance) {
    // Each injection makes one provider lookup, and the provider decides whether separate
    // fragments get the same presenter.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(SignUpFragment instance,
      ProfileContract.Presenter presenter) {
    // Writes the field as given, without a null check, so a null presenter is stored unchanged.
    instance.presenter = presenter;
  }
}
