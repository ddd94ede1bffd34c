/*
 * Exposes AppModule's add-reminders builder as a ViewComponentBuilder<?, ?> through a Factory.
 * get() asks the provider for an AddRemindersComponent.Builder and passes it to
 * provideAddRemindersBuilder on every call, with no caching; the static proxy does the same for a
 * builder the caller already holds.
 */
package com.belvevio.relaxandletgo.base.di;

import com.belvevio.relaxandletgo.ui.home.fragments.preferences.reminders.addReminders.di.AddRemindersComponent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideAddRemindersBuilderFactory implements Factory<ViewComponentBuilder<?, ?>> {
  private final AppModule module;

  private final Provider<AddRemindersComponent.Builder> builderProvider;

  public AppModule_ProvideAddRemindersBuilderFactory(AppModule module,
      Provider<AddRemindersComponent.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public ViewComponentBuilder<?, ?> get() {
    // The module's result must be non-null; otherwise NullPointerException carries the message
    // below.
    return Preconditions.checkNotNull(
        module.provideAddRemindersBuilder(builderProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideAddRemindersBuilderFactory create(AppModule module,
      Provider<AddRemindersComponent.Builder> builderProvider) {
    return new AppModule_ProvideAddRemindersBuilderFactory(module, builderProvider);
  }

  /**
   * Skips the provider but keeps the null check of get().
   */
  public static ViewComponentBuilder<?, ?> proxyProvideAddRemindersBuilder(AppModule instance,
      AddRemindersComponent.Builder builder) {
    return Preconditions.checkNotNull(
        instance.provideAddRemindersBuilder(builder), "Cannot return null from a non-@Nullable @Provides method");
  }
}
