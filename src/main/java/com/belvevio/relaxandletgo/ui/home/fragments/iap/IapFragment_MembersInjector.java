/*
 * Sets the presenter field of an existing IapFragment from a Provider of IAPContract.Presenter.
 * injectMembers fetches one presenter per call and delegates the assignment to the static
 * injectPresenter. A caller that already holds a presenter can use injectPresenter without a
 * provider.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.iap;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IapFragment_MembersInjector implements MembersInjector<IapFragment> {
  private final Provider<IAPContract.Presenter> presenterProvider;

  public IapFragment_MembersInjector(Provider<IAPContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<IapFragment> create(
      Provider<IAPContract.Presenter> presenterProvider) {
    return new IapFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(IapFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(IapFragment instance, IAPContract.Presenter presenter) {
    // Plain field assignment, so injecting twice replaces the earlier presenter.
    instance.presenter = presenter;
  }
}
