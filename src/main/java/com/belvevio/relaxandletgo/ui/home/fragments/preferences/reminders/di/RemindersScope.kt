/*
 * Dagger scope for the reminders subcomponent, kept at runtime retention so it stays visible to
 * reflection.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.preferences.reminders.di

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class RemindersScope
