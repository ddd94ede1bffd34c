/*
 * Scope annotation tying bindings to a single LinkAccountComponent instance; runtime retention
 * keeps it visible through reflection.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.preferences.link_account.fragments.link_email.di

import javax.inject.Scope

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class LinkAccountScope
