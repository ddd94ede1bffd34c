/*
 * Supplies an ActiveCampaignRepo by passing a Context and an ActiveCampaignAPI from their
 * providers to ProfileModule.provideActiveCampaignRepo. The constructor and create() only store
 * the module and the providers, so no repo is built until get() or the static proxy runs.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.preferences.profile.di;

import android.content.Context;

import com.belvevio.relaxandletgo.domain.welcome.ActiveCampaignRepo;
import com.belvevio.relaxandletgo.network.ActiveCampaignAPI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProfileModule_ProvideActiveCampaignRepoFactory implements Factory<ActiveCampaignRepo> {
  private final ProfileModule module;

  private final Provider<Context> contextProvider;

  private final Provider<ActiveCampaignAPI> activeCampaignAPIProvider;

  public ProfileModule_ProvideActiveCampaignRepoFactory(ProfileModule module,
      Provider<Context> contextProvider, Provider<ActiveCampaignAPI> activeCampaignAPIProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.activeCampaignAPIProvider = activeCampaignAPIProvider;
  }

  @Override
  public ActiveCampaignRepo get() {
    // Every call reaches the module afresh, fetching the Context first and then the API, and a
    // null repo ends in a NullPointerException instead of being returned.
    return Preconditions.checkNotNull(
        module.provideActiveCampaignRepo(contextProvider.get(), activeCampaignAPIProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProfileModule_ProvideActiveCampaignRepoFactory create(ProfileModule module,
      Provider<Context> contextProvider, Provider<ActiveCampaignAPI> activeCampaignAPIProvider) {
    return new ProfileModule_ProvideActiveCampaignRepoFactory(module, contextProvider, activeCampaignAPIProvider);
  }

  public static ActiveCampaignRepo proxyProvideActiveCampaignRepo(ProfileModule instance,
      Context context, ActiveCampaignAPI activeCampaignAPI) {
    // Applies the same null rule as get(), for callers that already hold both arguments.
    return Preconditions.checkNotNull(
        instance.provideActiveCampaignRepo(context, activeCampaignAPI),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
