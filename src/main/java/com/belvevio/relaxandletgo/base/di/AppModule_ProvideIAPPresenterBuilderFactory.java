/*
 * Delivers AppModule's IAP presenter builder under the ViewComponentBuilder<?, ?> type. On each
 * get() an IAPComponent.Builder is pulled from the provider and given to
 * provideIAPPresenterBuilder, and the return value is checked for null before it leaves.
 */
package com.belvevio.relaxandletgo.base.di;

import com.belvevio.relaxandletgo.ui.home.fragments.iap.di.IAPComponent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideIAPPresenterBuilderFactory implements Factory<ViewComponentBuilder<?, ?>> {
  private final AppModule module;

  /**
   * Not resolved at construction; get() asks it once per call.
   */
  private final Provider<IAPComponent.Builder> builderProvider;

  public AppModule_ProvideIAPPresenterBuilderFactory(AppModule module,
      Provider<IAPComponent.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public ViewComponentBuilder<?, ?> get() {
    // A null from the module becomes a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideIAPPresenterBuilder(builderProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideIAPPresenterBuilderFactory create(AppModule module,
      Provider<IAPComponent.Builder> builderProvider) {
    return new AppModule_ProvideIAPPresenterBuilderFactory(module, builderProvider);
  }

  /**
   * Serves callers that already hold the builder.
   */
  public static ViewComponentBuilder<?, ?> proxyProvideIAPPresenterBuilder(AppModule instance,
      IAPComponent.Builder builder) {
    return Preconditions.checkNotNull(
        instance.provideIAPPresenterBuilder(builder), "Cannot return null from a non-@Nullable @Provides method");
  }
}
