/*
 * Fills the presenter field of a ChangePasswordFragment that already exists, using a value taken
 * from a ProfileContract.Presenter provider.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.preferences.profile.fragments;

import com.belvevio.relaxandletgo.ui.home.fragments.preferences.profile.ProfileContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChangePasswordFragment_MembersInjector implements MembersInjector<ChangePasswordFragment> {
  private final Provider<ProfileContract.Presenter> presenterProvider;

  public ChangePasswordFragment_MembersInjector(
      Provider<ProfileContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ChangePasswordFragment> create(
      Provider<ProfileContract.Presenter> presenterProvider) {
    return new ChangePasswordFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ChangePasswordFragment instance) {
    // Makes one provider lookup per injection, so whether two fragments share a presenter depends
    // on that provider.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(ChangePasswordFragment instance,
      ProfileContract.Presenter presenter) {
    // A plain field write with no null check, so a null presenter is stored as it is.
    instance.presenter = presenter;
  }
}
