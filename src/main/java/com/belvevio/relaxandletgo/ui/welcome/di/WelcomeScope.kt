/*
 * Dagger scope annotation for bindings that live as long as one WelcomeComponent.
 */
package com.belvevio.relaxandletgo.ui.welcome.di

import javax.inject.Scope

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class WelcomeScope
