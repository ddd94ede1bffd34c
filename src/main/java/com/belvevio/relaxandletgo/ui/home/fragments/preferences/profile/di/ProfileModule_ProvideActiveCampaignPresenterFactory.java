/*
 * Builds the active campaign presenter by passing a Context and an ActiveCampaignRepo, each taken
 * from its own provider, to ProfileModule.provideActiveCampaignPresenter. get() is the path used
 * through the Provider interface, while the static proxy takes arguments the caller already holds
 * and skips the providers; both reject a null result.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.preferences.profile.di;

import android.content.Context;

import com.belvevio.relaxandletgo.domain.welcome.ActiveCampaignRepo;
import com.belvevio.relaxandletgo.ui.welcome.ActiveCampaignContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProfileModule_ProvideActiveCampaignPresenterFactory implements Factory<ActiveCampaignContract.Presenter> {
  private final ProfileModule module;

  private final Provider<Context> contextProvider;

  private final Provider<ActiveCampaignRepo> activeCampaignRepoImplProvider;

  public ProfileModule_ProvideActiveCampaignPresenterFactory(ProfileModule module,
      Provider<Context> contextProvider,
      Provider<ActiveCampaignRepo> activeCampaignRepoImplProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.activeCampaignRepoImplProvider = activeCampaignRepoImplProvider;
  }

  @Override
  public ActiveCampaignContract.Presenter get() {
    // Java evaluates the arguments left to right, so the Context is fetched before the repo; each
    // get() asks the module again rather than reusing an earlier presenter, and a null return
    // throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideActiveCampaignPresenter(
            contextProvider.get(), activeCampaignRepoImplProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProfileModule_ProvideActiveCampaignPresenterFactory create(
      ProfileModule module,
      Provider<Context> contextProvider,
      Provider<ActiveCampaignRepo> activeCampaignRepoImplProvider) {
    return new ProfileModule_ProvideActiveCampaignPresenterFactory(
        module, contextProvider, activeCampaignRepoImplProvider);
  }

  public static ActiveCampaignContract.Presenter proxyProvideActiveCampaignPresenter(
      ProfileModule instance, Context context, ActiveCampaignRepo activeCampaignRepo) {
    return Preconditions.checkNotNull(
        instance.provideActiveCampaignPresenter(context, activeCampaignRepo),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
