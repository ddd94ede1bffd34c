/*
 * Binds the FirebaseUsersRepo interface to a FirebaseUsersRepoImpl created once per AppScope, so
 * the achievements and favorites controllers share one repo.
 */
package com.belvevio.relaxandletgo.base.di

import android.content.Context

import com.belvevio.relaxandletgo.domain.firebase_tracking.FirebaseUsersRepo
import com.belvevio.relaxandletgo.domain.firebase_tracking.FirebaseUsersRepoImpl

import dagger.Module
import dagger.Provides

@Module
class FirebaseTrackingModule {

    @AppScope
    @Provides
    internal fun provideFirebaseUsersRepo(context: Context): FirebaseUsersRepo {
        return FirebaseUsersRepoImpl(context)
    }

}
