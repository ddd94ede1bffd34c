/*
 * Produces a FirebaseUsersRepo for injection by passing a Context from its provider to
 * FirebaseTrackingModule.provideFirebaseUsersRepo$app_release. The constructor and create() only
 * store the module and provider. Each get() call asks both again and keeps no result.
 */
package com.belvevio.relaxandletgo.base.di;

import android.content.Context;

import com.belvevio.relaxandletgo.domain.firebase_tracking.FirebaseUsersRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FirebaseTrackingModule_ProvideFirebaseUsersRepo$app_releaseFactory implements Factory<FirebaseUsersRepo> {
  private final FirebaseTrackingModule module;

  private final Provider<Context> contextProvider;

  public FirebaseTrackingModule_ProvideFirebaseUsersRepo$app_releaseFactory(
      FirebaseTrackingModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public FirebaseUsersRepo get() {
    // A null repo from the module becomes a NullPointerException here, so this path never hands
    // null to the code being injected.
    return Preconditions.checkNotNull(module.provideFirebaseUsersRepo$app_release(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FirebaseTrackingModule_ProvideFirebaseUsersRepo$app_releaseFactory create(
      FirebaseTrackingModule module, Provider<Context> contextProvider) {
    return new FirebaseTrackingModule_ProvideFirebaseUsersRepo$app_releaseFactory(module, contextProvider);
  }

  public static FirebaseUsersRepo proxyProvideFirebaseUsersRepo$app_release(
      FirebaseTrackingModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideFirebaseUsersRepo$app_release(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
