/*
 * Supplies the ActiveCampaignAPI held by APIModule to the injection graph, checking on every
 * lookup that the module did not return null.
 */
package com.belvevio.relaxandletgo.base.di;

import com.belvevio.relaxandletgo.network.ActiveCampaignAPI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class APIModule_ProvideActiveCampaignAPI$app_releaseFactory implements Factory<ActiveCampaignAPI> {
  private final APIModule module;

  public APIModule_ProvideActiveCampaignAPI$app_releaseFactory(APIModule module) {
    this.module = module;
  }

  @Override
  public ActiveCampaignAPI get() {
    // Each call asks the module again, since nothing is cached here; a null result throws
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideActiveCampaignAPI$app_release(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static APIModule_ProvideActiveCampaignAPI$app_releaseFactory create(APIModule module) {
    return new APIModule_ProvideActiveCampaignAPI$app_releaseFactory(module);
  }

  /**
   * Bypasses the Factory wrapper for callers that already hold the module.
   */
  public static ActiveCampaignAPI proxyProvideActiveCampaignAPI$app_release(APIModule instance) {
    return Preconditions.checkNotNull(
        instance.provideActiveCampaignAPI$app_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
