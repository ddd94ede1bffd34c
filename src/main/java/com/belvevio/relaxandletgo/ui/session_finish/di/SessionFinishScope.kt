/*
 * Defines a runtime-retained Dagger scope annotation for session-finish objects.
 */
package com.belvevio.relaxandletgo.ui.session_finish.di

import javax.inject.Scope

import kotlin.annotation.AnnotationRetention

@Scope
@kotlin.annotation.Retention(AnnotationRetention.RUNTIME)
annotation class SessionFinishScope
