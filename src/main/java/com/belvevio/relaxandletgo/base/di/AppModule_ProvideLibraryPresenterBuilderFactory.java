/*
 * Provides the library presenter builder from AppModule as a ViewComponentBuilder<?, ?>. get()
 * obtains a LibraryComponent.Builder from its provider, passes it to the module and returns the
 * result, repeating both steps on every call because this class keeps no instance.
 */
package com.belvevio.relaxandletgo.base.di;

import com.belvevio.relaxandletgo.ui.home.fragments.library.di.LibraryComponent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideLibraryPresenterBuilderFactory implements Factory<ViewComponentBuilder<?, ?>> {
  private final AppModule module;

  private final Provider<LibraryComponent.Builder> builderProvider;

  public AppModule_ProvideLibraryPresenterBuilderFactory(AppModule module,
      Provider<LibraryComponent.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public ViewComponentBuilder<?, ?> get() {
    // If the module returns null, NullPointerException with the message below is thrown instead of
    // returning it.
    return Preconditions.checkNotNull(
        module.provideLibraryPresenterBuilder(builderProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideLibraryPresenterBuilderFactory create(AppModule module,
      Provider<LibraryComponent.Builder> builderProvider) {
    return new AppModule_ProvideLibraryPresenterBuilderFactory(module, builderProvider);
  }

  /**
   * Keeps the same null rule as get(), minus the provider lookup.
   */
  public static ViewComponentBuilder<?, ?> proxyProvideLibraryPresenterBuilder(AppModule instance,
      LibraryComponent.Builder builder) {
    return Preconditions.checkNotNull(
        instance.provideLibraryPresenterBuilder(builder), "Cannot return null from a non-@Nullable @Provides method");
  }
}
