/*
 * Builds a BillingRepository for injection by reading a Context from its provider and passing it
 * to BillingModule.provideBillingRepository$app_release. The module and provider are stored at
 * construction and read on each get() call. This class keeps no repository instance of its own, so
 * whether calls share one is up to the module.
 */
package com.belvevio.relaxandletgo.base.di;

import android.content.Context;

import com.belvevio.relaxandletgo.domain.biling.BillingRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BillingModule_ProvideBillingRepository$app_releaseFactory implements Factory<BillingRepository> {
  private final BillingModule module;

  private final Provider<Context> contextProvider;

  public BillingModule_ProvideBillingRepository$app_releaseFactory(BillingModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public BillingRepository get() {
    // The Context is fetched only when get() runs, not when the factory is created. If the module
    // returns a null repository, this throws NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideBillingRepository$app_release(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static BillingModule_ProvideBillingRepository$app_releaseFactory create(
      BillingModule module, Provider<Context> contextProvider) {
    return new BillingModule_ProvideBillingRepository$app_releaseFactory(module, contextProvider);
  }

  public static BillingRepository proxyProvideBillingRepository$app_release(BillingModule instance,
      Context context) {
    return Preconditions.checkNotNull(instance.provideBillingRepository$app_release(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
