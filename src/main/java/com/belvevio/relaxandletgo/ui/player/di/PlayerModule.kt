/*
 * Empty Dagger module, so PlayerComponent gets no bindings from it.
 */
package com.belvevio.relaxandletgo.ui.player.di

import com.belvevio.relaxandletgo.base.di.ViewModule
import dagger.Module

@Module
class PlayerModule : ViewModule {
}
