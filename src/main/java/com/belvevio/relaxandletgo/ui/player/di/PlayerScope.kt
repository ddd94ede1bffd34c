/*
 * Dagger scope that ties bindings to one PlayerComponent instance's lifetime.
 */
package com.belvevio.relaxandletgo.ui.player.di

import javax.inject.Scope
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class PlayerScope
