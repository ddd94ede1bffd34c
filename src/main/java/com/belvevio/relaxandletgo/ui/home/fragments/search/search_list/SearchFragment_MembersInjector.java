/*
 * Sets a SearchFragment's presenter field. injectMembers asks the stored provider for a
 * SearchContract.Presenter and passes it to the static setter.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.search.search_list;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchFragment_MembersInjector implements MembersInjector<SearchFragment> {
  private final Provider<SearchContract.Presenter> presenterProvider;

  public SearchFragment_MembersInjector(Provider<SearchContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SearchFragment> create(
      Provider<SearchContract.Presenter> presenterProvider) {
    return new SearchFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SearchFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Writes the field with no null check or other check, so a null argument leaves presenter null.
   */
  public static void injectPresenter(SearchFragment instance, SearchContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
