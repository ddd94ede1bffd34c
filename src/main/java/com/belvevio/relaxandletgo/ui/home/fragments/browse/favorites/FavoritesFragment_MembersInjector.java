/*
 * Sets the favoritesController field of an existing FavoritesFragment from a Provider of
 * FavoritesController. injectMembers fetches a controller from the provider each time it runs and
 * hands it to the static injectFavoritesController, which can also be called alone. Since this is
 * field injection, the fragment must already exist, and the controller is unavailable to it until
 * injection has run.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.browse.favorites;

import com.belvevio.relaxandletgo.ui.home.fragments.browse.favorites.parts.FavoritesController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FavoritesFragment_MembersInjector implements MembersInjector<FavoritesFragment> {
  private final Provider<FavoritesController> favoritesControllerProvider;

  public FavoritesFragment_MembersInjector(
      Provider<FavoritesController> favoritesControllerProvider) {
    this.favoritesControllerProvider = favoritesControllerProvider;
  }

  public static MembersInjector<FavoritesFragment> create(
      Provider<FavoritesController> favoritesControllerProvider) {
    return new FavoritesFragment_MembersInjector(favoritesControllerProvider);
  }

  @Override
  public void injectMembers(FavoritesFragment instance) {
    injectFavoritesController(instance, favoritesControllerProvider.get());
  }

  public static void injectFavoritesController(FavoritesFragment instance,
      FavoritesController favoritesController) {
    // A second injection overwrites the earlier controller without any check.
    instance.favoritesController = favoritesController;
  }
}
