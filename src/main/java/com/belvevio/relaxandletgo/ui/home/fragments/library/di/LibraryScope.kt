/*
 * Dagger scope keeping one instance per library component.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.library.di

import javax.inject.Scope

import kotlin.annotation.AnnotationRetention

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class LibraryScope
