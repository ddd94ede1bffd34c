/*
 * Dagger subcomponent for RemindersFragment, built from RemindersModule; bindings marked
 * RemindersScope are shared within one instance of it.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.preferences.reminders.di

import com.belvevio.relaxandletgo.base.di.ViewComponent
import com.belvevio.relaxandletgo.base.di.ViewComponentBuilder
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.reminders.RemindersFragment
import dagger.Subcomponent

@Subcomponent(modules = [RemindersModule::class])
@RemindersScope
interface RemindersComponent : ViewComponent<RemindersFragment> {

    /**
     * Dagger generates this builder from the methods ViewComponentBuilder declares for this
     * component and module.
     */
    @Subcomponent.Builder
    interface Builder : ViewComponentBuilder<RemindersComponent, RemindersModule>
}
