/*
 * Root Dagger module that supplies the Context it was constructed with and registers each screen's
 * subcomponent builder in a multibound map keyed by the screen class. Code holding that map can
 * look up the builder for an Activity or Fragment by its Class. Dagger can only supply a builder
 * whose subcomponent is listed in this module's subcomponents array, so each builder handed in
 * here must belong to a listed subcomponent. A class key used twice fails at compile time.
 */
package com.belvevio.relaxandletgo.base.di

import android.content.Context

import com.belvevio.relaxandletgo.ui.home.HomeActivity
import com.belvevio.relaxandletgo.ui.home.di.HomeComponent
import com.belvevio.relaxandletgo.ui.home.fragments.achievments.di.AchievementsComponent
import com.belvevio.relaxandletgo.ui.home.fragments.achievments.list.AchievementsFragment
import com.belvevio.relaxandletgo.ui.home.fragments.browse.favorites.FavoritesFragment
import com.belvevio.relaxandletgo.ui.home.fragments.browse.favorites.di.FavoritesComponent
import com.belvevio.relaxandletgo.ui.home.fragments.iap.IapFragment
import com.belvevio.relaxandletgo.ui.home.fragments.iap.di.IAPComponent
import com.belvevio.relaxandletgo.ui.home.fragments.library.LibraryFragment
import com.belvevio.relaxandletgo.ui.home.fragments.library.di.LibraryComponent
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.debug.DebugFragment
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.debug.di.DebugComponent
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.link_account.fragments.link_email.LinkAccountFragment
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.link_account.fragments.link_email.di.LinkAccountComponent
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.preferences_list.PreferencesFragment
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.preferences_list.di.PreferencesComponent
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.profile.ProfileParentFragment
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.profile.di.ProfileComponent
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.reminders.RemindersFragment
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.reminders.addReminders.AddNewReminderFragment
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.reminders.addReminders.di.AddRemindersComponent
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.reminders.di.RemindersComponent
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.share.ShareFragment
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.share.di.ShareComponent
import com.belvevio.relaxandletgo.ui.home.fragments.search.search_list.SearchFragment
import com.belvevio.relaxandletgo.ui.home.fragments.search.search_list.di.SearchComponent
import com.belvevio.relaxandletgo.ui.player.SessionPlayerFragment
import com.belvevio.relaxandletgo.ui.player.di.PlayerComponent
import com.belvevio.relaxandletgo.ui.session_finish.SessionFinishedActivity
import com.belvevio.relaxandletgo.ui.session_finish.di.SessionFinishComponent
import com.belvevio.relaxandletgo.ui.welcome.WelcomeActivity
import com.belvevio.relaxandletgo.ui.welcome.di.WelcomeComponent

import dagger.Module
import dagger.Provides
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap

/**
 * Two different LinkAccountComponent types exist; the second is written fully qualified because
 * its simple name clashes with the imported one.
 */
@Module(
    subcomponents = [
        LibraryComponent::class,
        HomeComponent::class,
        PreferencesComponent::class,
        DebugComponent::class,
        AchievementsComponent::class,
        SearchComponent::class,
        IAPComponent::class,
        WelcomeComponent::class,
        SessionFinishComponent::class,
        ProfileComponent::class,
        FavoritesComponent::class,
        ShareComponent::class,
        RemindersComponent::class,
        AddRemindersComponent::class,
        PlayerComponent::class,
        LinkAccountComponent::class,
        com.belvevio.relaxandletgo.ui.home.fragments.preferences.link_account.fragments.link_account.di.LinkAccountComponent::class
    ]
)
/**
 * The constructor argument is the only source of Context for the whole graph; BillingModule casts
 * it to App, so any other Context makes creating the billing repository throw.
 */
class AppModule(private val context: Context) {

    /**
     * AppScope keeps a single binding for the component's lifetime, and each request returns the
     * same constructor argument.
     */
    @AppScope
    @Provides
    fun provideContext(): Context {
        return context
    }

    /**
     * IntoMap with ClassKey adds one entry, LibraryFragment::class mapped to this builder, to a
     * Map of Class to ViewComponentBuilder; the return type is widened so that every builder
     * shares one value type.
     */
    @Provides
    @IntoMap
    @ClassKey(LibraryFragment::class)
    fun provideLibraryPresenterBuilder(builder: LibraryComponent.Builder): ViewComponentBuilder<*, *> {
        return builder
    }

