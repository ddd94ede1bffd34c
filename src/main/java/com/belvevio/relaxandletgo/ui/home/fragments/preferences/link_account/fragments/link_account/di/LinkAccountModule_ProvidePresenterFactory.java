/*
 * Supplies the link-account screen's presenter. get() passes a Context and a ProfileRepo from
 * their providers to LinkAccountModule.providePresenter and refuses a null result. create builds
 * the factory, and the static proxy calls the module with objects already in hand.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.preferences.link_account.fragments.link_account.di;

import android.content.Context;

import com.belvevio.relaxandletgo.domain.profile.ProfileRepo;
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.link_account.fragments.link_account.LinkAccountContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LinkAccountModule_ProvidePresenterFactory implements Factory<LinkAccountContract.Presenter> {
  /**
   * Module whose providePresenter does the actual construction; the factory only gathers its
   * arguments.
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
   * Skips the providers but keeps the same non-null requirement as get().
   */
  public static LinkAccountContract.Presenter proxyProvidePresenter(LinkAccountModule instance,
      Context context, ProfileRepo profileRepo) {
    return Preconditions.checkNotNull(
            instance.providePresenter(context, profileRepo), "Cannot return null from a non-@Nullable @Provides method");
  }
}
