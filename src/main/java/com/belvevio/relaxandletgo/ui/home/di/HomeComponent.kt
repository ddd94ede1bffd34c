/*
 * Declares a Dagger subcomponent, scoped to HomeScope and built from HomeModule, that injects
 * HomeActivity through the ViewComponent contract.
 */
package com.belvevio.relaxandletgo.ui.home.di

import com.belvevio.relaxandletgo.base.di.ViewComponent
import com.belvevio.relaxandletgo.base.di.ViewComponentBuilder
import com.belvevio.relaxandletgo.ui.home.HomeActivity
import dagger.Subcomponent

@HomeScope
@Subcomponent(modules = [HomeModule::class])
interface HomeComponent : ViewComponent<HomeActivity> {
    @Subcomponent.Builder
    interface Builder : ViewComponentBuilder<HomeComponent, HomeModule>
}
