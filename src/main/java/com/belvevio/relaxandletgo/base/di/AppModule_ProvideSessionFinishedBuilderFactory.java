/*
 * Hands a SessionFinishComponent.Builder to AppModule.provideSessionFinishedBuilder and returns
 * the resulting ViewComponentBuilder. The builder is taken from its provider on each get() call.
 * The factory keeps only the module and provider it was built with, and create() and the
 * constructor do nothing beyond storing them. proxyProvideSessionFinishedBuilder runs the same
 * module call with a builder passed in directly.
 */
package com.belvevio.relaxandletgo.base.di;

import com.belvevio.relaxandletgo.ui.session_finish.di.SessionFinishComponent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideSessionFinishedBuilderFactory implements Factory<ViewComponentBuilder<?, ?>> {
  private final AppModule module;

  private final Provider<SessionFinishComponent.Builder> builderProvider;

  public AppModule_ProvideSessionFinishedBuilderFactory(AppModule module,
      Provider<SessionFinishComponent.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public ViewComponentBuilder<?, ?> get() {
    // If the module returns null, it fails here with NullPointerException rather than later in the
    // code that receives the builder.
    return Preconditions.checkNotNull(module.provideSessionFinishedBuilder(builderProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideSessionFinishedBuilderFactory create(AppModule module,
      Provider<SessionFinishComponent.Builder> builderProvider) {
    return new AppModule_ProvideSessionFinishedBuilderFactory(module, builderProvider);
  }

  public static ViewComponentBuilder<?, ?> proxyProvideSessionFinishedBuilder(AppModule instance,
      SessionFinishComponent.Builder builder) {
    return Preconditions.checkNotNull(instance.provideSessionFinishedBuilder(builder), "Cannot return null from a non-@Nullable @Provides method");
  }
}
