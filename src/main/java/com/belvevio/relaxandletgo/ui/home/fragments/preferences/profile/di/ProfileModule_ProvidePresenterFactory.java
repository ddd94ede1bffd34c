/*
 * Assembles the profile presenter from five dependencies: a Context, a ProfileRepo, a
 * BillingRepository, the active campaign presenter and a FirebaseUsersRepo, each drawn from its
 * own provider and passed to ProfileModule.providePresenter. The constructor and create() only
 * store these references, so nothing is resolved until get() runs. get() and the static proxy
 * differ only in where the arguments come from: get() reads them from the providers, and the proxy
 * takes values the caller already has.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.preferences.profile.di;

import android.content.Context;

import com.belvevio.relaxandletgo.domain.biling.BillingRepository;
import com.belvevio.relaxandletgo.domain.firebase_tracking.FirebaseUsersRepo;
import com.belvevio.relaxandletgo.domain.profile.ProfileRepo;
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.profile.ProfileContract;
import com.belvevio.relaxandletgo.ui.welcome.ActiveCampaignContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProfileModule_ProvidePresenterFactory implements Factory<ProfileContract.Presenter> {
  private final ProfileModule module;

  private final Provider<Context> contextProvider;

  private final Provider<ProfileRepo> profileRepoProvider;

  private final Provider<BillingRepository> billingRepositoryProvider;

  /**
   * This provider is queried again on each get(), so whether successive profile presenters share
   * one active campaign presenter depends on how this provider is set up.
   */
  private final Provider<ActiveCampaignContract.Presenter> activeCampaignPresenterProvider;

  private final Provider<FirebaseUsersRepo> firebaseUsersRepoProvider;

  public ProfileModule_ProvidePresenterFactory(ProfileModule module,
      Provider<Context> contextProvider, Provider<ProfileRepo> profileRepoProvider,
      Provider<BillingRepository> billingRepositoryProvider,
      Provider<ActiveCampaignContract.Presenter> activeCampaignPresenterProvider,
      Provider<FirebaseUsersRepo> firebaseUsersRepoProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.profileRepoProvider = profileRepoProvider;
    this.billingRepositoryProvider = billingRepositoryProvider;
    this.activeCampaignPresenterProvider = activeCampaignPresenterProvider;
    this.firebaseUsersRepoProvider = firebaseUsersRepoProvider;
  }

  @Override
  public ProfileContract.Presenter get() {
    // The providers are queried in parameter order, from Context through FirebaseUsersRepo, and if
    // any of them throws, the module method is never reached; a null presenter is rejected with
    // NullPointerException.
    return Preconditions.checkNotNull(
        module.providePresenter(
            contextProvider.get(),
            profileRepoProvider.get(),
            billingRepositoryProvider.get(),
            activeCampaignPresenterProvider.get(),
            firebaseUsersRepoProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProfileModule_ProvidePresenterFactory create(ProfileModule module,
      Provider<Context> contextProvider, Provider<ProfileRepo> profileRepoProvider,
      Provider<BillingRepository> billingRepositoryProvider,
      Provider<ActiveCampaignContract.Presenter> activeCampaignPresenterProvider,
      Provider<FirebaseUsersRepo> firebaseUsersRepoProvider) {
    return new ProfileModule_ProvidePresenterFactory(module, contextProvider,
        profileRepoProvider, billingRepositoryProvider, activeCampaignPresenterProvider,
        firebaseUsersRepoProvider);
  }

  public static ProfileContract.Presenter proxyProvidePresenter(ProfileModule instance,
      Context context, ProfileRepo profileRepo, BillingRepository billingRepository,
      ActiveCampaignContract.Presenter activeCampaignPresenter,
      FirebaseUsersRepo firebaseUsersRepo) {
    // Lets a caller build the presenter from objects it already holds, under the same non-null
    // rule as get().
    return Preconditions.checkNotNull(
        instance.providePresenter(context, profileRepo, billingRepository,
            activeCampaignPresenter, firebaseUsersRepo),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
