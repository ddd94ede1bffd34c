/*
 * Supplies the achievements presenter. Dagger provides the Context, HYPSession and
 * AchievementsController from the graph, and the module builds an AchievementsPresenterImpl and
 * exposes it only as the contract interface.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.achievments.di

import android.content.Context

import com.belvevio.relaxandletgo.base.di.ViewModule
import com.belvevio.relaxandletgo.domain.session.HYPSession
import com.belvevio.relaxandletgo.ui.home.fragments.achievments.AchievementsPresenterImpl
import com.belvevio.relaxandletgo.ui.home.fragments.achievments.AchievemtntsContract
import com.belvevio.relaxandletgo.ui.home.fragments.achievments.parts.AchievementsController

import dagger.Module
import dagger.Provides

@Module
class AchievementsModule : ViewModule {

    /**
     * Because the binding is scoped, every injection within one component instance receives the
     * same presenter object.
     */
    @Provides
    @AchievemtntsScope
    fun providePresenter(
        context: Context,
        session: HYPSession,
        achievementsController: AchievementsController
    ): AchievemtntsContract.Presenter {
        return AchievementsPresenterImpl(context, session, achievementsController)
    }
}
