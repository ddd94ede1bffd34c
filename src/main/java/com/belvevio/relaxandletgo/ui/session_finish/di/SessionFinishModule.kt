/*
 * Dagger module with no bindings, typed as ViewModule for the subcomponent builder.
 */
package com.belvevio.relaxandletgo.ui.session_finish.di

import com.belvevio.relaxandletgo.base.di.ViewModule

import dagger.Module

@Module
class SessionFinishModule : ViewModule
