/*
 * Provides the app-wide BillingRepository from HYPSku.getInstance, casting the graph Context to
 * App, which throws if AppModule received another Context.
 */
package com.belvevio.relaxandletgo.base.di

import android.content.Context

import com.belvevio.relaxandletgo.App
import com.belvevio.relaxandletgo.domain.biling.BillingRepository

import dagger.Module
import dagger.Provides

@Module
class BillingModule {

    @AppScope
    @Provides
    internal fun provideBillingRepository(context: Context): BillingRepository =
        BillingRepository.HYPSku.getInstance(context as App)
}
