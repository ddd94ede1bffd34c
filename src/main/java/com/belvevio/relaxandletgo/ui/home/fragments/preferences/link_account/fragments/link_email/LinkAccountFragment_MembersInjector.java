/*
 * Sets the presenter on the LinkAccountFragment of the link_email package. Its contract type is
 * this package's own LinkAccountContract, not the link_account one with the same simple name.
 * injectMembers fetches the presenter from the provider.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.preferences.link_account.fragments.link_email;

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
    // Writes the field directly, so the fragment's presenter field must be visible within this
    // package.
    instance.presenter = presenter;
  }
}
