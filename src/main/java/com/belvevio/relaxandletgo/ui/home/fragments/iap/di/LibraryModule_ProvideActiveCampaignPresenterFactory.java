/*
 * Builds an ActiveCampaignPresenterImpl by calling LibraryModule.provideActiveCampaignPresenter
 * with a Context and an ActiveCampaignRepo. get() pulls both values from their providers on every
 * call, so each call runs the module method again. proxyProvideActiveCampaignPresenter does the
 * same with arguments already in hand. Both paths reject a null result from the module. create is
 * only a static shortcut for the constructor.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.iap.di;

import android.content.Context;

import com.belvevio.relaxandletgo.domain.welcome.ActiveCampaignRepo;
import com.belvevio.relaxandletgo.ui.welcome.ActiveCampaignPresenterImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LibraryModule_ProvideActiveCampaignPresenterFactory implements Factory<ActiveCampaignPresenterImpl> {
  /**
   * The module instance whose provideActiveCampaignPresenter method does the real construction;
   * this class adds only argument lookup and the null check.
   */
  private final LibraryModule module;

  private final Provider<Context> contextProvider;

  private final Provider<ActiveCampaignRepo> activeCampaignRepoImplProvider;

  public LibraryModule_ProvideActiveCampaignPresenterFactory(LibraryModule module,
      Provider<Context> contextProvider,
      Provider<ActiveCampaignRepo> activeCampaignRepoImplProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.activeCampaignRepoImplProvider = activeCampaignRepoImplProvider;
  }

  @Override
  public ActiveCampaignPresenterImpl get() {
    // Java evaluates arguments left to right, so the Context provider runs before the repo
    // provider; if the module returns null, checkNotNull throws a NullPointerException with the
    // given message.
    return Preconditions.checkNotNull(
        module.provideActiveCampaignPresenter(contextProvider.get(), activeCampaignRepoImplProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static LibraryModule_ProvideActiveCampaignPresenterFactory create(LibraryModule module,
      Provider<Context> contextProvider,
      Provider<ActiveCampaignRepo> activeCampaignRepoImplProvider) {
    return new LibraryModule_ProvideActiveCampaignPresenterFactory(module, contextProvider, activeCampaignRepoImplProvider);
  }

  public static ActiveCampaignPresenterImpl proxyProvideActiveCampaignPresenter(
      LibraryModule instance, Context context, ActiveCampaignRepo activeCampaignRepoImpl) {
    // Same null rule as get(), but with no provider lookups, so the caller decides which instances
    // are passed in.
    return Preconditions.checkNotNull(
        instance.provideActiveCampaignPresenter(context, activeCampaignRepoImpl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
