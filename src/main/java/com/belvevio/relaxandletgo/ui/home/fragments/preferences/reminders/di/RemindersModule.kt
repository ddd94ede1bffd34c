/*
 * Dagger module for the reminders subcomponent; it declares no bindings of its own.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.preferences.reminders.di

import com.belvevio.relaxandletgo.base.di.ViewModule
import dagger.Module

@Module
class RemindersModule : ViewModule
