/*
 * Dagger factory that builds ActiveCampaignPresenterImpl by pulling a Context and an
 * ActiveCampaignRepo from their providers and passing them to
 * HomeModule.provideActiveCampaignPresenter. The static proxy method makes the same module call
 * for code that already holds the dependencies, and both paths reject a null result.
 */
package com.belvevio.relaxandletgo.ui.home.di;

import android.content.Context;

import com.belvevio.relaxandletgo.domain.welcome.ActiveCampaignRepo;
import com.belvevio.relaxandletgo.ui.welcome.ActiveCampaignPresenterImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HomeModule_ProvideActiveCampaignPresenterFactory implements Factory<ActiveCampaignPresenterImpl> {
  private final HomeModule module;

  private final Provider<Context> contextProvider;

  private final Provider<ActiveCampaignRepo> activeCampaignRepoImplProvider;

  public HomeModule_ProvideActiveCampaignPresenterFactory(HomeModule module,
      Provider<Context> contextProvider,
      Provider<ActiveCampaignRepo> activeCampaignRepoImplProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.activeCampaignRepoImplProvider = activeCampaignRepoImplProvider;
  }

  @Override
  public ActiveCampaignPresenterImpl get() {
    // Each get() resolves both providers again before delegating, so the module decides whether a
    // new presenter is created; a null from the module becomes a NullPointerException carrying the
    // message below.
    return Preconditions.checkNotNull(
        module.provideActiveCampaignPresenter(contextProvider.get(), activeCampaignRepoImplProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static HomeModule_ProvideActiveCampaignPresenterFactory create(HomeModule module,
      Provider<Context> contextProvider,
      Provider<ActiveCampaignRepo> activeCampaignRepoImplProvider) {
    return new HomeModule_ProvideActiveCampaignPresenterFactory(module, contextProvider, activeCampaignRepoImplProvider);
  }

  /** Proxies {@link HomeModule#provideActiveCampaignPresenter(Context, ActiveCampaignRepo)}. */
  public static ActiveCampaignPresenterImpl proxyProvideActiveCampaignPresenter(
      HomeModule instance, Context context, ActiveCampaignRepo activeCampaignRepo) {
    // Skips the providers entirely but keeps the same null check as get().
    return Preconditions.checkNotNull(
        instance.provideActiveCampaignPresenter(context, activeCampaignRepo), "Cannot return null from a non-@Nullable @Provides method");
  }
}
