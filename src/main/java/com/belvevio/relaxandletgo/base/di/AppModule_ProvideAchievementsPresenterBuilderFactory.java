/*
 * Turns AppModule's achievements presenter builder method into a Factory that yields the builder
 * as a ViewComponentBuilder<?, ?>, the same wildcard type the other AppModule builder factories
 * return. Each get() takes an AchievementsComponent.Builder from the provider and hands it to the
 * module; nothing is cached between calls.
 */
package com.belvevio.relaxandletgo.base.di;

import com.belvevio.relaxandletgo.ui.home.fragments.achievments.di.AchievementsComponent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideAchievementsPresenterBuilderFactory implements Factory<ViewComponentBuilder<?, ?>> {
  private final AppModule module;

  /**
   * Read only inside get(), so a builder is requested on each lookup, not once at construction.
   */
  private final Provider<AchievementsComponent.Builder> builderProvider;

  public AppModule_ProvideAchievementsPresenterBuilderFactory(AppModule module,
      Provider<AchievementsComponent.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public ViewComponentBuilder<?, ?> get() {
    // A null from the module stops here with NullPointerException and the message below.
    return Preconditions.checkNotNull(
        module.provideAchievementsPresenterBuilder(builderProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideAchievementsPresenterBuilderFactory create(AppModule module,
      Provider<AchievementsComponent.Builder> builderProvider) {
    return new AppModule_ProvideAchievementsPresenterBuilderFactory(module, builderProvider);
  }

  public static ViewComponentBuilder<?, ?> proxyProvideAchievementsPresenterBuilder(AppModule instance,
      AchievementsComponent.Builder builder) {
    return Preconditions.checkNotNull(
        instance.provideAchievementsPresenterBuilder(builder), "Cannot return null from a non-@Nullable @Provides method");
  }
}
