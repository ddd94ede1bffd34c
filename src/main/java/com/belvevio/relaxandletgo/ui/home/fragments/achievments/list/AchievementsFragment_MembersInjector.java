/*
 * Sets the presenter field of an existing AchievementsFragment from a Provider of
 * AchievemtntsContract.Presenter. injectMembers asks the provider for a presenter on every call
 * and passes it to the static injectPresenter. Callers that already hold a presenter can call
 * injectPresenter directly. Whether repeated injections share one presenter depends on the
 * provider's scope, not on this class.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.achievments.list;

import com.belvevio.relaxandletgo.ui.home.fragments.achievments.AchievemtntsContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AchievementsFragment_MembersInjector implements MembersInjector<AchievementsFragment> {
  private final Provider<AchievemtntsContract.Presenter> presenterProvider;

  public AchievementsFragment_MembersInjector(
      Provider<AchievemtntsContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AchievementsFragment> create(
      Provider<AchievemtntsContract.Presenter> presenterProvider) {
    return new AchievementsFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AchievementsFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(AchievementsFragment instance,
      AchievemtntsContract.Presenter presenter) {
    // Writes straight to the field, so the field must not be private, and any presenter already
    // there is replaced.
    instance.presenter = presenter;
  }
}
