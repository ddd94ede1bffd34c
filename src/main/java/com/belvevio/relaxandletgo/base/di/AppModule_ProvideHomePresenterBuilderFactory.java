/*
 * Supplies the home presenter builder made by AppModule, typed as ViewComponentBuilder<?, ?>.
 * get() fetches a HomeComponent.Builder from its provider and forwards it to the module each time
 * it is called; the module's answer must not be null.
 */
package com.belvevio.relaxandletgo.base.di;

import com.belvevio.relaxandletgo.ui.home.di.HomeComponent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideHomePresenterBuilderFactory implements Factory<ViewComponentBuilder<?, ?>> {
  private final AppModule module;

  private final Provider<HomeComponent.Builder> builderProvider;

  public AppModule_ProvideHomePresenterBuilderFactory(AppModule module,
      Provider<HomeComponent.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public ViewComponentBuilder<?, ?> get() {
    // The provider is called first, then the module; a null result fails with
    // NullPointerException.
    return Preconditions.checkNotNull(
        module.provideHomePresenterBuilder(builderProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideHomePresenterBuilderFactory create(AppModule module,
      Provider<HomeComponent.Builder> builderProvider) {
    return new AppModule_ProvideHomePresenterBuilderFactory(module, builderProvider);
  }

  /**
   * Takes a ready HomeComponent.Builder instead of a provider; the null rule stays.
   */
  public static ViewComponentBuilder<?, ?> proxyProvideHomePresenterBuilder(AppModule instance,
      HomeComponent.Builder builder) {
    return Preconditions.checkNotNull(
        instance.provideHomePresenterBuilder(builder), "Cannot return null from a non-@Nullable @Provides method");
  }
}
