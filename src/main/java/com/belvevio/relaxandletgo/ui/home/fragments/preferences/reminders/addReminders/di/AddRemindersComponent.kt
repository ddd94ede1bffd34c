/*
 * Dagger subcomponent for AddNewReminderFragment, built from AddRemindersModule; bindings marked
 * AddRemindersScope are shared within one instance of it.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.preferences.reminders.addReminders.di

import com.belvevio.relaxandletgo.base.di.ViewComponent
import com.belvevio.relaxandletgo.base.di.ViewComponentBuilder
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.reminders.addReminders.AddNewReminderFragment
import dagger.Subcomponent

@Subcomponent(modules = [AddRemindersModule::class])
@AddRemindersScope
interface AddRemindersComponent : ViewComponent<AddNewReminderFragment> {

    /**
     * Dagger generates this builder from the methods ViewComponentBuilder declares, typed with
     * this component and its module.
     */
    @Subcomponent.Builder
    interface Builder : ViewComponentBuilder<AddRemindersComponent, AddRemindersModule>
}
