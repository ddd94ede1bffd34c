/*
 * Dagger scope: each binding marked with it is created once per IAPComponent.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.iap.di

import javax.inject.Scope
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class IAPScope
