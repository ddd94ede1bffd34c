/*
 * Dagger subcomponent that builds the library screen's graph from LibraryModule under LibraryScope
 * and injects LibraryFragment; its Builder follows the shared ViewComponentBuilder form.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.library.di

import com.belvevio.relaxandletgo.base.di.ViewComponent
import com.belvevio.relaxandletgo.base.di.ViewComponentBuilder
import com.belvevio.relaxandletgo.ui.home.fragments.library.LibraryFragment

import dagger.Subcomponent

@LibraryScope
@Subcomponent(modules = [LibraryModule::class])
interface LibraryComponent : ViewComponent<LibraryFragment>{

    @Subcomponent.Builder
    interface Builder : ViewComponentBuilder<LibraryComponent, LibraryModule>

}
