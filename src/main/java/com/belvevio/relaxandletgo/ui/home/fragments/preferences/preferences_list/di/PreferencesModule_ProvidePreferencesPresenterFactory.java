/*
 * Supplies the preferences list presenter. get() gathers a Context, an HYPSession, a ProfileRepo
 * and a FirebaseUsersRepo from four providers and passes them, in that order, to
 * PreferencesModule.providePreferencesPresenter, rejecting a null result. create wires the factory
 * from a module and providers, and the static proxy calls the module directly with objects already
 * built.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.preferences.preferences_list.di;

import android.content.Context;

import com.belvevio.relaxandletgo.domain.firebase_tracking.FirebaseUsersRepo;
import com.belvevio.relaxandletgo.domain.profile.ProfileRepo;
import com.belvevio.relaxandletgo.domain.session.HYPSession;
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.preferences_list.PreferencesContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PreferencesModule_ProvidePreferencesPresenterFactory implements Factory<PreferencesContract.Presenter> {
  /**
   * Module that builds the presenter; the four provider fields only supply its arguments.
   */
  private final PreferencesModule module;

  private final Provider<Context> contextProvider;

  private final Provider<HYPSession> sessionProvider;

  private final Provider<ProfileRepo> profileRepoProvider;

  private final Provider<FirebaseUsersRepo> firebaseUsersRepoProvider;

  public PreferencesModule_ProvidePreferencesPresenterFactory(PreferencesModule module,
      Provider<Context> contextProvider,
      Provider<HYPSession> sessionProvider,
      Provider<ProfileRepo> profileRepoProvider,
      Provider<FirebaseUsersRepo> firebaseUsersRepoProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.sessionProvider = sessionProvider;
    this.profileRepoProvider = profileRepoProvider;
    this.firebaseUsersRepoProvider = firebaseUsersRepoProvider;
  }

  @Override
  public PreferencesContract.Presenter get() {
    return Preconditions.checkNotNull(module.providePreferencesPresenter(contextProvider.get(), sessionProvider.get(), profileRepoProvider.get(), firebaseUsersRepoProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PreferencesModule_ProvidePreferencesPresenterFactory create(PreferencesModule module,
      Provider<Context> contextProvider,
      Provider<HYPSession> sessionProvider,
      Provider<ProfileRepo> profileRepoProvider,
      Provider<FirebaseUsersRepo> firebaseUsersRepoProvider) {
    return new PreferencesModule_ProvidePreferencesPresenterFactory(module, contextProvider, sessionProvider, profileRepoProvider, firebaseUsersRepoProvider);
  }

  /**
   * Same non-null rule as get(), without going through the providers.
   */
  public static PreferencesContract.Presenter proxyProvidePreferencesPresenter(PreferencesModule instance,
      Context context, HYPSession session, ProfileRepo profileRepo,
      FirebaseUsersRepo firebaseUsersRepo) {
    return Preconditions.checkNotNull(instance.providePreferencesPresenter(context, session, profileRepo, firebaseUsersRepo), "Cannot return null from a non-@Nullable @Provides method");
  }
}
