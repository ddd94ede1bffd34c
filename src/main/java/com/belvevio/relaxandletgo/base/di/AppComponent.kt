/*
 * Root AppScope component that combines the eight app-wide modules; its one injector fills
 * ComponentsHolder's fields, and AppModule's subcomponent builders hang off it.
 */
package com.belvevio.relaxandletgo.base.di

import dagger.Component

@Component(
    modules = [
        AppModule::class,
        BillingModule::class,
        SessionModule::class,
        ProfileRepoModule::class,
        FirebaseTrackingModule::class,
        AchievementsModule::class,
        FavoritesModule::class,
        APIModule::class
    ]
)
@AppScope
interface AppComponent {
    fun injectComponentsHolder(componentsHolder: ComponentsHolder)
}
