/*
 * Supplies the profile presenter and the objects it depends on to ProfileComponent. The three
 * providers form a chain: the ActiveCampaignRepo built from the API feeds the
 * ActiveCampaignContract.Presenter. That presenter is then passed into ProfilePresenterImpl
 * together with the context and the profile, billing and Firebase users repositories. Those other
 * inputs, and ActiveCampaignAPI, are not provided here, so the graph this subcomponent joins must
 * supply them.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.preferences.profile.di

import android.content.Context
import com.belvevio.relaxandletgo.base.di.ViewModule
import com.belvevio.relaxandletgo.domain.biling.BillingRepository
import com.belvevio.relaxandletgo.domain.firebase_tracking.FirebaseUsersRepo
import com.belvevio.relaxandletgo.domain.profile.ProfileRepo
import com.belvevio.relaxandletgo.domain.welcome.ActiveCampaignRepo
import com.belvevio.relaxandletgo.domain.welcome.ActiveCampaignRepoImpl
import com.belvevio.relaxandletgo.network.ActiveCampaignAPI
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.profile.ProfileContract
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.profile.ProfilePresenterImpl
import com.belvevio.relaxandletgo.ui.welcome.ActiveCampaignContract
import com.belvevio.relaxandletgo.ui.welcome.ActiveCampaignPresenterImpl
import dagger.Module
import dagger.Provides

@Module
class ProfileModule : ViewModule {
    /**
     * Scoped, so within one ProfileComponent every injected fragment gets this same presenter
     * instance.
     */
    @ProfileScope
    @Provides
    fun providePresenter(context: Context,
                         profileRepo: ProfileRepo,
                         billingRepository: BillingRepository,
                         activeCampaignPresenter: ActiveCampaignContract.Presenter,
                         firebaseUsersRepo: FirebaseUsersRepo): ProfileContract.Presenter {
        return ProfilePresenterImpl(context,
                profileRepo,
                billingRepository,
                activeCampaignPresenter,
                firebaseUsersRepo)
    }

    @ProfileScope
    @Provides
    fun provideActiveCampaignPresenter(context: Context,
                                       activeCampaignRepoImpl: ActiveCampaignRepo)
            : ActiveCampaignContract.Presenter {
        return ActiveCampaignPresenterImpl(context, activeCampaignRepoImpl)
    }

    /**
     * Returned as the interface type, which is what provideActiveCampaignPresenter asks for.
     */
    @ProfileScope
    @Provides
    fun provideActiveCampaignRepo(context: Context, activeCampaignAPI: ActiveCampaignAPI)
            : ActiveCampaignRepo {
        return ActiveCampaignRepoImpl(context, activeCampaignAPI)
    }
}
