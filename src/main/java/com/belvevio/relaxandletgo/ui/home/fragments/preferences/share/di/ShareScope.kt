/*
 * Dagger scope marking bindings that live as long as one ShareComponent.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.preferences.share.di

import javax.inject.Scope

import kotlin.annotation.AnnotationRetention

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class ShareScope
