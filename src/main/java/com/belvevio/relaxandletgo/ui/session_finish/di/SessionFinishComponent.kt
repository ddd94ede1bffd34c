/*
 * Dagger subcomponent, annotated with HomeScope, that injects SessionFinishedActivity using
 * SessionFinishModule; its nested Builder follows the shared ViewComponentBuilder contract so a
 * parent component can create it.
 */
package com.belvevio.relaxandletgo.ui.session_finish.di

import com.belvevio.relaxandletgo.base.di.ViewComponent
import com.belvevio.relaxandletgo.base.di.ViewComponentBuilder
import com.belvevio.relaxandletgo.ui.home.di.HomeScope
import com.belvevio.relaxandletgo.ui.session_finish.SessionFinishedActivity

import dagger.Subcomponent

@HomeScope
@Subcomponent(modules = [SessionFinishModule::class])
interface SessionFinishComponent : ViewComponent<SessionFinishedActivity> {

    @Subcomponent.Builder
    interface Builder : ViewComponentBuilder<SessionFinishComponent, SessionFinishModule>

}
