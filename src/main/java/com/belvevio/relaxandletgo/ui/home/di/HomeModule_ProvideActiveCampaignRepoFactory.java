/*
 * Dagger factory that supplies ActiveCampaignRepo by handing a Context and an ActiveCampaignAPI
 * from its providers to HomeModule.provideActiveCampaignRepo, refusing a null result.
 */
package com.belvevio.relaxandletgo.ui.home.di;

import android.content.Context;

import com.belvevio.relaxandletgo.domain.welcome.ActiveCampaignRepo;
import com.belvevio.relaxandletgo.network.ActiveCampaignAPI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HomeModule_ProvideActiveCampaignRepoFactory implements Factory<ActiveCampaignRepo> {
  private final HomeModule module;

  private final Provider<Context> contextProvider;

  private final Provider<ActiveCampaignAPI> activeCampaignAPIProvider;

  public HomeModule_ProvideActiveCampaignRepoFactory(HomeModule module,
      Provider<Context> contextProvider, Provider<ActiveCampaignAPI> activeCampaignAPIProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.activeCampaignAPIProvider = activeCampaignAPIProvider;
  }

  @Override
  public ActiveCampaignRepo get() {
    // Providers are resolved in argument order, context first, on every call; an exception from
    // either provider or from the module propagates to the caller, and a null return is turned
    // into a NullPointerException.
    return Preconditions.checkNotNull(
        module.provideActiveCampaignRepo(contextProvider.get(), activeCampaignAPIProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static HomeModule_ProvideActiveCampaignRepoFactory create(HomeModule module,
      Provider<Context> contextProvider, Provider<ActiveCampaignAPI> activeCampaignAPIProvider) {
    return new HomeModule_ProvideActiveCampaignRepoFactory(module, contextProvider, activeCampaignAPIProvider);
  }

  /** Proxies {@link HomeModule#provideActiveCampaignRepo(Context, ActiveCampaignAPI)}. */
  public static ActiveCampaignRepo proxyProvideActiveCampaignRepo(HomeModule instance,
      Context context, ActiveCampaignAPI activeCampaignAPI) {
    // Direct call for callers that already have both dependencies; same null check as get().
    return Preconditions.checkNotNull(
        instance.provideActiveCampaignRepo(context, activeCampaignAPI), "Cannot return null from a non-@Nullable @Provides method");
  }
}
