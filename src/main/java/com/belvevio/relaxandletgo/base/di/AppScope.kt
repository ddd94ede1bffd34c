/*
 * Scope annotation marking bindings kept as one instance per AppComponent.
 */
package com.belvevio.relaxandletgo.base.di

import javax.inject.Scope

import kotlin.annotation.AnnotationRetention

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class AppScope
