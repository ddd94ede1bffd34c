/*
 * Binds ProfileRepo to a ProfileRepoImpl built from the app Context, kept as a single instance for
 * the AppScope.
 */
package com.belvevio.relaxandletgo.base.di

import android.content.Context

import com.belvevio.relaxandletgo.domain.profile.ProfileRepo
import com.belvevio.relaxandletgo.domain.profile.ProfileRepoImpl

import dagger.Module
import dagger.Provides

@Module
class ProfileRepoModule {

    @AppScope
    @Provides
    internal fun provideProfileRepository(context: Context): ProfileRepo =
        ProfileRepoImpl(context)

}
