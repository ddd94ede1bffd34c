/*
 * Supplies the IAP screen's presenter and what it depends on, all scoped to IAPScope so each is
 * built once per IAPComponent. Dagger resolves the chain from the bottom: ActiveCampaignRepoImpl
 * wraps Context and ActiveCampaignAPI, ActiveCampaignPresenterImpl wraps that repo, and
 * IAPPresenterImpl combines it with BillingRepository.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.iap.di

import android.content.Context
import com.belvevio.relaxandletgo.base.di.ViewModule
import com.belvevio.relaxandletgo.domain.biling.BillingRepository
import com.belvevio.relaxandletgo.domain.welcome.ActiveCampaignRepo
import com.belvevio.relaxandletgo.domain.welcome.ActiveCampaignRepoImpl
import com.belvevio.relaxandletgo.network.ActiveCampaignAPI
import com.belvevio.relaxandletgo.ui.home.fragments.iap.IAPContract
import com.belvevio.relaxandletgo.ui.home.fragments.iap.IAPPresenterImpl
import com.belvevio.relaxandletgo.ui.welcome.ActiveCampaignPresenterImpl
import dagger.Module
import dagger.Provides

@Module
class LibraryModule : ViewModule {

    /**
     * Typed as IAPContract.Presenter, so injection points asking for that interface receive this
     * IAPPresenterImpl.
     */
    @IAPScope
    @Provides
    fun providePresenter(
        context: Context,
        billingRepository: BillingRepository,
        activeCampaignPresenterImpl: ActiveCampaignPresenterImpl
    ): IAPContract.Presenter = IAPPresenterImpl(
        context = context,
        billingRepository = billingRepository,
        activeCampaignPresenterImpl = activeCampaignPresenterImpl
    )

    /**
     * No declared return type, so the binding key is the concrete ActiveCampaignPresenterImpl,
     * which is exactly what providePresenter requests.
     */
    @IAPScope
    @Provides
    fun provideActiveCampaignPresenter(
        context: Context,
        activeCampaignRepoImpl: ActiveCampaignRepo
    ) = ActiveCampaignPresenterImpl(
        context = context,
        activeCampaignRepoImpl = activeCampaignRepoImpl
    )

    @IAPScope
    @Provides
    fun provideActiveCampaignRepo(
        context: Context, activeCampaignAPI: ActiveCampaignAPI
    ): ActiveCampaignRepo = ActiveCampaignRepoImpl(
        context, activeCampaignAPI
    )
}
