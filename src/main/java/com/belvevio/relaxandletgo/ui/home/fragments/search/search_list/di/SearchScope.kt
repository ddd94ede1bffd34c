/*
 * Dagger scope that ties a binding's lifetime to one SearchComponent instance.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.search.search_list.di

import javax.inject.Scope
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class SearchScope
