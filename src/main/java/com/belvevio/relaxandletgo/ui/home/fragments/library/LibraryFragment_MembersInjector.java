/*
 * Sets the presenter field of an existing LibraryFragment from a Provider of
 * LibraryContract.Presenter. injectMembers gets a presenter from the provider on each call and
 * passes it to the static injectPresenter. Callers holding a presenter can call injectPresenter
 * directly. Scope and sharing of the presenter are decided by the provider.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.library;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LibraryFragment_MembersInjector implements MembersInjector<LibraryFragment> {
  private final Provider<LibraryContract.Presenter> presenterProvider;

  public LibraryFragment_MembersInjector(
      Provider<LibraryContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LibraryFragment> create(
      Provider<LibraryContract.Presenter> presenterProvider) {
    return new LibraryFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(LibraryFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(LibraryFragment instance,
      LibraryContract.Presenter presenter) {
    // Direct field write; it replaces any earlier value and needs the field to be accessible from
    // this package.
    instance.presenter = presenter;
  }
}
