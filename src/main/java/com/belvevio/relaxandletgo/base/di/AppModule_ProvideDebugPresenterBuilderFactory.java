/*
 * Wraps AppModule's debug presenter builder method as a Factory of ViewComponentBuilder<?, ?>. A
 * DebugComponent.Builder comes from the injected provider on each get() and goes straight into the
 * module, whose answer is null-checked before it is returned.
 */
package com.belvevio.relaxandletgo.base.di;

import com.belvevio.relaxandletgo.ui.home.fragments.preferences.debug.di.DebugComponent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideDebugPresenterBuilderFactory implements Factory<ViewComponentBuilder<?, ?>> {
  private final AppModule module;

  private final Provider<DebugComponent.Builder> builderProvider;

  public AppModule_ProvideDebugPresenterBuilderFactory(AppModule module,
      Provider<DebugComponent.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public ViewComponentBuilder<?, ?> get() {
    return Preconditions.checkNotNull(
        module.provideDebugPresenterBuilder(builderProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideDebugPresenterBuilderFactory create(AppModule module,
      Provider<DebugComponent.Builder> builderProvider) {
    // Only stores its arguments; neither the provider nor the module is touched until get() runs.
    return new AppModule_ProvideDebugPresenterBuilderFactory(module, builderProvider);
  }

  public static ViewComponentBuilder<?, ?> proxyProvideDebugPresenterBuilder(AppModule instance,
      DebugComponent.Builder builder) {
    // Gives a direct route for a caller that holds a DebugComponent.Builder, with the same null
    // rule.
    return Preconditions.checkNotNull(
        instance.provideDebugPresenterBuilder(builder), "Cannot return null from a non-@Nullable @Provides method");
  }
}
