/*
 * Fills two fields of a SessionPlayerFragment: its achievements controller and its favorites
 * controller. The injector holds one provider for each. injectMembers fetches one object from each
 * provider and hands it to the matching static setter, which writes the field directly.
 */
package com.belvevio.relaxandletgo.ui.player;

import com.belvevio.relaxandletgo.ui.home.fragments.achievments.parts.AchievementsController;
import com.belvevio.relaxandletgo.ui.home.fragments.browse.favorites.parts.FavoritesController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SessionPlayerFragment_MembersInjector implements MembersInjector<SessionPlayerFragment> {
  private final Provider<AchievementsController> achievementsControllerProvider;

  private final Provider<FavoritesController> favoritesControllerProvider;

  /**
   * The order of the parameters matters: achievements comes first and favorites second, both here
   * and in create. Two providers of different types cannot be swapped silently, because the
   * compiler rejects the mismatch.
   */
  public SessionPlayerFragment_MembersInjector(
      Provider<AchievementsController> achievementsControllerProvider,
      Provider<FavoritesController> favoritesControllerProvider) {
    this.achievementsControllerProvider = achievementsControllerProvider;
    this.favoritesControllerProvider = favoritesControllerProvider;
  }

  public static MembersInjector<SessionPlayerFragment> create(
      Provider<AchievementsController> achievementsControllerProvider,
      Provider<FavoritesController> favoritesControllerProvider) {
    return new SessionPlayerFragment_MembersInjector(achievementsControllerProvider, favoritesControllerProvider);
  }

  @Override
  public void injectMembers(SessionPlayerFragment instance) {
    // The fields are set one after the other, achievements first. If the favorites provider
    // throws, achievementsController has already been assigned and stays set while
    // favoritesController keeps its old value.
    injectAchievementsController(instance, achievementsControllerProvider.get());
    injectFavoritesController(instance, favoritesControllerProvider.get());
  }

  public static void injectAchievementsController(SessionPlayerFragment instance,
      AchievementsController achievementsController) {
    instance.achievementsController = achievementsController;
  }

  public static void injectFavoritesController(SessionPlayerFragment instance,
      FavoritesController favoritesController) {
    instance.favoritesController = favoritesController;
  }
}
