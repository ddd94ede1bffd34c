/*
 * Supplies SearchContract.Presenter objects by delegating to LibraryModule.providePresenter. get()
 * first pulls a Context from its provider, passes it to the module and rejects a null result.
 * create builds the factory, and proxyProvidePresenter makes the same module call with a Context
 * the caller already holds.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.search.search_list.di;

import android.content.Context;

import com.belvevio.relaxandletgo.ui.home.fragments.search.search_list.SearchContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LibraryModule_ProvidePresenterFactory implements Factory<SearchContract.Presenter> {
  private final LibraryModule module;

  private final Provider<Context> contextProvider;

  public LibraryModule_ProvidePresenterFactory(LibraryModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SearchContract.Presenter get() {
    // Each get() calls the module again with a freshly obtained Context. If providePresenter
    // returns null, checkNotNull throws a NullPointerException carrying this message instead of
    // returning null.
    return Preconditions.checkNotNull(module.providePresenter(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static LibraryModule_ProvidePresenterFactory create(LibraryModule module,
      Provider<Context> contextProvider) {
    return new LibraryModule_ProvidePresenterFactory(module, contextProvider);
  }

  public static SearchContract.Presenter proxyProvidePresenter(LibraryModule instance,
      Context context) {
    // Skips the provider and the factory instance entirely, but keeps the same null rejection as
    // get().
    return Preconditions.checkNotNull(instance.providePresenter(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
