/*
 * Puts a presenter into the LinkAccountFragment of this package. injectMembers takes one from the
 * provider and passes it to injectPresenter, which writes it straight into the fragment's
 * presenter field.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.preferences.link_account.fragments.link_account;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LinkAccountFragment_MembersInjector implements MembersInjector<LinkAccountFragment> {
  private final Provider<LinkAccountContract.Presenter> presenterProvider;

  public LinkAccountFragment_MembersInjector(Provider<LinkAccountContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LinkAccountFragment> create(
      Provider<LinkAccountContract.Presenter> presenterProvider) {
    return new LinkAccountFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(LinkAccountFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(LinkAccountFragment instance, LinkAccountContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
