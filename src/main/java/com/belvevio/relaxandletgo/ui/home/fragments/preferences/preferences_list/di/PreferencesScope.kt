/*
 * Dagger scope tying scoped bindings to one PreferencesComponent instance.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.preferences.preferences_list.di

import javax.inject.Scope
import kotlin.annotation.AnnotationRetention

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class PreferencesScope
