/*
 * Exposes AppModule's reminders builder as a ViewComponentBuilder<?, ?>, the type it shares with
 * the add-reminders factory. get() resolves a RemindersComponent.Builder and sends it to
 * provideRemindersBuilder each time; the proxy method does the same for a supplied builder.
 */
package com.belvevio.relaxandletgo.base.di;

import com.belvevio.relaxandletgo.ui.home.fragments.preferences.reminders.di.RemindersComponent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideRemindersBuilderFactory implements Factory<ViewComponentBuilder<?, ?>> {
  private final AppModule module;

  /**
   * Asked for a builder on every get(); no single instance is held here.
   */
  private final Provider<RemindersComponent.Builder> builderProvider;

  public AppModule_ProvideRemindersBuilderFactory(AppModule module,
      Provider<RemindersComponent.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public ViewComponentBuilder<?, ?> get() {
    // A null from the module throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideRemindersBuilder(builderProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideRemindersBuilderFactory create(AppModule module,
      Provider<RemindersComponent.Builder> builderProvider) {
    return new AppModule_ProvideRemindersBuilderFactory(module, builderProvider);
  }

  public static ViewComponentBuilder<?, ?> proxyProvideRemindersBuilder(AppModule instance,
      RemindersComponent.Builder builder) {
    return Preconditions.checkNotNull(
        instance.provideRemindersBuilder(builder), "Cannot return null from a non-@Nullable @Provides method");
  }
}
