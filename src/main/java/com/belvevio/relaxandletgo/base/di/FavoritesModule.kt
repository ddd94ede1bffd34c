/*
 * Builds the single AppScope FavoritesController from Context and FirebaseUsersRepo; the repo is
 * the same scoped instance that AchievementsModule's controller gets.
 */
package com.belvevio.relaxandletgo.base.di

import android.content.Context

import com.belvevio.relaxandletgo.domain.firebase_tracking.FirebaseUsersRepo
import com.belvevio.relaxandletgo.ui.home.fragments.browse.favorites.parts.FavoritesController

import dagger.Module
import dagger.Provides

@Module
class FavoritesModule {

    @AppScope
    @Provides
    internal fun provideFavoritesController(
        context: Context,
        firebaseUsersRepo: FirebaseUsersRepo
    ): FavoritesController {
        return FavoritesController(context, firebaseUsersRepo)
    }

}
