/*
 * Feeds a WelcomeComponent.Builder from its provider into AppModule.provideWelcomePresenterBuilder
 * and returns the result as a ViewComponentBuilder with both type arguments left as wildcards. The
 * factory stores only its module and provider, so every get() call repeats this work.
 */
package com.belvevio.relaxandletgo.base.di;

import com.belvevio.relaxandletgo.ui.welcome.di.WelcomeComponent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideWelcomePresenterBuilderFactory implements Factory<ViewComponentBuilder<?, ?>> {
  private final AppModule module;

  private final Provider<WelcomeComponent.Builder> builderProvider;

  public AppModule_ProvideWelcomePresenterBuilderFactory(AppModule module,
      Provider<WelcomeComponent.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public ViewComponentBuilder<?, ?> get() {
    return Preconditions.checkNotNull(module.provideWelcomePresenterBuilder(builderProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideWelcomePresenterBuilderFactory create(AppModule module,
      Provider<WelcomeComponent.Builder> builderProvider) {
    return new AppModule_ProvideWelcomePresenterBuilderFactory(module, builderProvider);
  }

  /**
   * For callers that already hold the module and a builder: it skips the provider but keeps the
   * same null check, which throws NullPointerException on a null result.
   */
  public static ViewComponentBuilder<?, ?> proxyProvideWelcomePresenterBuilder(AppModule instance,
      WelcomeComponent.Builder builder) {
    return Preconditions.checkNotNull(instance.provideWelcomePresenterBuilder(builder), "Cannot return null from a non-@Nullable @Provides method");
  }
}
