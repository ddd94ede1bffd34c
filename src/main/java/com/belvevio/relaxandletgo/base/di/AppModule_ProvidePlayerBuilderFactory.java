/*
 * Gives out the player builder from AppModule under the ViewComponentBuilder<?, ?> type. Each
 * get() takes a PlayerComponent.Builder from the provider, runs it through providePlayerBuilder
 * and refuses a null result.
 */
package com.belvevio.relaxandletgo.base.di;

import com.belvevio.relaxandletgo.ui.player.di.PlayerComponent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidePlayerBuilderFactory implements Factory<ViewComponentBuilder<?, ?>> {
  private final AppModule module;

  private final Provider<PlayerComponent.Builder> builderProvider;

  public AppModule_ProvidePlayerBuilderFactory(AppModule module,
      Provider<PlayerComponent.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public ViewComponentBuilder<?, ?> get() {
    // Nothing is cached, so repeated lookups call the provider and the module again; null ends in
    // NullPointerException.
    return Preconditions.checkNotNull(
        module.providePlayerBuilder(builderProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvidePlayerBuilderFactory create(AppModule module,
      Provider<PlayerComponent.Builder> builderProvider) {
    // Only keeps references; no builder is requested until get().
    return new AppModule_ProvidePlayerBuilderFactory(module, builderProvider);
  }

  public static ViewComponentBuilder<?, ?> proxyProvidePlayerBuilder(AppModule instance,
      PlayerComponent.Builder builder) {
    return Preconditions.checkNotNull(
        instance.providePlayerBuilder(builder), "Cannot return null from a non-@Nullable @Provides method");
  }
}
