/*
 * Dagger module for the debug screen's presenter. Because of @DebugScope, one DebugPresenterImpl
 * is built per DebugComponent from the injected Context and BillingRepository, and it is reused
 * within that component.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.preferences.debug.di

import android.content.Context
import com.belvevio.relaxandletgo.base.di.ViewModule
import com.belvevio.relaxandletgo.domain.biling.BillingRepository
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.debug.DebugContract
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.debug.DebugPresenterImpl
import dagger.Module
import dagger.Provides

@Module
class DebugModule : ViewModule {
    @DebugScope
    @Provides
    fun providePresenter(context: Context, billingRepository: BillingRepository): DebugContract.Presenter {
        return DebugPresenterImpl(context, billingRepository)
    }
}
