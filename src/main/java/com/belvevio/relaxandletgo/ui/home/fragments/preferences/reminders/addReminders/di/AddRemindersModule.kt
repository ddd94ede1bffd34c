/*
 * Dagger module for the add-reminder subcomponent; it declares no bindings of its own.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.preferences.reminders.addReminders.di

import com.belvevio.relaxandletgo.base.di.ViewModule
import dagger.Module

@Module
class AddRemindersModule : ViewModule
