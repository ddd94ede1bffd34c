/*
 * Yields AppModule's link-email builder as a ViewComponentBuilder<?, ?>. Its builder type is the
 * LinkAccountComponent.Builder imported from the link_email package, not the one in link_account,
 * so changing that import changes which component type is wired here. Each get() resolves that
 * builder and passes it to provideLinkEmailBuilder.
 */
package com.belvevio.relaxandletgo.base.di;

import com.belvevio.relaxandletgo.ui.home.fragments.preferences.link_account.fragments.link_email.di.LinkAccountComponent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideLinkEmailBuilderFactory implements Factory<ViewComponentBuilder<?, ?>> {
  private final AppModule module;

  private final Provider<LinkAccountComponent.Builder> builderProvider;

  public AppModule_ProvideLinkEmailBuilderFactory(AppModule module,
      Provider<LinkAccountComponent.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public ViewComponentBuilder<?, ?> get() {
    // The module's answer is checked, and null throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideLinkEmailBuilder(builderProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideLinkEmailBuilderFactory create(AppModule module,
      Provider<LinkAccountComponent.Builder> builderProvider) {
    return new AppModule_ProvideLinkEmailBuilderFactory(module, builderProvider);
  }

  /**
   * Skips only the provider step.
   */
  public static ViewComponentBuilder<?, ?> proxyProvideLinkEmailBuilder(AppModule instance,
      LinkAccountComponent.Builder builder) {
    return Preconditions.checkNotNull(
        instance.provideLinkEmailBuilder(builder), "Cannot return null from a non-@Nullable @Provides method");
  }
}
