/*
 * Turns a SearchComponent.Builder into a ViewComponentBuilder for the Dagger graph by passing it
 * to AppModule.provideSearchPresenterBuilder. No result is stored, so each get() call asks the
 * builder provider and the module again. The static proxy makes the same module call for a caller
 * that already holds both objects.
 */
package com.belvevio.relaxandletgo.base.di;

import com.belvevio.relaxandletgo.ui.home.fragments.search.search_list.di.SearchComponent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideSearchPresenterBuilderFactory implements Factory<ViewComponentBuilder<?, ?>> {
  private final AppModule module;

  private final Provider<SearchComponent.Builder> builderProvider;

  public AppModule_ProvideSearchPresenterBuilderFactory(AppModule module,
      Provider<SearchComponent.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public ViewComponentBuilder<?, ?> get() {
    // The builder provider is read only here, at call time. If the module returns null, this
    // throws NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideSearchPresenterBuilder(builderProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideSearchPresenterBuilderFactory create(AppModule module,
      Provider<SearchComponent.Builder> builderProvider) {
    return new AppModule_ProvideSearchPresenterBuilderFactory(module, builderProvider);
  }

  public static ViewComponentBuilder<?, ?> proxyProvideSearchPresenterBuilder(AppModule instance,
      SearchComponent.Builder builder) {
    return Preconditions.checkNotNull(instance.provideSearchPresenterBuilder(builder), "Cannot return null from a non-@Nullable @Provides method");
  }
}
