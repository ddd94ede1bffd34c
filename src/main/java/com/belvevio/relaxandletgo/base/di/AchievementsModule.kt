/*
 * Builds the single AppScope AchievementsController from the graph's Context and
 * FirebaseUsersRepo, so every screen that injects it shares one instance and one repo.
 */
package com.belvevio.relaxandletgo.base.di

import android.content.Context

import com.belvevio.relaxandletgo.domain.firebase_tracking.FirebaseUsersRepo
import com.belvevio.relaxandletgo.ui.home.fragments.achievments.parts.AchievementsController

import dagger.Module
import dagger.Provides

@Module
class AchievementsModule {

    @AppScope
    @Provides
    internal fun provideAchievementsController(
        context: Context,
        firebaseUsersRepo: FirebaseUsersRepo
    ): AchievementsController {
        return AchievementsController(context, firebaseUsersRepo)
    }

}
