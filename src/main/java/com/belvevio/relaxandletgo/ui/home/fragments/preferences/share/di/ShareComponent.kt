/*
 * Declares the Dagger subcomponent that injects ShareFragment, scoped by ShareScope and configured
 * with ShareModule.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.preferences.share.di

import com.belvevio.relaxandletgo.base.di.ViewComponent
import com.belvevio.relaxandletgo.base.di.ViewComponentBuilder
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.share.ShareFragment

import dagger.Subcomponent

@ShareScope
@Subcomponent(modules = [ShareModule::class])
interface ShareComponent : ViewComponent<ShareFragment> {
    /**
     * Dagger generates this builder's implementation, which creates ShareComponent instances.
     */
    @Subcomponent.Builder
    interface Builder : ViewComponentBuilder<ShareComponent, ShareModule>
}
