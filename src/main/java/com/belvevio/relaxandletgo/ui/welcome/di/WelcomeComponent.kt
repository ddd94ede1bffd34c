/*
 * Declares the Dagger subcomponent that injects WelcomeActivity with bindings from WelcomeModule,
 * kept per WelcomeScope and built through the shared ViewComponentBuilder contract.
 */
package com.belvevio.relaxandletgo.ui.welcome.di

import com.belvevio.relaxandletgo.base.di.ViewComponent
import com.belvevio.relaxandletgo.base.di.ViewComponentBuilder
import com.belvevio.relaxandletgo.ui.welcome.WelcomeActivity

import dagger.Subcomponent

@WelcomeScope
@Subcomponent(modules = [WelcomeModule::class])
interface WelcomeComponent : ViewComponent<WelcomeActivity> {
    @Subcomponent.Builder
    interface Builder : ViewComponentBuilder<WelcomeComponent, WelcomeModule>
}
