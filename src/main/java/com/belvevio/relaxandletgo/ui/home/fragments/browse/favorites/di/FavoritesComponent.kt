/*
 * Declares the Dagger subcomponent for FavoritesFragment, scoped with FavoritesScope, installing
 * FavoritesModule and created through its nested Builder, which takes that module.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.browse.favorites.di

import com.belvevio.relaxandletgo.base.di.ViewComponent
import com.belvevio.relaxandletgo.base.di.ViewComponentBuilder
import com.belvevio.relaxandletgo.ui.home.fragments.browse.favorites.FavoritesFragment

import dagger.Subcomponent

@FavoritesScope
@Subcomponent(modules = [FavoritesModule::class])
interface FavoritesComponent : ViewComponent<FavoritesFragment> {

    @Subcomponent.Builder
    interface Builder : ViewComponentBuilder<FavoritesComponent, FavoritesModule>

}
