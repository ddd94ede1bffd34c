/*
 * Fills two fields of a WelcomeActivity: the ActiveCampaignContract presenter and the billing
 * repository. Each has its own provider. injectMembers fetches from both providers and delegates
 * each assignment to a static setter that writes the field directly.
 */
package com.belvevio.relaxandletgo.ui.welcome;

import com.belvevio.relaxandletgo.domain.biling.BillingRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WelcomeActivity_MembersInjector implements MembersInjector<WelcomeActivity> {
  private final Provider<ActiveCampaignContract.Presenter> presenterProvider;

  private final Provider<BillingRepository> billingRepoProvider;

  public WelcomeActivity_MembersInjector(
      Provider<ActiveCampaignContract.Presenter> presenterProvider,
      Provider<BillingRepository> billingRepoProvider) {
    this.presenterProvider = presenterProvider;
    this.billingRepoProvider = billingRepoProvider;
  }

  public static MembersInjector<WelcomeActivity> create(
      Provider<ActiveCampaignContract.Presenter> presenterProvider,
      Provider<BillingRepository> billingRepoProvider) {
    return new WelcomeActivity_MembersInjector(presenterProvider, billingRepoProvider);
  }

  @Override
  public void injectMembers(WelcomeActivity instance) {
    // The presenter is assigned before billingRepo. If the billing provider throws, the activity
    // is left with the presenter set and billingRepo unchanged.
    injectPresenter(instance, presenterProvider.get());
    injectBillingRepo(instance, billingRepoProvider.get());
  }

  public static void injectPresenter(WelcomeActivity instance,
      ActiveCampaignContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * Usable on its own to replace only the billing repository without touching the presenter.
   */
  public static void injectBillingRepo(WelcomeActivity instance, BillingRepository billingRepo) {
    instance.billingRepo = billingRepo;
  }
}
