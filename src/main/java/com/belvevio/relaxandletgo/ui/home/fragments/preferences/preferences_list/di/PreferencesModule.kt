/*
 * Provides the preferences presenter as PreferencesContract.Presenter by building
 * PreferencesPresenterImpl from a context, session and repos resolved in the parent graph.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.preferences.preferences_list.di

import android.content.Context
import com.belvevio.relaxandletgo.base.di.ViewModule
import com.belvevio.relaxandletgo.domain.firebase_tracking.FirebaseUsersRepo
import com.belvevio.relaxandletgo.domain.profile.ProfileRepo
import com.belvevio.relaxandletgo.domain.session.HYPSession
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.preferences_list.PreferencesContract
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.preferences_list.PreferencesPresenterImpl
import dagger.Module
import dagger.Provides

@Module
class PreferencesModule : ViewModule {

    /**
     * Because of PreferencesScope, one PreferencesComponent instance hands the same presenter to
     * every injection rather than building a new one.
     */
    @PreferencesScope
    @Provides
    fun providePreferencesPresenter(
        context: Context,
        session: HYPSession,
        profileRepo: ProfileRepo,
        firebaseUsersRepo: FirebaseUsersRepo
    ): PreferencesContract.Presenter {
        return PreferencesPresenterImpl(context, session, profileRepo, firebaseUsersRepo)
    }
}
