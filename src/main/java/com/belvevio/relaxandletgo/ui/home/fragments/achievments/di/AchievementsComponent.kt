/*
 * A Dagger subcomponent that injects AchievementsFragment from AchievementsModule. Bindings marked
 * with AchievemtntsScope are shared only within a single instance of this component.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.achievments.di

import com.belvevio.relaxandletgo.base.di.ViewComponent
import com.belvevio.relaxandletgo.base.di.ViewComponentBuilder
import com.belvevio.relaxandletgo.ui.home.fragments.achievments.list.AchievementsFragment

import dagger.Subcomponent

@AchievemtntsScope
@Subcomponent(modules = [AchievementsModule::class])
interface AchievementsComponent : ViewComponent<AchievementsFragment> {
    /**
     * The parent graph creates this subcomponent through this builder, which is typed on the
     * component and its module.
     */
    @Subcomponent.Builder
    interface Builder : ViewComponentBuilder<AchievementsComponent, AchievementsModule>
}
