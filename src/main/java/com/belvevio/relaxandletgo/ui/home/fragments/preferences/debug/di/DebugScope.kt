/*
 * Dagger scope that ties bindings to one DebugComponent's lifetime.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.preferences.debug.di

import javax.inject.Scope
import kotlin.annotation.AnnotationRetention

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class DebugScope
