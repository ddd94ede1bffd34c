/*
 * Builds the debug screen's presenter on demand. get() takes a Context and a BillingRepository
 * from their providers and hands them to DebugModule.providePresenter, refusing a null result.
 * create and the static proxy offer the same path, with or without providers.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.preferences.debug.di;

import android.content.Context;

import com.belvevio.relaxandletgo.domain.biling.BillingRepository;
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.debug.DebugContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DebugModule_ProvidePresenterFactory implements Factory<DebugContract.Presenter> {
  private final DebugModule module;

  private final Provider<Context> contextProvider;

  private final Provider<BillingRepository> billingRepositoryProvider;

  public DebugModule_ProvidePresenterFactory(DebugModule module,
      Provider<Context> contextProvider,
      Provider<BillingRepository> billingRepositoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.billingRepositoryProvider = billingRepositoryProvider;
  }

  @Override
  public DebugContract.Presenter get() {
    return Preconditions.checkNotNull(
            module.providePresenter(contextProvider.get(), billingRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DebugModule_ProvidePresenterFactory create(DebugModule module,
      Provider<Context> contextProvider,
      Provider<BillingRepository> billingRepositoryProvider) {
    return new DebugModule_ProvidePresenterFactory(module, contextProvider, billingRepositoryProvider);
  }

  /**
   * Same null rule as get(), for callers that already hold the module and both objects.
   */
  public static DebugContract.Presenter proxyProvidePresenter(DebugModule instance, Context context,
      BillingRepository billingRepository) {
    return Preconditions.checkNotNull(
            instance.providePresenter(context, billingRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
