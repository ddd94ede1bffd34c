/*
 * Hands out the favorites builder from AppModule as a ViewComponentBuilder<?, ?>. Every get()
 * resolves a FavoritesComponent.Builder, passes it to provideFavoritesBuilder and returns the
 * result only if it is non-null.
 */
package com.belvevio.relaxandletgo.base.di;

import com.belvevio.relaxandletgo.ui.home.fragments.browse.favorites.di.FavoritesComponent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideFavoritesBuilderFactory implements Factory<ViewComponentBuilder<?, ?>> {
  private final AppModule module;

  /**
   * Queried anew on each get(), so a provider that yields new builders gives each lookup its own.
   */
  private final Provider<FavoritesComponent.Builder> builderProvider;

  public AppModule_ProvideFavoritesBuilderFactory(AppModule module,
      Provider<FavoritesComponent.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public ViewComponentBuilder<?, ?> get() {
    // A null from the module raises NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideFavoritesBuilder(builderProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideFavoritesBuilderFactory create(AppModule module,
      Provider<FavoritesComponent.Builder> builderProvider) {
    return new AppModule_ProvideFavoritesBuilderFactory(module, builderProvider);
  }

  /**
   * Makes the same call without the provider step.
   */
  public static ViewComponentBuilder<?, ?> proxyProvideFavoritesBuilder(AppModule instance,
      FavoritesComponent.Builder builder) {
    return Preconditions.checkNotNull(
        instance.provideFavoritesBuilder(builder), "Cannot return null from a non-@Nullable @Provides method");
  }
}
