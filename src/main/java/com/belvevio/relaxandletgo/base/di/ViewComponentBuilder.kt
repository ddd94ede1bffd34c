package com.belvevio.relaxandletgo.base.di

/**
 * Builds the subcomponent C, optionally from a given module M.
 */
interface ViewComponentBuilder<C : ViewComponent<*>, M : ViewModule> {
    fun build(): C

    fun module(module: M): ViewComponentBuilder<C, M>
}
