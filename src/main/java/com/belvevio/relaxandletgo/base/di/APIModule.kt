/*
 * Supplies ActiveCampaignAPI once per AppScope by asking the shared Retrofit instance in
 * ActiveCampaginAPICreator to generate the interface implementation.
 */
package com.belvevio.relaxandletgo.base.di

import com.belvevio.relaxandletgo.network.ActiveCampaginAPICreator
import com.belvevio.relaxandletgo.network.ActiveCampaignAPI

import dagger.Module
import dagger.Provides

@Module
class APIModule {

    @AppScope
    @Provides
    internal fun provideActiveCampaignAPI(): ActiveCampaignAPI {
        return ActiveCampaginAPICreator.retrofit.create(ActiveCampaignAPI::class.java)
    }

}
