/*
 * Dagger module that supplies the link-account presenter, building LinkAccountPresenterImpl from
 * the injected Context and ProfileRepo.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.preferences.link_account.fragments.link_account.di

import android.content.Context

import com.belvevio.relaxandletgo.base.di.ViewModule
import com.belvevio.relaxandletgo.domain.profile.ProfileRepo
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.link_account.fragments.link_account.LinkAccountContract
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.link_account.fragments.link_account.LinkAccountPresenterImpl

import dagger.Module
import dagger.Provides

@Module
class LinkAccountModule : ViewModule {
  /**
   * Because of the scope annotation, each component instance hands out one shared presenter rather
   * than a new one per injection.
   */
  @LinkAccountScope
  @Provides
  fun providePresenter(context: Context, profileRepo: ProfileRepo): LinkAccountContract.Presenter =
      LinkAccountPresenterImpl(context, profileRepo)
}
