/*
 * Wraps AppModule.provideShareBuilder as a Factory: get() obtains a ShareComponent.Builder from
 * the stored provider, passes it to the module and returns the ViewComponentBuilder it yields.
 * Nothing is cached, so repeated get() calls repeat both steps.
 */
package com.belvevio.relaxandletgo.base.di;

import com.belvevio.relaxandletgo.ui.home.fragments.preferences.share.di.ShareComponent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideShareBuilderFactory implements Factory<ViewComponentBuilder<?, ?>> {
  private final AppModule module;

  private final Provider<ShareComponent.Builder> builderProvider;

  public AppModule_ProvideShareBuilderFactory(AppModule module,
      Provider<ShareComponent.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public ViewComponentBuilder<?, ?> get() {
    return Preconditions.checkNotNull(module.provideShareBuilder(builderProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideShareBuilderFactory create(AppModule module,
      Provider<ShareComponent.Builder> builderProvider) {
    return new AppModule_ProvideShareBuilderFactory(module, builderProvider);
  }

  /**
   * Makes the same module call with the same null check as get(), but uses a builder supplied by
   * the caller instead of one taken from a provider.
   */
  public static ViewComponentBuilder<?, ?> proxyProvideShareBuilder(AppModule instance,
      ShareComponent.Builder builder) {
    return Preconditions.checkNotNull(instance.provideShareBuilder(builder), "Cannot return null from a non-@Nullable @Provides method");
  }
}
