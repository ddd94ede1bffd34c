/*
 * Dagger subcomponent that injects SessionPlayerFragment. It is scoped by PlayerScope and built
 * through its Builder with a PlayerModule.
 */
package com.belvevio.relaxandletgo.ui.player.di

import com.belvevio.relaxandletgo.base.di.ViewComponent
import com.belvevio.relaxandletgo.base.di.ViewComponentBuilder
import com.belvevio.relaxandletgo.ui.player.SessionPlayerFragment
import dagger.Subcomponent

@PlayerScope
@Subcomponent(modules = [PlayerModule::class])
interface PlayerComponent : ViewComponent<SessionPlayerFragment> {

    @Subcomponent.Builder
    interface Builder : ViewComponentBuilder<PlayerComponent, PlayerModule>
}
