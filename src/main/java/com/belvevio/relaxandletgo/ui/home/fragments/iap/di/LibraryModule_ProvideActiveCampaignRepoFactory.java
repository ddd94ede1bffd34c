/*
 * Builds an ActiveCampaignRepo through LibraryModule.provideActiveCampaignRepo from a Context and
 * an ActiveCampaignAPI. get() fetches both dependencies from their providers each time it is
 * called and checks the module's result for null. The static proxy method skips the providers and
 * applies the same check. The repo it yields is the type that
 * LibraryModule_ProvideActiveCampaignPresenterFactory consumes.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.iap.di;

import android.content.Context;

import com.belvevio.relaxandletgo.domain.welcome.ActiveCampaignRepo;
import com.belvevio.relaxandletgo.network.ActiveCampaignAPI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LibraryModule_ProvideActiveCampaignRepoFactory implements Factory<ActiveCampaignRepo> {
  private final LibraryModule module;

  private final Provider<Context> contextProvider;

  /**
   * Source of the ActiveCampaignAPI handed to the module; it is queried again on each get(), not
   * cached here.
   */
  private final Provider<ActiveCampaignAPI> activeCampaignAPIProvider;

  public LibraryModule_ProvideActiveCampaignRepoFactory(LibraryModule module,
      Provider<Context> contextProvider, Provider<ActiveCampaignAPI> activeCampaignAPIProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.activeCampaignAPIProvider = activeCampaignAPIProvider;
  }

  @Override
  public ActiveCampaignRepo get() {
    // A null from provideActiveCampaignRepo becomes a NullPointerException with this message
    // instead of reaching dependents that expect a repo.
    return Preconditions.checkNotNull(
        module.provideActiveCampaignRepo(contextProvider.get(), activeCampaignAPIProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static LibraryModule_ProvideActiveCampaignRepoFactory create(LibraryModule module,
      Provider<Context> contextProvider, Provider<ActiveCampaignAPI> activeCampaignAPIProvider) {
    return new LibraryModule_ProvideActiveCampaignRepoFactory(module, contextProvider, activeCampaignAPIProvider);
  }

  public static ActiveCampaignRepo proxyProvideActiveCampaignRepo(LibraryModule instance,
      Context context, ActiveCampaignAPI activeCampaignAPI) {
    // Applies the same null check as get() to arguments the caller supplies directly.
    return Preconditions.checkNotNull(
        instance.provideActiveCampaignRepo(context, activeCampaignAPI), "Cannot return null from a non-@Nullable @Provides method");
  }
}
