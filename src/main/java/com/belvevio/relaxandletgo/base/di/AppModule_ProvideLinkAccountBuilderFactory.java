/*
 * Yields the link-account builder from AppModule, typed as ViewComponentBuilder<?, ?>. get()
 * resolves a LinkAccountComponent.Builder from the link_account package, hands it to
 * provideLinkAccountBuilder and null-checks the answer; the static proxy repeats this for a
 * builder supplied by the caller.
 */
package com.belvevio.relaxandletgo.base.di;

import com.belvevio.relaxandletgo.ui.home.fragments.preferences.link_account.fragments.link_account.di.LinkAccountComponent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideLinkAccountBuilderFactory implements Factory<ViewComponentBuilder<?, ?>> {
  private final AppModule module;

  /**
   * This is a different type from the LinkAccountComponent.Builder of the link_email package,
   * despite the same simple name.
   */
  private final Provider<LinkAccountComponent.Builder> builderProvider;

  public AppModule_ProvideLinkAccountBuilderFactory(AppModule module,
      Provider<LinkAccountComponent.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public ViewComponentBuilder<?, ?> get() {
    // Each call reaches the provider and the module again; a null result throws
    // NullPointerException.
    return Preconditions.checkNotNull(
        module.provideLinkAccountBuilder(builderProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideLinkAccountBuilderFactory create(AppModule module,
      Provider<LinkAccountComponent.Builder> builderProvider) {
    return new AppModule_ProvideLinkAccountBuilderFactory(module, builderProvider);
  }

  public static ViewComponentBuilder<?, ?> proxyProvideLinkAccountBuilder(AppModule instance,
      LinkAccountComponent.Builder builder) {
    return Preconditions.checkNotNull(
        instance.provideLinkAccountBuilder(builder), "Cannot return null from a non-@Nullable @Provides method");
  }
}
