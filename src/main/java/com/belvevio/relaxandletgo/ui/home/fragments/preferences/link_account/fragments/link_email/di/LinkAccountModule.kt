/*
 * Supplies the link-account presenter to LinkAccountComponent: Dagger resolves a Context and a
 * ProfileRepo from the enclosing graph and passes both to LinkAccountPresenterImpl.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.preferences.link_account.fragments.link_email.di

import android.content.Context

import com.belvevio.relaxandletgo.base.di.ViewModule
import com.belvevio.relaxandletgo.domain.profile.ProfileRepo
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.link_account.fragments.link_email.LinkAccountContract
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.link_account.fragments.link_email.LinkAccountPresenterImpl

import dagger.Module
import dagger.Provides

@Module
class LinkAccountModule : ViewModule {
    /**
     * Scoped, so one component instance returns the same presenter to every injection instead of
     * building a new one each time.
     */
    @LinkAccountScope
    @Provides
    fun providePresenter(
        context: Context,
        profileRepo: ProfileRepo
    ): LinkAccountContract.Presenter {
        return LinkAccountPresenterImpl(context, profileRepo)
    }
}
