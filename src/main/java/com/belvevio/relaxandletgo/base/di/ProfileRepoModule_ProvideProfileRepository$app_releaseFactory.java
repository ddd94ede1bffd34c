/*
 * Provides a ProfileRepo for injection: get() takes a Context from the stored provider, passes it
 * to ProfileRepoModule.provideProfileRepository$app_release and returns the module's result after
 * a null check. Nothing is cached in the factory. The static proxy lets a caller that holds a
 * module and a Context make the same checked call without a provider.
 */
package com.belvevio.relaxandletgo.base.di;

import android.content.Context;

import com.belvevio.relaxandletgo.domain.profile.ProfileRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProfileRepoModule_ProvideProfileRepository$app_releaseFactory implements Factory<ProfileRepo> {
  private final ProfileRepoModule module;

  private final Provider<Context> contextProvider;

  public ProfileRepoModule_ProvideProfileRepository$app_releaseFactory(ProfileRepoModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ProfileRepo get() {
    // Throws NullPointerException with this message when the module returns null.
    return Preconditions.checkNotNull(module.provideProfileRepository$app_release(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProfileRepoModule_ProvideProfileRepository$app_releaseFactory create(
      ProfileRepoModule module, Provider<Context> contextProvider) {
    return new ProfileRepoModule_ProvideProfileRepository$app_releaseFactory(module, contextProvider);
  }

  public static ProfileRepo proxyProvideProfileRepository$app_release(ProfileRepoModule instance,
      Context context) {
    return Preconditions.checkNotNull(instance.provideProfileRepository$app_release(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
