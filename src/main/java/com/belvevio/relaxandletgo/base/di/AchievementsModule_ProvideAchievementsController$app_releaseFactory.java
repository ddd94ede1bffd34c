/*
 * Builds an AchievementsController by resolving a Context and a FirebaseUsersRepo from their
 * providers and passing both to AchievementsModule. get() does this on each request, while the
 * static proxy method takes values that are already resolved; both reject a null result.
 */
package com.belvevio.relaxandletgo.base.di;

import android.content.Context;

import com.belvevio.relaxandletgo.domain.firebase_tracking.FirebaseUsersRepo;
import com.belvevio.relaxandletgo.ui.home.fragments.achievments.parts.AchievementsController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AchievementsModule_ProvideAchievementsController$app_releaseFactory implements Factory<AchievementsController> {
  private final AchievementsModule module;

  /**
   * Its get() is called once per call to this factory's get(), not at construction.
   */
  private final Provider<Context> contextProvider;

  private final Provider<FirebaseUsersRepo> firebaseUsersRepoProvider;

  public AchievementsModule_ProvideAchievementsController$app_releaseFactory(AchievementsModule module,
      Provider<Context> contextProvider, Provider<FirebaseUsersRepo> firebaseUsersRepoProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.firebaseUsersRepoProvider = firebaseUsersRepoProvider;
  }

  @Override
  public AchievementsController get() {
    // The Context is resolved before the repo, because Java evaluates arguments left to right; a
    // null controller from the module ends in NullPointerException.
    return Preconditions.checkNotNull(
        module.provideAchievementsController$app_release(contextProvider.get(), firebaseUsersRepoProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AchievementsModule_ProvideAchievementsController$app_releaseFactory create(
      AchievementsModule module, Provider<Context> contextProvider,
      Provider<FirebaseUsersRepo> firebaseUsersRepoProvider) {
    return new AchievementsModule_ProvideAchievementsController$app_releaseFactory(module, contextProvider, firebaseUsersRepoProvider);
  }

  /**
   * Applies the same null rule as get(), for callers that supply the two dependencies directly.
   */
  public static AchievementsController proxyProvideAchievementsController$app_release(
      AchievementsModule instance, Context context, FirebaseUsersRepo firebaseUsersRepo) {
    return Preconditions.checkNotNull(
        instance.provideAchievementsController$app_release(context, firebaseUsersRepo), "Cannot return null from a non-@Nullable @Provides method");
  }
}