    /**
     * A key does not have to be a fragment class; any class works, here an activity, as long as no
     * other entry uses it.
     */
    @Provides
    @IntoMap
    @ClassKey(HomeActivity::class)
    fun provideHomePresenterBuilder(builder: HomeComponent.Builder): ViewComponentBuilder<*, *> {
        return builder
    }

    @Provides
    @IntoMap
    @ClassKey(PreferencesFragment::class)
    fun providePreferencesPresenterBuilder(builder: PreferencesComponent.Builder): ViewComponentBuilder<*, *> {
        return builder
    }

    @Provides
    @IntoMap
    @ClassKey(DebugFragment::class)
    fun provideDebugPresenterBuilder(builder: DebugComponent.Builder): ViewComponentBuilder<*, *> {
        return builder
    }

    @Provides
    @IntoMap
    @ClassKey(AchievementsFragment::class)
    fun provideAchievementsPresenterBuilder(builder: AchievementsComponent.Builder): ViewComponentBuilder<*, *> {
        return builder
    }

    @Provides
    @IntoMap
    @ClassKey(SearchFragment::class)
    fun provideSearchPresenterBuilder(builder: SearchComponent.Builder): ViewComponentBuilder<*, *> {
        return builder
    }

    @Provides
    @IntoMap
    @ClassKey(IapFragment::class)
    fun provideIAPPresenterBuilder(builder: IAPComponent.Builder): ViewComponentBuilder<*, *> {
        return builder
    }

    @Provides
    @IntoMap
    @ClassKey(WelcomeActivity::class)
    fun provideWelcomePresenterBuilder(builder: WelcomeComponent.Builder): ViewComponentBuilder<*, *> {
        return builder
    }

    @Provides
    @IntoMap
    @ClassKey(SessionFinishedActivity::class)
    fun provideSessionFinishedBuilder(builder: SessionFinishComponent.Builder): ViewComponentBuilder<*, *> {
        return builder
    }

    /**
     * Lookups match the exact class, so only ProfileParentFragment finds this builder; its child
     * fragments' classes find nothing here.
     */
    @Provides
    @IntoMap
    @ClassKey(ProfileParentFragment::class)
    fun provideProfileBuilder(builder: ProfileComponent.Builder): ViewComponentBuilder<*, *> {
        return builder
    }

    @Provides
    @IntoMap
    @ClassKey(SessionPlayerFragment::class)
    fun providePlayerBuilder(builder: PlayerComponent.Builder): ViewComponentBuilder<*, *> {
        return builder
    }

    @Provides
    @IntoMap
    @ClassKey(FavoritesFragment::class)
    fun provideFavoritesBuilder(builder: FavoritesComponent.Builder): ViewComponentBuilder<*, *> {
        return builder
    }

    @Provides
    @IntoMap
    @ClassKey(ShareFragment::class)
    fun provideShareBuilder(builder: ShareComponent.Builder): ViewComponentBuilder<*, *> {
        return builder
    }

    @Provides
    @IntoMap
    @ClassKey(RemindersFragment::class)
    fun provideRemindersBuilder(builder: RemindersComponent.Builder): ViewComponentBuilder<*, *> {
        return builder
    }

    @Provides
    @IntoMap
    @ClassKey(AddNewReminderFragment::class)
    fun provideAddRemindersBuilder(builder: AddRemindersComponent.Builder): ViewComponentBuilder<*, *> {
        return builder
    }

    /**
     * This key is the link_email LinkAccountFragment, paired with the imported
     * LinkAccountComponent builder.
     */
    @Provides
    @IntoMap
    @ClassKey(LinkAccountFragment::class)
    fun provideLinkEmailBuilder(builder: LinkAccountComponent.Builder): ViewComponentBuilder<*, *> {
        return builder
    }

    /**
     * Key and builder both come from the link_account package; crossing them with the link_email
     * pair would hand a screen the other screen's builder.
     */
    @Provides
    @IntoMap
    @ClassKey(com.belvevio.relaxandletgo.ui.home.fragments.preferences.link_account.fragments.link_account.LinkAccountFragment::class)
    fun provideLinkAccountBuilder(builder: com.belvevio.relaxandletgo.ui.home.fragments.preferences.link_account.fragments.link_account.di.LinkAccountComponent.Builder): ViewComponentBuilder<*, *> {
        return builder
    }

}
