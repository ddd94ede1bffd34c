package com.belvevio.relaxandletgo.base.di

/**
 * A per-screen subcomponent that injects the screen V.
 */
interface ViewComponent<V> {
    fun inject(view: V)
}
