/*
 * A Dagger scope that ties bindings to one achievements component instance.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.achievments.di

import javax.inject.Scope

import kotlin.annotation.AnnotationRetention

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class AchievemtntsScope
