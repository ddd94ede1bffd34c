/*
 * Dagger scope for the add-reminder subcomponent, kept at runtime retention so it stays visible to
 * reflection.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.preferences.reminders.addReminders.di

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class AddRemindersScope
