/*
 * Dagger factory for the home screen's HomeContract.Presenter. It keeps the HomeModule plus six
 * dependency providers, and on each get() it resolves all six and passes them to
 * HomeModule.providePresenter in a fixed order. The static create method builds the factory from
 * the same arguments, and the proxy method calls the module directly with ready-made dependencies.
 * Both the factory and the proxy turn a null presenter into an exception instead of returning it.
 */
package com.belvevio.relaxandletgo.ui.home.di;

import android.content.Context;

import com.belvevio.relaxandletgo.domain.biling.BillingRepository;
import com.belvevio.relaxandletgo.domain.firebase_tracking.FirebaseUsersRepo;
import com.belvevio.relaxandletgo.domain.profile.ProfileRepo;
import com.belvevio.relaxandletgo.ui.home.HomeContract;
import com.belvevio.relaxandletgo.ui.home.fragments.achievments.parts.AchievementsController;
import com.belvevio.relaxandletgo.ui.welcome.ActiveCampaignPresenterImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HomeModule_ProvidePresenterFactory implements Factory<HomeContract.Presenter> {
  private final HomeModule module;

  private final Provider<Context> contextProvider;

  private final Provider<BillingRepository> billingRepositoryProvider;

  /**
   * The active-campaign presenter arrives through its own provider, so how it is built is decided
   * wherever that provider is created.
   */
  private final Provider<ActiveCampaignPresenterImpl> activeCampaignPresenterImplProvider;

  private final Provider<FirebaseUsersRepo> firebaseUsersRepoProvider;

  private final Provider<AchievementsController> achievementsControllerProvider;

  private final Provider<ProfileRepo> profileRepoProvider;

  public HomeModule_ProvidePresenterFactory(HomeModule module, Provider<Context> contextProvider,
      Provider<BillingRepository> billingRepositoryProvider,
      Provider<ActiveCampaignPresenterImpl> activeCampaignPresenterImplProvider,
      Provider<FirebaseUsersRepo> firebaseUsersRepoProvider,
      Provider<AchievementsController> achievementsControllerProvider,
      Provider<ProfileRepo> profileRepoProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.billingRepositoryProvider = billingRepositoryProvider;
    this.activeCampaignPresenterImplProvider = activeCampaignPresenterImplProvider;
    this.firebaseUsersRepoProvider = firebaseUsersRepoProvider;
    this.achievementsControllerProvider = achievementsControllerProvider;
    this.profileRepoProvider = profileRepoProvider;
  }

  @Override
  public HomeContract.Presenter get() {
    // Java evaluates the arguments left to right, so context is resolved first and profileRepo
    // last; if one provider throws, the later ones are not asked and the module is not called. The
    // argument order mirrors providePresenter's parameter list, so adding a dependency means
    // changing the field, constructor, create and proxy together.
    return Preconditions.checkNotNull(
        module.providePresenter(contextProvider.get(), billingRepositoryProvider.get(), activeCampaignPresenterImplProvider.get(), firebaseUsersRepoProvider.get(), achievementsControllerProvider.get(), profileRepoProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static HomeModule_ProvidePresenterFactory create(HomeModule module,
      Provider<Context> contextProvider, Provider<BillingRepository> billingRepositoryProvider,
      Provider<ActiveCampaignPresenterImpl> activeCampaignPresenterImplProvider,
      Provider<FirebaseUsersRepo> firebaseUsersRepoProvider,
      Provider<AchievementsController> achievementsControllerProvider,
      Provider<ProfileRepo> profileRepoProvider) {
    // Forwards its arguments unchanged and in the same order to the constructor.
    return new HomeModule_ProvidePresenterFactory(module, contextProvider, billingRepositoryProvider, activeCampaignPresenterImplProvider, firebaseUsersRepoProvider, achievementsControllerProvider, profileRepoProvider);
  }

  /** Proxies {@link HomeModule#providePresenter(Context, BillingRepository, ActiveCampaignPresenterImpl, FirebaseUsersRepo, AchievementsController, ProfileRepo)}. */
  public static HomeContract.Presenter proxyProvidePresenter(HomeModule instance, Context context,
      BillingRepository billingRepository,
      ActiveCampaignPresenterImpl activeCampaignPresenterImpl,
      FirebaseUsersRepo firebaseUsersRepo, AchievementsController achievementsController,
      ProfileRepo profileRepo) {
    // Same null check as get(), but no providers are touched.
    return Preconditions.checkNotNull(
        instance.providePresenter(context, billingRepository, activeCampaignPresenterImpl, firebaseUsersRepo, achievementsController, profileRepo), "Cannot return null from a non-@Nullable @Provides method");
  }
}
