/*
 * Supplies the welcome screen's Dagger bindings: the repo is built from the injected Context and
 * ActiveCampaignAPI, then handed with the Context to the presenter. Both carry WelcomeScope, so
 * one subcomponent reuses a single repo and a single presenter.
 */
package com.belvevio.relaxandletgo.ui.welcome.di

import android.content.Context

import com.belvevio.relaxandletgo.base.di.ViewModule
import com.belvevio.relaxandletgo.domain.welcome.ActiveCampaignRepo
import com.belvevio.relaxandletgo.domain.welcome.ActiveCampaignRepoImpl
import com.belvevio.relaxandletgo.network.ActiveCampaignAPI
import com.belvevio.relaxandletgo.ui.welcome.ActiveCampaignContract
import com.belvevio.relaxandletgo.ui.welcome.ActiveCampaignPresenterImpl

import dagger.Module
import dagger.Provides

@Module
class WelcomeModule : ViewModule {

    @WelcomeScope
    @Provides
    fun provideActiveCampaignPresenter(
        context: Context,
        activeCampaignRepoImpl: ActiveCampaignRepo
    ): ActiveCampaignContract.Presenter =
        ActiveCampaignPresenterImpl(context, activeCampaignRepoImpl)

    /**
     * Provides the ActiveCampaignRepo binding that the presenter provider above takes as input.
     */
    @WelcomeScope
    @Provides
    fun provideActiveCampaignRepo(context: Context, activeCampaignAPI: ActiveCampaignAPI): ActiveCampaignRepo =
        ActiveCampaignRepoImpl(context, activeCampaignAPI)
}
