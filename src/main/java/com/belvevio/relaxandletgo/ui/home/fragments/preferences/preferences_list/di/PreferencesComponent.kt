/*
 * Dagger subcomponent that injects PreferencesFragment from PreferencesModule, with scoped
 * bindings held by PreferencesScope, and whose Builder fits the shared ViewComponentBuilder
 * mechanism.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.preferences.preferences_list.di

import com.belvevio.relaxandletgo.base.di.ViewComponent
import com.belvevio.relaxandletgo.base.di.ViewComponentBuilder
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.preferences_list.PreferencesFragment
import dagger.Subcomponent

@PreferencesScope
@Subcomponent(modules = [(PreferencesModule::class)])
interface PreferencesComponent : ViewComponent<PreferencesFragment> {

    @Subcomponent.Builder
    interface Builder : ViewComponentBuilder<PreferencesComponent, PreferencesModule>
}
