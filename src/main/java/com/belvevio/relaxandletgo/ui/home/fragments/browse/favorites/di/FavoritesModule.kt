/*
 * Empty Dagger module for the favorites subcomponent; it adds no bindings of its own.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.browse.favorites.di

import com.belvevio.relaxandletgo.base.di.ViewModule

import dagger.Module

@Module
class FavoritesModule : ViewModule
