/*
 * Supplies the link_email screen's presenter. get() feeds a Context and a ProfileRepo from their
 * providers to this package's LinkAccountModule.providePresenter and refuses a null result. The
 * imports tie it to the link_email LinkAccountContract rather than the same-named link_account
 * one.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.preferences.link_account.fragments.link_email.di;

import android.content.Context;

import com.belvevio.relaxandletgo.domain.profile.ProfileRepo;
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.link_account.fragments.link_email.LinkAccountContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LinkAccountModule_ProvidePresenterFactory implements Factory<LinkAccountContract.Presenter> {
  /**
   * The module that builds the presenter; it is fixed at construction and reused by each get().
   */
  private final LinkAccountModule module;

  private final Provider<Context> contextProvider;

  private final Provider<ProfileRepo> profileRepoProvider;

  public LinkAccountModule_ProvidePresenterFactory(LinkAccountModule module,
      Provider<Context> contextProvider,
      Provider<ProfileRepo> profileRepoProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.profileRepoProvider = profileRepoProvider;
  }

  @Override
  public LinkAccountContract.Presenter get() {
    return Preconditions.checkNotNull(
            module.providePresenter(contextProvider.get(), profileRepoProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static LinkAccountModule_ProvidePresenterFactory create(LinkAccountModule module,
      Provider<Context> contextProvider,
      Provider<ProfileRepo> profileRepoProvider) {
    return new LinkAccountModule_ProvidePresenterFactory(module, contextProvider, profileRepoProvider);
  }

  /**
   * Static path for callers that already hold the module and both objects; the same non-null rule
   * applies.
   */
  public static LinkAccountContract.Presenter proxyProvidePresenter(LinkAccountModule instance,
      Context context, ProfileRepo profileRepo) {
    return Preconditions.checkNotNull(
            instance.providePresenter(context, profileRepo), "Cannot return null from a non-@Nullable @Provides method");
  }
}
