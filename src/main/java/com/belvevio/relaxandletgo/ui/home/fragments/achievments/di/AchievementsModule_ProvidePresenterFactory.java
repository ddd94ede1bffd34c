/*
 * Dagger factory that produces the achievements screen's AchievemtntsContract.Presenter by
 * resolving a Context, an HYPSession and an AchievementsController from providers and passing them
 * to AchievementsModule.providePresenter. The static proxy makes the same module call with
 * dependencies the caller already holds.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.achievments.di;

import android.content.Context;

import com.belvevio.relaxandletgo.domain.session.HYPSession;
import com.belvevio.relaxandletgo.ui.home.fragments.achievments.AchievemtntsContract;
import com.belvevio.relaxandletgo.ui.home.fragments.achievments.parts.AchievementsController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AchievementsModule_ProvidePresenterFactory implements Factory<AchievemtntsContract.Presenter> {
  private final AchievementsModule module;

  private final Provider<Context> contextProvider;

  private final Provider<HYPSession> sessionProvider;

  private final Provider<AchievementsController> achievementsControllerProvider;

  public AchievementsModule_ProvidePresenterFactory(AchievementsModule module,
      Provider<Context> contextProvider, Provider<HYPSession> sessionProvider,
      Provider<AchievementsController> achievementsControllerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.sessionProvider = sessionProvider;
    this.achievementsControllerProvider = achievementsControllerProvider;
  }

  @Override
  public AchievemtntsContract.Presenter get() {
    // Every call resolves the three providers in the order context, session, controller before
    // asking the module, and a null presenter from the module is turned into a
    // NullPointerException with the message shown, so callers of get() never receive null.
    return Preconditions.checkNotNull(
        module.providePresenter(contextProvider.get(), sessionProvider.get(), achievementsControllerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AchievementsModule_ProvidePresenterFactory create(AchievementsModule module,
      Provider<Context> contextProvider, Provider<HYPSession> sessionProvider,
      Provider<AchievementsController> achievementsControllerProvider) {
    return new AchievementsModule_ProvidePresenterFactory(module, contextProvider, sessionProvider, achievementsControllerProvider);
  }

  /** Proxies {@link AchievementsModule#providePresenter(Context, HYPSession, AchievementsController)}. */
  public static AchievemtntsContract.Presenter proxyProvidePresenter(AchievementsModule instance,
      Context context, HYPSession session, AchievementsController achievementsController) {
    // No providers are used here; the caller supplies the three dependencies, and the null check
    // matches get().
    return Preconditions.checkNotNull(
        instance.providePresenter(context, session, achievementsController), "Cannot return null from a non-@Nullable @Provides method");
  }
}
