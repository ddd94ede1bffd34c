/*
 * Dagger subcomponent for the search list that injects SearchFragment. It draws its bindings from
 * LibraryModule and shares SearchScope, and it is created through its Builder.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.search.search_list.di

import com.belvevio.relaxandletgo.base.di.ViewComponent
import com.belvevio.relaxandletgo.base.di.ViewComponentBuilder
import com.belvevio.relaxandletgo.ui.home.fragments.search.search_list.SearchFragment
import dagger.Subcomponent

@SearchScope
@Subcomponent(modules = [LibraryModule::class])
interface SearchComponent : ViewComponent<SearchFragment> {

    @Subcomponent.Builder
    interface Builder : ViewComponentBuilder<SearchComponent, LibraryModule>
}
