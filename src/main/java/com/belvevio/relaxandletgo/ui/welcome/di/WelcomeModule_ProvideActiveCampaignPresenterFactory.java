/*
 * Builds ActiveCampaignContract.Presenter objects through
 * WelcomeModule.provideActiveCampaignPresenter. get() pulls a Context and an ActiveCampaignRepo
 * from two providers and passes both to the module in that order. It then refuses a null result.
 * create wraps the module and providers, and the static proxy makes the same call with values the
 * caller already has.
 */
package com.belvevio.relaxandletgo.ui.welcome.di;

import android.content.Context;

import com.belvevio.relaxandletgo.domain.welcome.ActiveCampaignRepo;
import com.belvevio.relaxandletgo.ui.welcome.ActiveCampaignContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WelcomeModule_ProvideActiveCampaignPresenterFactory implements Factory<ActiveCampaignContract.Presenter> {
  private final WelcomeModule module;

  private final Provider<Context> contextProvider;

  /**
   * This provider supplies the repository argument on each get(), so every presenter built here
   * receives whatever repository instance this provider returns at that moment.
   */
  private final Provider<ActiveCampaignRepo> activeCampaignRepoImplProvider;

  public WelcomeModule_ProvideActiveCampaignPresenterFactory(WelcomeModule module,
      Provider<Context> contextProvider,
      Provider<ActiveCampaignRepo> activeCampaignRepoImplProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.activeCampaignRepoImplProvider = activeCampaignRepoImplProvider;
  }

  @Override
  public ActiveCampaignContract.Presenter get() {
    // The Context provider is asked before the repository provider. If the module returns null,
    // checkNotNull throws a NullPointerException with this message rather than handing null to the
    // caller.
    return Preconditions.checkNotNull(module.provideActiveCampaignPresenter(contextProvider.get(), activeCampaignRepoImplProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static WelcomeModule_ProvideActiveCampaignPresenterFactory create(WelcomeModule module,
      Provider<Context> contextProvider,
      Provider<ActiveCampaignRepo> activeCampaignRepoImplProvider) {
    return new WelcomeModule_ProvideActiveCampaignPresenterFactory(module, contextProvider, activeCampaignRepoImplProvider);
  }

  public static ActiveCampaignContract.Presenter proxyProvideActiveCampaignPresenter(
      WelcomeModule instance, Context context, ActiveCampaignRepo activeCampaignRepoImpl) {
    // The same null rejection as get() applies, but the caller picks the context and repository
    // and no provider is consulted.
    return Preconditions.checkNotNull(instance.provideActiveCampaignPresenter(context, activeCampaignRepoImpl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
