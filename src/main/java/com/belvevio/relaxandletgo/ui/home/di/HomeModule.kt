/*
 * Supplies the home screen presenter and the active-campaign presenter and repository it depends
 * on, each kept once per HomeScope component. Dagger resolves the chain in order: Context and
 * ActiveCampaignAPI build the repository, the repository builds ActiveCampaignPresenterImpl, and
 * that presenter goes into HomePresenterImpl with the billing, Firebase user, achievements and
 * profile dependencies bound elsewhere in the graph.
 */
package com.belvevio.relaxandletgo.ui.home.di

import android.content.Context
import com.belvevio.relaxandletgo.base.di.ViewModule
import com.belvevio.relaxandletgo.domain.biling.BillingRepository
import com.belvevio.relaxandletgo.domain.firebase_tracking.FirebaseUsersRepo
import com.belvevio.relaxandletgo.domain.profile.ProfileRepo
import com.belvevio.relaxandletgo.domain.welcome.ActiveCampaignRepo
import com.belvevio.relaxandletgo.domain.welcome.ActiveCampaignRepoImpl
import com.belvevio.relaxandletgo.network.ActiveCampaignAPI
import com.belvevio.relaxandletgo.ui.home.HomeContract
import com.belvevio.relaxandletgo.ui.home.HomePresenterImpl
import com.belvevio.relaxandletgo.ui.home.fragments.achievments.parts.AchievementsController
import com.belvevio.relaxandletgo.ui.welcome.ActiveCampaignPresenterImpl
import dagger.Module
import dagger.Provides

@Module
class HomeModule : ViewModule {

    /**
     * Bound under HomeContract.Presenter, so injection sites must request the interface, not
     * HomePresenterImpl.
     */
    @Provides
    @HomeScope
    fun providePresenter(context: Context
                         , billingRepository: BillingRepository
                         , activeCampaignPresenterImpl: ActiveCampaignPresenterImpl
                         , firebaseUsersRepo: FirebaseUsersRepo
                         , achievementsController: AchievementsController
                         , profileRepo: ProfileRepo): HomeContract.Presenter {
        return HomePresenterImpl(context, billingRepository, activeCampaignPresenterImpl, firebaseUsersRepo, achievementsController, profileRepo)
    }

    @Provides
    @HomeScope
    fun provideActiveCampaignPresenter(context: Context, activeCampaignRepoImpl: ActiveCampaignRepo): ActiveCampaignPresenterImpl {
        return ActiveCampaignPresenterImpl(context, activeCampaignRepoImpl)
    }

    /**
     * Binds ActiveCampaignRepoImpl under the interface type that provideActiveCampaignPresenter
     * asks for.
     */
    @Provides
    @HomeScope
    fun provideActiveCampaignRepo(context: Context, activeCampaignAPI: ActiveCampaignAPI): ActiveCampaignRepo {
        return ActiveCampaignRepoImpl(context, activeCampaignAPI)
    }

}
