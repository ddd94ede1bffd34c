/*
 * Defines a runtime-retained Dagger scope annotation, which FavoritesComponent uses to mark its
 * lifetime.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.browse.favorites.di

import javax.inject.Scope

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class FavoritesScope
