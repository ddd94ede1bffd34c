/*
 * Binds HYPSession to one HYPSessionImpl per AppScope, built from the graph's Context.
 */
package com.belvevio.relaxandletgo.base.di

import android.content.Context

import com.belvevio.relaxandletgo.domain.session.HYPSession
import com.belvevio.relaxandletgo.domain.session.HYPSessionImpl

import dagger.Module
import dagger.Provides

@Module
class SessionModule {

    @AppScope
    @Provides
    internal fun provideSession(context: Context): HYPSession = HYPSessionImpl(context)

}
