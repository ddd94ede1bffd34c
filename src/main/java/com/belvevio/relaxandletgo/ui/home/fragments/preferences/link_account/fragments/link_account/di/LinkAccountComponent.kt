/*
 * Dagger subcomponent that injects a LinkAccountFragment, built from a LinkAccountModule and
 * scoped by LinkAccountScope.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.preferences.link_account.fragments.link_account.di

import com.belvevio.relaxandletgo.base.di.ViewComponent
import com.belvevio.relaxandletgo.base.di.ViewComponentBuilder
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.link_account.fragments.link_account.LinkAccountFragment

import dagger.Subcomponent

@LinkAccountScope
@Subcomponent(modules = [LinkAccountModule::class])
interface LinkAccountComponent : ViewComponent<LinkAccountFragment> {
  /**
   * Builder that the ViewComponentBuilder contract uses to create this subcomponent from a
   * supplied LinkAccountModule.
   */
  @Subcomponent.Builder
  interface Builder : ViewComponentBuilder<LinkAccountComponent, LinkAccountModule>
}
