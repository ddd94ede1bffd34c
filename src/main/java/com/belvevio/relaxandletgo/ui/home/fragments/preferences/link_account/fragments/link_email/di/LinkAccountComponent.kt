/*
 * Dagger subcomponent that injects a LinkAccountFragment with bindings from LinkAccountModule,
 * keeping each scoped object for the life of one component instance.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.preferences.link_account.fragments.link_email.di

import com.belvevio.relaxandletgo.base.di.ViewComponent
import com.belvevio.relaxandletgo.base.di.ViewComponentBuilder
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.link_account.fragments.link_email.LinkAccountFragment

import dagger.Subcomponent

@Subcomponent(modules = [LinkAccountModule::class])
@LinkAccountScope
interface LinkAccountComponent : ViewComponent<LinkAccountFragment> {
    /**
     * Dagger generates this builder, typed on this component and LinkAccountModule.
     */
    @Subcomponent.Builder
    interface Builder : ViewComponentBuilder<LinkAccountComponent, LinkAccountModule>
}
