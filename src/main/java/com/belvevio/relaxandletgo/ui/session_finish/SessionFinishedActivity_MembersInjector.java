/*
 * Gives a SessionFinishedActivity its billingRepository. injectMembers obtains a BillingRepository
 * from the stored provider and assigns it through the static setter.
 */
package com.belvevio.relaxandletgo.ui.session_finish;

import com.belvevio.relaxandletgo.domain.biling.BillingRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SessionFinishedActivity_MembersInjector implements MembersInjector<SessionFinishedActivity> {
  private final Provider<BillingRepository> billingRepositoryProvider;

  public SessionFinishedActivity_MembersInjector(
      Provider<BillingRepository> billingRepositoryProvider) {
    this.billingRepositoryProvider = billingRepositoryProvider;
  }

  public static MembersInjector<SessionFinishedActivity> create(
      Provider<BillingRepository> billingRepositoryProvider) {
    return new SessionFinishedActivity_MembersInjector(billingRepositoryProvider);
  }

  @Override
  public void injectMembers(SessionFinishedActivity instance) {
    // The provider is consulted on every injection, so the activity receives whatever instance the
    // provider yields at that moment. Repeated calls replace the earlier reference.
    injectBillingRepository(instance, billingRepositoryProvider.get());
  }

  public static void injectBillingRepository(SessionFinishedActivity instance,
      BillingRepository billingRepository) {
    // Direct field write, so the field must be reachable from this package. Nothing here guards
    // against a null repository.
    instance.billingRepository = billingRepository;
  }
}
