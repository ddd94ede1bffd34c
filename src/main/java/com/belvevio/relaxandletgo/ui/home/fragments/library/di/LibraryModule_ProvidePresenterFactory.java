/*
 * Builds a LibraryContract.Presenter through this package's LibraryModule.providePresenter, which
 * needs only a Context. This module shares its class name with the LibraryModule in the iap.di
 * package, but it is a separate class. get() fetches the Context on every call.
 * proxyProvidePresenter uses a Context the caller already has. Both paths reject a null result.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.library.di;

import android.content.Context;

import com.belvevio.relaxandletgo.ui.home.fragments.library.LibraryContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LibraryModule_ProvidePresenterFactory implements Factory<LibraryContract.Presenter> {
  private final LibraryModule module;

  private final Provider<Context> contextProvider;

  public LibraryModule_ProvidePresenterFactory(LibraryModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public LibraryContract.Presenter get() {
    // Each call reaches the module again with a freshly fetched Context; a null presenter throws
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.providePresenter(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static LibraryModule_ProvidePresenterFactory create(LibraryModule module,
      Provider<Context> contextProvider) {
    return new LibraryModule_ProvidePresenterFactory(module, contextProvider);
  }

  public static LibraryContract.Presenter proxyProvidePresenter(LibraryModule instance,
      Context context) {
    // Same null check as get(), applied to a caller-supplied Context.
    return Preconditions.checkNotNull(
        instance.providePresenter(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
