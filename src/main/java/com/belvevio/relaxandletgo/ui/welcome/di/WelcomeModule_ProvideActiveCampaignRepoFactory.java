/*
 * Builds ActiveCampaignRepo objects by calling WelcomeModule.provideActiveCampaignRepo with a
 * Context and an ActiveCampaignAPI taken from two providers. get() asks both providers on every
 * call and then rejects a null result. create assembles the factory, and the static proxy makes
 * the same module call directly with given arguments.
 */
package com.belvevio.relaxandletgo.ui.welcome.di;

import android.content.Context;

import com.belvevio.relaxandletgo.domain.welcome.ActiveCampaignRepo;
import com.belvevio.relaxandletgo.network.ActiveCampaignAPI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WelcomeModule_ProvideActiveCampaignRepoFactory implements Factory<ActiveCampaignRepo> {
  private final WelcomeModule module;

  private final Provider<Context> contextProvider;

  /**
   * Its get() is called once for each repository this factory builds. Whether those repositories
   * share one API object depends on how this provider is set up.
   */
  private final Provider<ActiveCampaignAPI> activeCampaignAPIProvider;

  public WelcomeModule_ProvideActiveCampaignRepoFactory(WelcomeModule module,
      Provider<Context> contextProvider,
      Provider<ActiveCampaignAPI> activeCampaignAPIProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.activeCampaignAPIProvider = activeCampaignAPIProvider;
  }

  @Override
  public ActiveCampaignRepo get() {
    // The arguments are fetched left to right, context first. A null return from the module
    // becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideActiveCampaignRepo(contextProvider.get(), activeCampaignAPIProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static WelcomeModule_ProvideActiveCampaignRepoFactory create(WelcomeModule module,
      Provider<Context> contextProvider, Provider<ActiveCampaignAPI> activeCampaignAPIProvider) {
    return new WelcomeModule_ProvideActiveCampaignRepoFactory(module, contextProvider, activeCampaignAPIProvider);
  }

  public static ActiveCampaignRepo proxyProvideActiveCampaignRepo(WelcomeModule instance,
      Context context, ActiveCampaignAPI activeCampaignAPI) {
    // Lets code that already holds a Context and an API obtain a repository without providers,
    // with the same null rejection as get().
    return Preconditions.checkNotNull(instance.provideActiveCampaignRepo(context, activeCampaignAPI), "Cannot return null from a non-@Nullable @Provides method");
  }
}
