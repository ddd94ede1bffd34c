/*
 * Dagger scope annotation, kept at runtime, that binds objects to one LinkAccountComponent's
 * lifetime.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.preferences.link_account.fragments.link_account.di

import javax.inject.Scope

import kotlin.annotation.AnnotationRetention

@Scope
@kotlin.annotation.Retention(AnnotationRetention.RUNTIME)
annotation class LinkAccountScope
