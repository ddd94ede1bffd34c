/*
 * Makes AppModule's preferences presenter builder available as a ViewComponentBuilder<?, ?>. get()
 * pulls a PreferencesComponent.Builder from the provider, passes it to the module and returns the
 * result, while the static proxy takes such a builder directly; both throw on a null answer.
 */
package com.belvevio.relaxandletgo.base.di;

import com.belvevio.relaxandletgo.ui.home.fragments.preferences.preferences_list.di.PreferencesComponent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidePreferencesPresenterBuilderFactory implements Factory<ViewComponentBuilder<?, ?>> {
  private final AppModule module;

  /**
   * Resolved lazily, with one request per get() call and never in the constructor.
   */
  private final Provider<PreferencesComponent.Builder> builderProvider;

  public AppModule_ProvidePreferencesPresenterBuilderFactory(AppModule module,
      Provider<PreferencesComponent.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public ViewComponentBuilder<?, ?> get() {
    // The provider call runs before the module call; a null from the module throws
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.providePreferencesPresenterBuilder(builderProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvidePreferencesPresenterBuilderFactory create(AppModule module,
      Provider<PreferencesComponent.Builder> builderProvider) {
    return new AppModule_ProvidePreferencesPresenterBuilderFactory(module, builderProvider);
  }

  public static ViewComponentBuilder<?, ?> proxyProvidePreferencesPresenterBuilder(AppModule instance,
      PreferencesComponent.Builder builder) {
    return Preconditions.checkNotNull(
        instance.providePreferencesPresenterBuilder(builder), "Cannot return null from a non-@Nullable @Provides method");
  }
}
