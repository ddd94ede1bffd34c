/*
 * Creates a FavoritesController for injection from two dependencies: a Context and a
 * FirebaseUsersRepo, each taken from its own provider. get() reads both providers and passes the
 * values to FavoritesModule.provideFavoritesController$app_release. The factory keeps no instance
 * between calls. The static proxy takes both values directly for a caller that already has them.
 */
package com.belvevio.relaxandletgo.base.di;

import android.content.Context;

import com.belvevio.relaxandletgo.domain.firebase_tracking.FirebaseUsersRepo;
import com.belvevio.relaxandletgo.ui.home.fragments.browse.favorites.parts.FavoritesController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FavoritesModule_ProvideFavoritesController$app_releaseFactory implements Factory<FavoritesController> {
  private final FavoritesModule module;

  private final Provider<Context> contextProvider;

  private final Provider<FirebaseUsersRepo> firebaseUsersRepoProvider;

  public FavoritesModule_ProvideFavoritesController$app_releaseFactory(FavoritesModule module,
      Provider<Context> contextProvider, Provider<FirebaseUsersRepo> firebaseUsersRepoProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.firebaseUsersRepoProvider = firebaseUsersRepoProvider;
  }

  @Override
  public FavoritesController get() {
    // Java evaluates arguments left to right, so the Context provider is called before the
    // FirebaseUsersRepo provider. If the module returns a null controller, this throws
    // NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideFavoritesController$app_release(contextProvider.get(), firebaseUsersRepoProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only stores the three arguments; no provider is called until get() runs.
   */
  public static FavoritesModule_ProvideFavoritesController$app_releaseFactory create(
      FavoritesModule module, Provider<Context> contextProvider,
      Provider<FirebaseUsersRepo> firebaseUsersRepoProvider) {
    return new FavoritesModule_ProvideFavoritesController$app_releaseFactory(module, contextProvider, firebaseUsersRepoProvider);
  }

  public static FavoritesController proxyProvideFavoritesController$app_release(
      FavoritesModule instance, Context context, FirebaseUsersRepo firebaseUsersRepo) {
    return Preconditions.checkNotNull(instance.provideFavoritesController$app_release(context, firebaseUsersRepo), "Cannot return null from a non-@Nullable @Provides method");
  }
}
