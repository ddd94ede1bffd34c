/*
 * Supplies an HYPSession for injection by reading a Context from its provider and handing it to
 * SessionModule.provideSession$app_release. The factory holds only its module and provider, so
 * every get() call repeats the provider read and the module call.
 */
package com.belvevio.relaxandletgo.base.di;

import android.content.Context;

import com.belvevio.relaxandletgo.domain.session.HYPSession;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionModule_ProvideSession$app_releaseFactory implements Factory<HYPSession> {
  private final SessionModule module;

  private final Provider<Context> contextProvider;

  public SessionModule_ProvideSession$app_releaseFactory(SessionModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public HYPSession get() {
    // If the module returns null, the null check throws NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideSession$app_release(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SessionModule_ProvideSession$app_releaseFactory create(SessionModule module,
      Provider<Context> contextProvider) {
    return new SessionModule_ProvideSession$app_releaseFactory(module, contextProvider);
  }

  /**
   * Makes the same checked module call as get(), with the Context passed in by the caller.
   */
  public static HYPSession proxyProvideSession$app_release(SessionModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideSession$app_release(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
