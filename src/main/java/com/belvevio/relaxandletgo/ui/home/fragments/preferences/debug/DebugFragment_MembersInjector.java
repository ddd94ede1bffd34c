/*
 * Sets the presenter field of an existing DebugFragment from a Provider of
 * DebugContract.Presenter. injectMembers fetches a presenter from the provider on each call and
 * delegates to the static injectPresenter. Code that already holds a presenter can call
 * injectPresenter directly. Whether presenters are shared across injections depends on the
 * provider.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.preferences.debug;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DebugFragment_MembersInjector implements MembersInjector<DebugFragment> {
  private final Provider<DebugContract.Presenter> presenterProvider;

  public DebugFragment_MembersInjector(Provider<DebugContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<DebugFragment> create(
      Provider<DebugContract.Presenter> presenterProvider) {
    return new DebugFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(DebugFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(DebugFragment instance,
      DebugContract.Presenter presenter) {
    // Overwrites the field unconditionally, so the last injection wins.
    instance.presenter = presenter;
  }
}
