/*
 * Dagger scope marking objects kept once per HomeComponent instance.
 */
package com.belvevio.relaxandletgo.ui.home.di

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class HomeScope
