/*
 * Builds the IAPContract.Presenter through LibraryModule.providePresenter from a Context, a
 * BillingRepository and an ActiveCampaignPresenterImpl. Together with the two sibling factories in
 * this package, it forms a chain: ActiveCampaignAPI to ActiveCampaignRepo, then to
 * ActiveCampaignPresenterImpl, then to this presenter, which is the type
 * IapFragment_MembersInjector places into IapFragment. get() resolves all three providers on each
 * call. The static proxy takes ready-made arguments. Both paths reject a null result.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.iap.di;

import android.content.Context;

import com.belvevio.relaxandletgo.domain.biling.BillingRepository;
import com.belvevio.relaxandletgo.ui.home.fragments.iap.IAPContract;
import com.belvevio.relaxandletgo.ui.welcome.ActiveCampaignPresenterImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LibraryModule_ProvidePresenterFactory implements Factory<IAPContract.Presenter> {
  private final LibraryModule module;

  private final Provider<Context> contextProvider;

  private final Provider<BillingRepository> billingRepositoryProvider;

  /**
   * Takes the concrete ActiveCampaignPresenterImpl rather than an interface, matching the type
   * that LibraryModule_ProvideActiveCampaignPresenterFactory returns.
   */
  private final Provider<ActiveCampaignPresenterImpl> activeCampaignPresenterImplProvider;

  public LibraryModule_ProvidePresenterFactory(LibraryModule module,
      Provider<Context> contextProvider,
      Provider<BillingRepository> billingRepositoryProvider,
      Provider<ActiveCampaignPresenterImpl> activeCampaignPresenterImplProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.billingRepositoryProvider = billingRepositoryProvider;
    this.activeCampaignPresenterImplProvider = activeCampaignPresenterImplProvider;
  }

  @Override
  public IAPContract.Presenter get() {
    // The providers are resolved left to right: context, billing repository, then campaign
    // presenter. If any provider fails, the module method is never reached. A null return from the
    // module throws NullPointerException.
    return Preconditions.checkNotNull(
        module.providePresenter(contextProvider.get(), billingRepositoryProvider.get(), activeCampaignPresenterImplProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static LibraryModule_ProvidePresenterFactory create(LibraryModule module,
      Provider<Context> contextProvider, Provider<BillingRepository> billingRepositoryProvider,
      Provider<ActiveCampaignPresenterImpl> activeCampaignPresenterImplProvider) {
    return new LibraryModule_ProvidePresenterFactory(module, contextProvider, billingRepositoryProvider, activeCampaignPresenterImplProvider);
  }

  public static IAPContract.Presenter proxyProvidePresenter(LibraryModule instance, Context context,
      BillingRepository billingRepository, ActiveCampaignPresenterImpl activeCampaignPresenterImpl) {
    // Same module call and null rule as get(), but with no provider lookups.
    return Preconditions.checkNotNull(
        instance.providePresenter(context, billingRepository, activeCampaignPresenterImpl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
