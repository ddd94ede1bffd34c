/*
 * Dagger subcomponent that injects IapFragment from LibraryModule's bindings, one instance per
 * IAPScope.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.iap.di

import com.belvevio.relaxandletgo.base.di.ViewComponent
import com.belvevio.relaxandletgo.base.di.ViewComponentBuilder
import com.belvevio.relaxandletgo.ui.home.fragments.iap.IapFragment
import dagger.Subcomponent

@IAPScope
@Subcomponent(
        modules = [(LibraryModule::class)]
)
interface IAPComponent : ViewComponent<IapFragment> {

    /**
     * Dagger implements this builder so a parent component can create IAPComponent.
     */
    @Subcomponent.Builder
    interface Builder : ViewComponentBuilder<IAPComponent, LibraryModule>
}
