/*
 * Supplies the profile builder produced by AppModule as a ViewComponentBuilder<?, ?>. A
 * ProfileComponent.Builder is fetched from the provider on every get() and passed to
 * provideProfileBuilder, and only a non-null result is returned.
 */
package com.belvevio.relaxandletgo.base.di;

import com.belvevio.relaxandletgo.ui.home.fragments.preferences.profile.di.ProfileComponent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideProfileBuilderFactory implements Factory<ViewComponentBuilder<?, ?>> {
  private final AppModule module;

  private final Provider<ProfileComponent.Builder> builderProvider;

  public AppModule_ProvideProfileBuilderFactory(AppModule module,
      Provider<ProfileComponent.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public ViewComponentBuilder<?, ?> get() {
    // A null module result throws NullPointerException carrying the message below.
    return Preconditions.checkNotNull(
        module.provideProfileBuilder(builderProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideProfileBuilderFactory create(AppModule module,
      Provider<ProfileComponent.Builder> builderProvider) {
    // Just stores the two arguments for later get() calls.
    return new AppModule_ProvideProfileBuilderFactory(module, builderProvider);
  }

  /**
   * Applies the same null check to a builder given by the caller.
   */
  public static ViewComponentBuilder<?, ?> proxyProvideProfileBuilder(AppModule instance,
      ProfileComponent.Builder builder) {
    return Preconditions.checkNotNull(
        instance.provideProfileBuilder(builder), "Cannot return null from a non-@Nullable @Provides method");
  }
}
