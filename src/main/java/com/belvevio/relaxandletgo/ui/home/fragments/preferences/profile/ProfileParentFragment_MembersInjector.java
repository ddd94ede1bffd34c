/*
 * Gives a ProfileParentFragment its ProfileContract presenter. injectMembers takes one from the
 * provider, and injectPresenter writes it into the fragment's presenter field.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.preferences.profile;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileParentFragment_MembersInjector implements MembersInjector<ProfileParentFragment> {
  private final Provider<ProfileContract.Presenter> presenterProvider;

  public ProfileParentFragment_MembersInjector(Provider<ProfileContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ProfileParentFragment> create(
      Provider<ProfileContract.Presenter> presenterProvider) {
    return new ProfileParentFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ProfileParentFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(ProfileParentFragment instance,
      ProfileContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
