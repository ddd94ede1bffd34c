/*
 * Gives a ShareFragment its achievementsController from a provider kept by the injector.
 * injectMembers fetches a controller and delegates the write to the static setter, so the field is
 * filled as soon as injection runs.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.preferences.share;

import com.belvevio.relaxandletgo.ui.home.fragments.achievments.parts.AchievementsController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShareFragment_MembersInjector implements MembersInjector<ShareFragment> {
  private final Provider<AchievementsController> achievementsControllerProvider;

  public ShareFragment_MembersInjector(
      Provider<AchievementsController> achievementsControllerProvider) {
    this.achievementsControllerProvider = achievementsControllerProvider;
  }

  public static MembersInjector<ShareFragment> create(
      Provider<AchievementsController> achievementsControllerProvider) {
    return new ShareFragment_MembersInjector(achievementsControllerProvider);
  }

  @Override
  public void injectMembers(ShareFragment instance) {
    // One provider lookup per injection. Calling injectMembers on the same fragment again
    // overwrites the controller with whatever the provider returns at that moment.
    injectAchievementsController(instance, achievementsControllerProvider.get());
  }

  public static void injectAchievementsController(ShareFragment instance,
      AchievementsController achievementsController) {
    instance.achievementsController = achievementsController;
  }
}
