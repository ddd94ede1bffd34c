/*
 * Scope marker: bindings annotated with it live once per ProfileComponent.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.preferences.profile.di

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class ProfileScope
