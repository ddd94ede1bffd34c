/*
 * Dagger subcomponent that injects a DebugFragment from DebugModule; bindings marked @DebugScope
 * live as long as one instance of this component.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.preferences.debug.di

import com.belvevio.relaxandletgo.base.di.ViewComponent
import com.belvevio.relaxandletgo.base.di.ViewComponentBuilder
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.debug.DebugFragment
import dagger.Subcomponent

@DebugScope
@Subcomponent(modules = [DebugModule::class])
interface DebugComponent : ViewComponent<DebugFragment> {
    @Subcomponent.Builder
    interface Builder : ViewComponentBuilder<DebugComponent, DebugModule>
}
