/*
 * Wires the application's objects with Dagger. An app-level component creates shared, memoized
 * instances: the context, billing, Firebase user tracking, profile, session, an ActiveCampaignAPI
 * client and two controllers. Alongside it is a set of per-screen subcomponents that build
 * presenters from those instances. injectComponentsHolder gives a ComponentsHolder a map from each
 * screen class to an AppModule factory made from that screen's component builder provider. Each
 * subcomponent's inject method sets the screen's fields. The only way to create the component is
 * through Builder, which requires an AppModule and supplies defaults for every other module. All
 * wiring is done once in the constructor, so the inner builder and component classes can read the
 * outer provider fields whenever they run later.
 */
package com.belvevio.relaxandletgo.base.di;

import android.content.Context;

import com.belvevio.relaxandletgo.domain.biling.BillingRepository;
import com.belvevio.relaxandletgo.domain.firebase_tracking.FirebaseUsersRepo;
import com.belvevio.relaxandletgo.domain.profile.ProfileRepo;
import com.belvevio.relaxandletgo.domain.session.HYPSession;
import com.belvevio.relaxandletgo.domain.welcome.ActiveCampaignRepo;
import com.belvevio.relaxandletgo.network.ActiveCampaignAPI;
import com.belvevio.relaxandletgo.ui.home.HomeActivity;
import com.belvevio.relaxandletgo.ui.home.HomeActivity_MembersInjector;
import com.belvevio.relaxandletgo.ui.home.HomeContract;
import com.belvevio.relaxandletgo.ui.home.di.HomeComponent;
import com.belvevio.relaxandletgo.ui.home.di.HomeModule;
import com.belvevio.relaxandletgo.ui.home.di.HomeModule_ProvideActiveCampaignPresenterFactory;
import com.belvevio.relaxandletgo.ui.home.di.HomeModule_ProvideActiveCampaignRepoFactory;
import com.belvevio.relaxandletgo.ui.home.di.HomeModule_ProvidePresenterFactory;
import com.belvevio.relaxandletgo.ui.home.fragments.achievments.AchievemtntsContract;
import com.belvevio.relaxandletgo.ui.home.fragments.achievments.di.AchievementsComponent;
import com.belvevio.relaxandletgo.ui.home.fragments.achievments.di.AchievementsModule_ProvidePresenterFactory;
import com.belvevio.relaxandletgo.ui.home.fragments.achievments.list.AchievementsFragment;
import com.belvevio.relaxandletgo.ui.home.fragments.achievments.list.AchievementsFragment_MembersInjector;
import com.belvevio.relaxandletgo.ui.home.fragments.achievments.parts.AchievementsController;
import com.belvevio.relaxandletgo.ui.home.fragments.browse.favorites.FavoritesFragment;
import com.belvevio.relaxandletgo.ui.home.fragments.browse.favorites.FavoritesFragment_MembersInjector;
import com.belvevio.relaxandletgo.ui.home.fragments.browse.favorites.di.FavoritesComponent;
import com.belvevio.relaxandletgo.ui.home.fragments.browse.favorites.parts.FavoritesController;
import com.belvevio.relaxandletgo.ui.home.fragments.iap.IAPContract;
import com.belvevio.relaxandletgo.ui.home.fragments.iap.IapFragment;
import com.belvevio.relaxandletgo.ui.home.fragments.iap.IapFragment_MembersInjector;
import com.belvevio.relaxandletgo.ui.home.fragments.iap.di.IAPComponent;
import com.belvevio.relaxandletgo.ui.home.fragments.iap.di.LibraryModule;
import com.belvevio.relaxandletgo.ui.home.fragments.iap.di.LibraryModule_ProvideActiveCampaignPresenterFactory;
import com.belvevio.relaxandletgo.ui.home.fragments.iap.di.LibraryModule_ProvideActiveCampaignRepoFactory;
import com.belvevio.relaxandletgo.ui.home.fragments.iap.di.LibraryModule_ProvidePresenterFactory;
import com.belvevio.relaxandletgo.ui.home.fragments.library.LibraryContract;
import com.belvevio.relaxandletgo.ui.home.fragments.library.LibraryFragment;
import com.belvevio.relaxandletgo.ui.home.fragments.library.LibraryFragment_MembersInjector;
import com.belvevio.relaxandletgo.ui.home.fragments.library.di.LibraryComponent;
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.debug.DebugContract;
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.debug.DebugFragment;
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.debug.DebugFragment_MembersInjector;
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.debug.di.DebugComponent;
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.debug.di.DebugModule;
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.debug.di.DebugModule_ProvidePresenterFactory;
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.link_account.fragments.link_account.LinkAccountContract;
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.link_account.fragments.link_account.LinkAccountFragment;
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.link_account.fragments.link_account.LinkAccountFragment_MembersInjector;
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.link_account.fragments.link_account.di.LinkAccountModule;
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.link_account.fragments.link_account.di.LinkAccountModule_ProvidePresenterFactory;
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.link_account.fragments.link_email.di.LinkAccountComponent;
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.preferences_list.PreferencesContract;
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.preferences_list.PreferencesFragment;
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.preferences_list.PreferencesFragment_MembersInjector;
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.preferences_list.di.PreferencesComponent;
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.preferences_list.di.PreferencesModule;
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.preferences_list.di.PreferencesModule_ProvidePreferencesPresenterFactory;
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.profile.ProfileContract;
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.profile.ProfileParentFragment;
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.profile.ProfileParentFragment_MembersInjector;
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.profile.di.ProfileComponent;
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.profile.di.ProfileModule;
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.profile.di.ProfileModule_ProvideActiveCampaignPresenterFactory;
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.profile.di.ProfileModule_ProvideActiveCampaignRepoFactory;
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.profile.di.ProfileModule_ProvidePresenterFactory;
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.profile.fragments.ChangePasswordFragment;
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.profile.fragments.ChangePasswordFragment_MembersInjector;
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.profile.fragments.ForgotPasswordFragment;
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.profile.fragments.ForgotPasswordFragment_MembersInjector;
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.profile.fragments.LoggedProfileFragment;
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.profile.fragments.LoggedProfileFragment_MembersInjector;
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.profile.fragments.SignInFragment;
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.profile.fragments.SignInFragment_MembersInjector;
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.profile.fragments.SignUpFragment;
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.profile.fragments.SignUpFragment_MembersInjector;
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.reminders.RemindersFragment;
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.reminders.RemindersFragment_MembersInjector;
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.reminders.addReminders.AddNewReminderFragment;
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.reminders.addReminders.AddNewReminderFragment_MembersInjector;
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.reminders.addReminders.di.AddRemindersComponent;
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.reminders.addReminders.di.AddRemindersModule;
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.reminders.di.RemindersComponent;
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.reminders.di.RemindersModule;
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.share.ShareFragment;
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.share.ShareFragment_MembersInjector;
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.share.di.ShareComponent;
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.share.di.ShareModule;
import com.belvevio.relaxandletgo.ui.home.fragments.search.search_list.SearchContract;
import com.belvevio.relaxandletgo.ui.home.fragments.search.search_list.SearchFragment;
import com.belvevio.relaxandletgo.ui.home.fragments.search.search_list.SearchFragment_MembersInjector;
import com.belvevio.relaxandletgo.ui.home.fragments.search.search_list.di.SearchComponent;
import com.belvevio.relaxandletgo.ui.player.SessionPlayerFragment;
import com.belvevio.relaxandletgo.ui.player.SessionPlayerFragment_MembersInjector;
import com.belvevio.relaxandletgo.ui.player.di.PlayerComponent;
import com.belvevio.relaxandletgo.ui.player.di.PlayerModule;
import com.belvevio.relaxandletgo.ui.session_finish.SessionFinishedActivity;
import com.belvevio.relaxandletgo.ui.session_finish.SessionFinishedActivity_MembersInjector;
import com.belvevio.relaxandletgo.ui.session_finish.di.SessionFinishComponent;
import com.belvevio.relaxandletgo.ui.session_finish.di.SessionFinishModule;
import com.belvevio.relaxandletgo.ui.welcome.ActiveCampaignContract;
import com.belvevio.relaxandletgo.ui.welcome.ActiveCampaignPresenterImpl;
import com.belvevio.relaxandletgo.ui.welcome.WelcomeActivity;
import com.belvevio.relaxandletgo.ui.welcome.WelcomeActivity_MembersInjector;
import com.belvevio.relaxandletgo.ui.welcome.di.WelcomeComponent;
import com.belvevio.relaxandletgo.ui.welcome.di.WelcomeModule;
import com.belvevio.relaxandletgo.ui.welcome.di.WelcomeModule_ProvideActiveCampaignPresenterFactory;
import com.belvevio.relaxandletgo.ui.welcome.di.WelcomeModule_ProvideActiveCampaignRepoFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

/**
 * Its public entry points are the static builder() and injectComponentsHolder. The constructor is
 * private, so an instance exists only after Builder.build() has validated or defaulted every
 * module.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Every app-wide provider assigned through DoubleCheck in initialize holds one instance for the
   * life of this component. All subcomponents read these same fields. For example, the
   * BillingRepository set on WelcomeActivity and the one set on SessionFinishedActivity are the
   * same object.
   */
  private Provider<BillingRepository> provideBillingRepository$app_releaseProvider;

  private Provider<FirebaseUsersRepo> provideFirebaseUsersRepo$app_releaseProvider;

  private Provider<ProfileRepo> provideProfileRepository$app_releaseProvider;

  private Provider<AchievementsController> provideAchievementsController$app_releaseProvider;

  private Provider<FavoritesController> provideFavoritesController$app_releaseProvider;

  /**
   * Memoized context provider. Most factories in this file take it as an argument, so initialize
   * assigns it before any app-level repository or controller that depends on it.
   */
  private Provider<Context> provideContextProvider;

  /**
   * Each screen has a pair of fields. The first is a Provider whose get() returns a brand-new
   * inner builder each time. The second is an AppModule factory created from that provider. Only
   * the factory is placed in the screen map.
   */
  private Provider<LibraryComponent.Builder> libraryComponentBuilderProvider;

  /**
   * Typed as the concrete factory class rather than Provider. It is still stored in the map as a
   * Provider<ViewComponentBuilder<?, ?>>, so the factory type has to be assignable to that type.
   */
  private AppModule_ProvideLibraryPresenterBuilderFactory provideLibraryPresenterBuilderProvider;

  private Provider<HomeComponent.Builder> homeComponentBuilderProvider;

  private AppModule_ProvideHomePresenterBuilderFactory provideHomePresenterBuilderProvider;

  private Provider<PreferencesComponent.Builder> preferencesComponentBuilderProvider;

  private AppModule_ProvidePreferencesPresenterBuilderFactory
      providePreferencesPresenterBuilderProvider;

  private Provider<DebugComponent.Builder> debugComponentBuilderProvider;

  private AppModule_ProvideDebugPresenterBuilderFactory provideDebugPresenterBuilderProvider;

  private Provider<AchievementsComponent.Builder> achievementsComponentBuilderProvider;

  private AppModule_ProvideAchievementsPresenterBuilderFactory
      provideAchievementsPresenterBuilderProvider;

  private Provider<SearchComponent.Builder> searchComponentBuilderProvider;

  private AppModule_ProvideSearchPresenterBuilderFactory provideSearchPresenterBuilderProvider;

  private Provider<IAPComponent.Builder> iAPComponentBuilderProvider;

  private AppModule_ProvideIAPPresenterBuilderFactory provideIAPPresenterBuilderProvider;

  private Provider<WelcomeComponent.Builder> welcomeComponentBuilderProvider;

  private AppModule_ProvideWelcomePresenterBuilderFactory provideWelcomePresenterBuilderProvider;

  private Provider<SessionFinishComponent.Builder> sessionFinishComponentBuilderProvider;

  private AppModule_ProvideSessionFinishedBuilderFactory provideSessionFinishedBuilderProvider;

  private Provider<ProfileComponent.Builder> profileComponentBuilderProvider;

  private AppModule_ProvideProfileBuilderFactory provideProfileBuilderProvider;

  private Provider<PlayerComponent.Builder> playerComponentBuilderProvider;

  private AppModule_ProvidePlayerBuilderFactory providePlayerBuilderProvider;

  private Provider<FavoritesComponent.Builder> favoritesComponentBuilderProvider;

  private AppModule_ProvideFavoritesBuilderFactory provideFavoritesBuilderProvider;

  private Provider<ShareComponent.Builder> shareComponentBuilderProvider;

  private AppModule_ProvideShareBuilderFactory provideShareBuilderProvider;

  private Provider<RemindersComponent.Builder> remindersComponentBuilderProvider;

  private AppModule_ProvideRemindersBuilderFactory provideRemindersBuilderProvider;

  private Provider<AddRemindersComponent.Builder> addRemindersComponentBuilderProvider;

  private AppModule_ProvideAddRemindersBuilderFactory provideAddRemindersBuilderProvider;

  /**
   * Two different interfaces share the name LinkAccountComponent. The imported one is in
   * link_email.di and is served by LinkEmailComponentBuilder. The one in link_account.di is
   * written out in full below. The field prefixes linkEmail and linkAccount tell the two chains
   * apart.
   */
  private Provider<LinkAccountComponent.Builder> linkEmailComponentBuilderProvider;

  private AppModule_ProvideLinkEmailBuilderFactory provideLinkEmailBuilderProvider;

  private
      Provider<
              com.belvevio.relaxandletgo.ui.home.fragments.preferences.link_account
              .fragments.link_account.di.LinkAccountComponent.Builder>
      linkAccountComponentBuilderProvider;

  private AppModule_ProvideLinkAccountBuilderFactory provideLinkAccountBuilderProvider;

  /**
   * Memoized API client. It is passed only to the ActiveCampaignRepo factories of the home, IAP,
   * welcome and profile subcomponents.
   */
  private Provider<ActiveCampaignAPI> provideActiveCampaignAPI$app_releaseProvider;

  /**
   * Memoized session object. It is read only by the preferences and achievements presenter
   * factories.
   */
  private Provider<HYPSession> provideSession$app_releaseProvider;

  /**
   * Only Builder.build() calls this, and only after every module on the builder is non-null.
   * initialize then reads those modules directly from the builder's fields.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Starts construction. The returned Builder must receive an AppModule before build(), otherwise
   * build() throws IllegalStateException.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new map on each call, with seventeen entries keyed by activity or fragment class.
   * Each value is that screen's AppModule factory, not a builder, so a builder comes only from
   * calling get() on the value. Two keys are distinct classes both named LinkAccountFragment: the
   * link_email one maps to the link-email factory, the imported link_account one to the
   * link-account factory. A class with no entry returns null from get on the map.
   */
  private Map<Class<?>, Provider<ViewComponentBuilder<?, ?>>>
      getMapOfClassOfAndProviderOfViewComponentBuilderOfAnd() {
    // The 17 passed to newMapBuilder is the expected size and matches the seventeen put calls
    // below. Keep them in step when a screen is added or removed.
    return MapBuilder.<Class<?>,
            Provider<ViewComponentBuilder<?, ?>>>newMapBuilder(17)
        .put(LibraryFragment.class, provideLibraryPresenterBuilderProvider)
        .put(HomeActivity.class, provideHomePresenterBuilderProvider)
        .put(PreferencesFragment.class, providePreferencesPresenterBuilderProvider)
        .put(DebugFragment.class, provideDebugPresenterBuilderProvider)
        .put(AchievementsFragment.class, provideAchievementsPresenterBuilderProvider)
        .put(SearchFragment.class, provideSearchPresenterBuilderProvider)
        .put(IapFragment.class, provideIAPPresenterBuilderProvider)
        .put(WelcomeActivity.class, provideWelcomePresenterBuilderProvider)
        .put(SessionFinishedActivity.class, provideSessionFinishedBuilderProvider)
        .put(ProfileParentFragment.class, provideProfileBuilderProvider)
        .put(SessionPlayerFragment.class, providePlayerBuilderProvider)
        .put(FavoritesFragment.class, provideFavoritesBuilderProvider)
        .put(ShareFragment.class, provideShareBuilderProvider)
        .put(RemindersFragment.class, provideRemindersBuilderProvider)
        .put(AddNewReminderFragment.class, provideAddRemindersBuilderProvider)
        .put(
            com.belvevio.relaxandletgo.ui.home.fragments.preferences.link_account.fragments.
                link_email.LinkAccountFragment.class,
            provideLinkEmailBuilderProvider)
        .put(LinkAccountFragment.class, provideLinkAccountBuilderProvider)
        .build();
  }

  /**
   * Runs once, from the constructor. Each create call receives the field's current value, so a
   * field must be assigned before any factory that takes it. The screen builder providers come
   * first because they depend only on the builder's modules. Context comes before the
   * repositories. The Firebase users repository comes before the achievements and favorites
   * controllers, which both take it.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // This anonymous provider caches nothing. Each get() returns a new LibraryComponentBuilder
    // with no module set, so every library subcomponent starts from a clean builder.
    this.libraryComponentBuilderProvider =
        new Provider<LibraryComponent.Builder>() {
          @Override
          public LibraryComponent.Builder get() {
            return new LibraryComponentBuilder();
          }
        };
    // Combines the app module with the library builder provider. The screen map hands out this
    // factory, not the raw provider, under LibraryFragment.class.
    this.provideLibraryPresenterBuilderProvider =
        AppModule_ProvideLibraryPresenterBuilderFactory.create(
            builder.appModule, libraryComponentBuilderProvider);
    this.homeComponentBuilderProvider =
        new Provider<HomeComponent.Builder>() {
          @Override
          public HomeComponent.Builder get() {
            return new HomeComponentBuilder();
          }
        };
    // Same pairing for the home activity. HomeActivity.class in the map resolves to this factory,
    // which is created from homeComponentBuilderProvider.
    this.provideHomePresenterBuilderProvider =
        AppModule_ProvideHomePresenterBuilderFactory.create(
            builder.appModule, homeComponentBuilderProvider);
    this.preferencesComponentBuilderProvider =
        new Provider<PreferencesComponent.Builder>() {
          @Override
          public PreferencesComponent.Builder get() {
            return new PreferencesComponentBuilder();
          }
        };
    this.providePreferencesPresenterBuilderProvider =
        AppModule_ProvidePreferencesPresenterBuilderFactory.create(
            builder.appModule, preferencesComponentBuilderProvider);
    this.debugComponentBuilderProvider =
        new Provider<DebugComponent.Builder>() {
          @Override
          public DebugComponent.Builder get() {
            return new DebugComponentBuilder();
          }
        };
    // For example, get() on the DebugFragment.class entry reaches this factory, which was created
    // from debugComponentBuilderProvider. That provider's get() returns a new
    // DebugComponentBuilder each time.
    this.provideDebugPresenterBuilderProvider =
        AppModule_ProvideDebugPresenterBuilderFactory.create(
            builder.appModule, debugComponentBuilderProvider);
    this.achievementsComponentBuilderProvider =
        new Provider<AchievementsComponent.Builder>() {
          @Override
          public AchievementsComponent.Builder get() {
            return new AchievementsComponentBuilder();
          }
        };
    this.provideAchievementsPresenterBuilderProvider =
        AppModule_ProvideAchievementsPresenterBuilderFactory.create(
            builder.appModule, achievementsComponentBuilderProvider);
    // SearchComponentBuilder takes a module class also named LibraryModule, from search_list.di.
    // It is a different class from both the iap.di one and the library.di one.
    this.searchComponentBuilderProvider =
        new Provider<SearchComponent.Builder>() {
          @Override
          public SearchComponent.Builder get() {
            return new SearchComponentBuilder();
          }
        };
    this.provideSearchPresenterBuilderProvider =
        AppModule_ProvideSearchPresenterBuilderFactory.create(
            builder.appModule, searchComponentBuilderProvider);
    // The IAP builder uses the LibraryModule imported from iap.di, not the one under
    // fragments.library, even though the names are the same.
    this.iAPComponentBuilderProvider =
        new Provider<IAPComponent.Builder>() {
          @Override
          public IAPComponent.Builder get() {
            return new IAPComponentBuilder();
          }
        };
    this.provideIAPPresenterBuilderProvider =
        AppModule_ProvideIAPPresenterBuilderFactory.create(
            builder.appModule, iAPComponentBuilderProvider);
    this.welcomeComponentBuilderProvider =
        new Provider<WelcomeComponent.Builder>() {
          @Override
          public WelcomeComponent.Builder get() {
            return new WelcomeComponentBuilder();
          }
        };
    this.provideWelcomePresenterBuilderProvider =
        AppModule_ProvideWelcomePresenterBuilderFactory.create(
            builder.appModule, welcomeComponentBuilderProvider);
    // The session-finished, player, favorites, share, reminders and add-reminders builders keep no
    // module. Their providers still return a new builder per get(), for a uniform shape in the
    // map.
    this.sessionFinishComponentBuilderProvider =
        new Provider<SessionFinishComponent.Builder>() {
          @Override
          public SessionFinishComponent.Builder get() {
            return new SessionFinishComponentBuilder();
          }
        };
    this.provideSessionFinishedBuilderProvider =
        AppModule_ProvideSessionFinishedBuilderFactory.create(
            builder.appModule, sessionFinishComponentBuilderProvider);
    this.profileComponentBuilderProvider =
        new Provider<ProfileComponent.Builder>() {
          @Override
          public ProfileComponent.Builder get() {
            return new ProfileComponentBuilder();
          }
        };
    this.provideProfileBuilderProvider =
        AppModule_ProvideProfileBuilderFactory.create(
            builder.appModule, profileComponentBuilderProvider);
    this.playerComponentBuilderProvider =
        new Provider<PlayerComponent.Builder>() {
          @Override
          public PlayerComponent.Builder get() {
            return new PlayerComponentBuilder();
          }
        };
    this.providePlayerBuilderProvider =
        AppModule_ProvidePlayerBuilderFactory.create(
            builder.appModule, playerComponentBuilderProvider);
    this.favoritesComponentBuilderProvider =
        new Provider<FavoritesComponent.Builder>() {
          @Override
          public FavoritesComponent.Builder get() {
            return new FavoritesComponentBuilder();
          }
        };
    this.provideFavoritesBuilderProvider =
        AppModule_ProvideFavoritesBuilderFactory.create(
            builder.appModule, favoritesComponentBuilderProvider);
    this.shareComponentBuilderProvider =
        new Provider<ShareComponent.Builder>() {
          @Override
          public ShareComponent.Builder get() {
            return new ShareComponentBuilder();
          }
        };
    this.provideShareBuilderProvider =
        AppModule_ProvideShareBuilderFactory.create(
            builder.appModule, shareComponentBuilderProvider);
    this.remindersComponentBuilderProvider =
        new Provider<RemindersComponent.Builder>() {
          @Override
          public RemindersComponent.Builder get() {
            return new RemindersComponentBuilder();
          }
        };
    this.provideRemindersBuilderProvider =
        AppModule_ProvideRemindersBuilderFactory.create(
            builder.appModule, remindersComponentBuilderProvider);
    this.addRemindersComponentBuilderProvider =
        new Provider<AddRemindersComponent.Builder>() {
          @Override
          public AddRemindersComponent.Builder get() {
            return new AddRemindersComponentBuilder();
          }
        };
    this.provideAddRemindersBuilderProvider =
        AppModule_ProvideAddRemindersBuilderFactory.create(
            builder.appModule, addRemindersComponentBuilderProvider);
    // The imported LinkAccountComponent here is the link_email.di interface, so this provider
    // returns LinkEmailComponentBuilder. It feeds the map entry for the link_email
    // LinkAccountFragment.
    this.linkEmailComponentBuilderProvider =
        new Provider<LinkAccountComponent.Builder>() {
          @Override
          public LinkAccountComponent.Builder get() {
            return new LinkEmailComponentBuilder();
          }
        };
    this.provideLinkEmailBuilderProvider =
        AppModule_ProvideLinkEmailBuilderFactory.create(
            builder.appModule, linkEmailComponentBuilderProvider);
    // The second LinkAccountComponent, from link_account.di. It is spelled out in full because the
    // import already uses the short name. It returns LinkAccountComponentBuilder.
    this.linkAccountComponentBuilderProvider =
        new Provider<
            com.belvevio.relaxandletgo.ui.home.fragments.preferences.link_account.fragments.
                link_account.di.LinkAccountComponent.Builder>() {
          @Override
          public com.belvevio.relaxandletgo.ui.home.fragments.preferences.link_account.fragments.
                  link_account.di.LinkAccountComponent.Builder
              get() {
            return new LinkAccountComponentBuilder();
          }
        };
    this.provideLinkAccountBuilderProvider =
        AppModule_ProvideLinkAccountBuilderFactory.create(
            builder.appModule, linkAccountComponentBuilderProvider);
    // DoubleCheck.provider runs the wrapped factory at most once and then returns the same object
    // on every get(). Every later line that passes provideContextProvider relies on this field
    // already being set.
    this.provideContextProvider =
        DoubleCheck.provider(AppModule_ProvideContextFactory.create(builder.appModule));
    // Billing repository built from BillingModule and context. It goes to the home, debug, IAP and
    // profile presenter factories, and directly into WelcomeActivity and SessionFinishedActivity.
    this.provideBillingRepository$app_releaseProvider =
        DoubleCheck.provider(
            BillingModule_ProvideBillingRepository$app_releaseFactory.create(
                builder.billingModule, provideContextProvider));
    // Takes only the API module and no provider argument, so its position relative to the context
    // line does not matter.
    this.provideActiveCampaignAPI$app_releaseProvider =
        DoubleCheck.provider(
            APIModule_ProvideActiveCampaignAPI$app_releaseFactory.create(builder.aPIModule));
    // Assigned before both controllers below, which receive this field. Moving it after them would
    // hand them a field that has not been assigned yet.
    this.provideFirebaseUsersRepo$app_releaseProvider =
        DoubleCheck.provider(
            FirebaseTrackingModule_ProvideFirebaseUsersRepo$app_releaseFactory.create(
                builder.firebaseTrackingModule, provideContextProvider));
    // Achievements controller built from context and the Firebase users repository. It goes to the
    // home and achievements presenter factories, and directly into SessionPlayerFragment and
    // ShareFragment.
    this.provideAchievementsController$app_releaseProvider =
        DoubleCheck.provider(
            AchievementsModule_ProvideAchievementsController$app_releaseFactory.create(
                builder.achievementsModule,
                provideContextProvider,
                provideFirebaseUsersRepo$app_releaseProvider));
    // Profile repository. It is read by the home, preferences and profile presenter factories and
    // by both link-account presenter factories.
    this.provideProfileRepository$app_releaseProvider =
        DoubleCheck.provider(
            ProfileRepoModule_ProvideProfileRepository$app_releaseFactory.create(
                builder.profileRepoModule, provideContextProvider));
    this.provideSession$app_releaseProvider =
        DoubleCheck.provider(
            SessionModule_ProvideSession$app_releaseFactory.create(
                builder.sessionModule, provideContextProvider));
    // Favorites controller, assigned last. Only SessionPlayerFragment and FavoritesFragment
    // receive it, and both get the same instance.
    this.provideFavoritesController$app_releaseProvider =
        DoubleCheck.provider(
            FavoritesModule_ProvideFavoritesController$app_releaseFactory.create(
                builder.favoritesModule,
                provideContextProvider,
                provideFirebaseUsersRepo$app_releaseProvider));
  }

  /**
   * Builds a fresh screen map on each call and passes it to the holder.
   */
  @Override
  public void injectComponentsHolder(ComponentsHolder componentsHolder) {
    injectComponentsHolderMembers(componentsHolder);
  }

  /**
   * Sets the holder's builders member through ComponentsHolder_MembersInjector and returns the
   * same instance it was given.
   */
  private ComponentsHolder injectComponentsHolderMembers(ComponentsHolder instance) {
    ComponentsHolder_MembersInjector.injectBuilders(
        instance, getMapOfClassOfAndProviderOfViewComponentBuilderOfAnd());
    return instance;
  }

  /**
   * Collects module instances before the component exists. Only appModule is required; build()
   * creates any of the other seven with its no-argument constructor when it is missing. Each
   * setter rejects null right away through Preconditions.checkNotNull, which throws
   * NullPointerException, so build() never sees an explicitly passed null.
   */
  public static final class Builder {
    private APIModule aPIModule;

    /**
     * build() gives this field no fallback. Context and every screen-builder factory in initialize
     * are created from it.
     */
    private AppModule appModule;

    private BillingModule billingModule;

    private SessionModule sessionModule;

    private ProfileRepoModule profileRepoModule;

    private FirebaseTrackingModule firebaseTrackingModule;

    private AchievementsModule achievementsModule;

    private FavoritesModule favoritesModule;

    private Builder() {}

    /**
     * Checks appModule first. If it is missing, build() throws IllegalStateException with a
     * message built from AppModule's canonical class name. Otherwise it defaults each other absent
     * module and passes this builder to the constructor. Calling build() twice gives two
     * components that share module objects, but each has its own memoized providers and so its own
     * singletons.
     */
    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(
            AppModule.class.getCanonicalName() + " must be set");
      }
      if (billingModule == null) {
        this.billingModule = new BillingModule();
      }
      if (aPIModule == null) {
        this.aPIModule = new APIModule();
      }
      if (firebaseTrackingModule == null) {
        this.firebaseTrackingModule = new FirebaseTrackingModule();
      }
      if (achievementsModule == null) {
        this.achievementsModule = new AchievementsModule();
      }
      if (profileRepoModule == null) {
        this.profileRepoModule = new ProfileRepoModule();
      }
      if (sessionModule == null) {
        this.sessionModule = new SessionModule();
      }
      if (favoritesModule == null) {
        this.favoritesModule = new FavoritesModule();
      }
      return new DaggerAppComponent(this);
    }

    /**
     * Setters may be called in any order and repeated; the last value set is the one build() uses.
     */
    public Builder achievementsModule(AchievementsModule achievementsModule) {
      this.achievementsModule = Preconditions.checkNotNull(achievementsModule);
      return this;
    }

    public Builder favoritesModule(FavoritesModule favoritesModule) {
      this.favoritesModule = Preconditions.checkNotNull(favoritesModule);
      return this;
    }

    public Builder profileRepoModule(ProfileRepoModule profileRepoModule) {
      this.profileRepoModule = Preconditions.checkNotNull(profileRepoModule);
      return this;
    }

    public Builder aPIModule(APIModule aPIModule) {
      this.aPIModule = Preconditions.checkNotNull(aPIModule);
      return this;
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder billingModule(BillingModule billingModule) {
      this.billingModule = Preconditions.checkNotNull(billingModule);
      return this;
    }

    public Builder sessionModule(SessionModule sessionModule) {
      this.sessionModule = Preconditions.checkNotNull(sessionModule);
      return this;
    }

    public Builder firebaseTrackingModule(FirebaseTrackingModule firebaseTrackingModule) {
      this.firebaseTrackingModule = Preconditions.checkNotNull(firebaseTrackingModule);
      return this;
    }
  }

  /**
   * Builder for the library screen. As an inner class it can reach the outer component's
   * providers. Its module is the LibraryModule under fragments.library.di, which is why the type
   * is written out in full.
   */
  private final class LibraryComponentBuilder implements LibraryComponent.Builder {
    private com.belvevio.relaxandletgo.ui.home.fragments.library.di.LibraryModule libraryModule;

    /**
     * Falls back to a new default module when module(...) was never called, then passes itself to
     * the component, which reads libraryModule from it.
     */
    @Override
    public LibraryComponent build() {
      if (libraryModule == null) {
        this.libraryModule =
            new com.belvevio.relaxandletgo.ui.home.fragments.library.di.LibraryModule();
      }
      return new LibraryComponentImpl(this);
    }

    /**
     * Returns the concrete builder type so calls can be chained. A null module throws
     * NullPointerException here rather than at build time.
     */
    @Override
    public LibraryComponentBuilder module(
        com.belvevio.relaxandletgo.ui.home.fragments.library.di.LibraryModule module) {
      this.libraryModule = Preconditions.checkNotNull(module);
      return this;
    }
  }

  /**
   * Subcomponent for LibraryFragment. The presenter provider is memoized per instance. Two injects
   * through one component give the same presenter; a component from a new builder makes a new one.
   */
  private final class LibraryComponentImpl implements LibraryComponent {
    private Provider<LibraryContract.Presenter> providePresenterProvider;

    private LibraryComponentImpl(LibraryComponentBuilder builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final LibraryComponentBuilder builder) {
      // The presenter comes from the screen's module and the outer app-wide context provider,
      // which was assigned when the outer component was constructed.
      this.providePresenterProvider =
          DoubleCheck.provider(
              com.belvevio.relaxandletgo.ui.home.fragments.library.di.LibraryModule_ProvidePresenterFactory
                  .create(builder.libraryModule, provideContextProvider));
    }

    @Override
    public void inject(LibraryFragment libraryFragment) {
      injectLibraryFragment(libraryFragment);
    }

    /**
     * Sets the memoized presenter on the fragment through LibraryFragment_MembersInjector and
     * returns that same fragment.
     */
    private LibraryFragment injectLibraryFragment(LibraryFragment instance) {
      LibraryFragment_MembersInjector.injectPresenter(
          instance, providePresenterProvider.get());
      return instance;
    }
  }

  /**
   * When module(...) was not called, build() uses new HomeModule(), as the other builders do with
   * their modules.
   */
  private final class HomeComponentBuilder implements HomeComponent.Builder {
    private HomeModule homeModule;

    @Override
    public HomeComponent build() {
      if (homeModule == null) {
        this.homeModule = new HomeModule();
      }
      return new HomeComponentImpl(this);
    }

    @Override
    public HomeComponentBuilder module(HomeModule module) {
      this.homeModule = Preconditions.checkNotNull(module);
      return this;
    }
  }

  /**
   * Builds the home presenter through three providers scoped to this component. The first is an
   * ActiveCampaign repository, the second a campaign presenter built on it. The third is the home
   * presenter, which takes that campaign presenter plus five app-wide providers: context, billing,
   * Firebase users, achievements controller and profile repository.
   */
  private final class HomeComponentImpl implements HomeComponent {
    private Provider<ActiveCampaignRepo> provideActiveCampaignRepoProvider;

    private Provider<ActiveCampaignPresenterImpl> provideActiveCampaignPresenterProvider;

    private Provider<HomeContract.Presenter> providePresenterProvider;

    private HomeComponentImpl(HomeComponentBuilder builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final HomeComponentBuilder builder) {
      // The order is required. The repository provider must exist before the campaign presenter
      // factory that takes it, and the campaign presenter provider before the home presenter
      // factory.
      this.provideActiveCampaignRepoProvider =
          DoubleCheck.provider(
              HomeModule_ProvideActiveCampaignRepoFactory.create(
                  builder.homeModule, provideContextProvider, provideActiveCampaignAPI$app_releaseProvider));
      this.provideActiveCampaignPresenterProvider =
          DoubleCheck.provider(
              HomeModule_ProvideActiveCampaignPresenterFactory.create(
                  builder.homeModule, provideContextProvider, provideActiveCampaignRepoProvider));
      // The arguments follow the factory's create signature: module, context, billing, campaign
      // presenter, Firebase users repo, achievements controller, profile repo.
      this.providePresenterProvider =
          DoubleCheck.provider(
              HomeModule_ProvidePresenterFactory.create(
                  builder.homeModule,
                  provideContextProvider,
                  provideBillingRepository$app_releaseProvider,
                  provideActiveCampaignPresenterProvider,
                  provideFirebaseUsersRepo$app_releaseProvider,
                  provideAchievementsController$app_releaseProvider,
                  provideProfileRepository$app_releaseProvider));
    }

    @Override
    public void inject(HomeActivity homeActivity) {
      injectHomeActivity(homeActivity);
    }

    /**
     * Only the presenter field is set. The campaign repository and campaign presenter are not
     * injected into the activity directly.
     */
    private HomeActivity injectHomeActivity(HomeActivity instance) {
      HomeActivity_MembersInjector.injectPresenter(instance, providePresenterProvider.get());
      return instance;
    }
  }

  /**
   * Defaults to new PreferencesModule() when module(...) was never called.
   */
  private final class PreferencesComponentBuilder implements PreferencesComponent.Builder {
    private PreferencesModule preferencesModule;

    @Override
    public PreferencesComponent build() {
      if (preferencesModule == null) {
        this.preferencesModule = new PreferencesModule();
      }
      return new PreferencesComponentImpl(this);
    }

    @Override
    public PreferencesComponentBuilder module(PreferencesModule module) {
      this.preferencesModule = Preconditions.checkNotNull(module);
      return this;
    }
  }

  /**
   * Only the presenter is scoped to this component. Its four inputs are the context, session,
   * profile repository and Firebase users repository, all app-wide singletons.
   */
  private final class PreferencesComponentImpl implements PreferencesComponent {
    private Provider<PreferencesContract.Presenter> providePreferencesPresenterProvider;

    private PreferencesComponentImpl(PreferencesComponentBuilder builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final PreferencesComponentBuilder builder) {
      this.providePreferencesPresenterProvider =
          DoubleCheck.provider(
              PreferencesModule_ProvidePreferencesPresenterFactory.create(
                  builder.preferencesModule,
                  provideContextProvider,
                  provideSession$app_releaseProvider,
                  provideProfileRepository$app_releaseProvider,
                  provideFirebaseUsersRepo$app_releaseProvider));
    }

    @Override
    public void inject(PreferencesFragment preferencesFragment) {
      injectPreferencesFragment(preferencesFragment);
    }

    /**
     * Takes the presenter from the memoized provider, so repeated injects through one component
     * set the same presenter.
     */
    private PreferencesFragment injectPreferencesFragment(PreferencesFragment instance) {
      PreferencesFragment_MembersInjector.injectPresenter(
          instance, providePreferencesPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Defaults to new DebugModule() when no module was set.
   */
  private final class DebugComponentBuilder implements DebugComponent.Builder {
    private DebugModule debugModule;

    @Override
    public DebugComponent build() {
      if (debugModule == null) {
        this.debugModule = new DebugModule();
      }
      return new DebugComponentImpl(this);
    }

    @Override
    public DebugComponentBuilder module(DebugModule module) {
      this.debugModule = Preconditions.checkNotNull(module);
      return this;
    }
  }

  /**
   * The debug presenter depends only on context and the shared billing repository.
   */
  private final class DebugComponentImpl implements DebugComponent {
    private Provider<DebugContract.Presenter> providePresenterProvider;

    private DebugComponentImpl(DebugComponentBuilder builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final DebugComponentBuilder builder) {
      this.providePresenterProvider =
          DoubleCheck.provider(
              DebugModule_ProvidePresenterFactory.create(
                  builder.debugModule,
                  provideContextProvider,
                  provideBillingRepository$app_releaseProvider));
    }

    @Override
    public void inject(DebugFragment debugFragment) {
      injectDebugFragment(debugFragment);
    }

    private DebugFragment injectDebugFragment(DebugFragment instance) {
      DebugFragment_MembersInjector.injectPresenter(instance, providePresenterProvider.get());
      return instance;
    }
  }

  /**
   * Builder for the achievements screen. Its module is the one under fragments.achievments.di,
   * which is distinct from the app-level AchievementsModule held by the outer Builder, hence the
   * full name.
   */
  private final class AchievementsComponentBuilder implements AchievementsComponent.Builder {
    private com.belvevio.relaxandletgo.ui.home.fragments.achievments.di.AchievementsModule
        achievementsModule;

    @Override
    public AchievementsComponent build() {
      if (achievementsModule == null) {
        this.achievementsModule =
            new com.belvevio.relaxandletgo.ui.home.fragments.achievments.di.AchievementsModule();
      }
      return new AchievementsComponentImpl(this);
    }

    @Override
    public AchievementsComponentBuilder module(
        com.belvevio.relaxandletgo.ui.home.fragments.achievments.di.AchievementsModule module) {
      this.achievementsModule = Preconditions.checkNotNull(module);
      return this;
    }
  }

  /**
   * The presenter receives the app-wide session and achievements controller. The controller is the
   * same object injected into SessionPlayerFragment and ShareFragment.
   */
  private final class AchievementsComponentImpl implements AchievementsComponent {
    private Provider<AchievemtntsContract.Presenter> providePresenterProvider;

    private AchievementsComponentImpl(AchievementsComponentBuilder builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final AchievementsComponentBuilder builder) {
      this.providePresenterProvider =
          DoubleCheck.provider(
              AchievementsModule_ProvidePresenterFactory.create(
                  builder.achievementsModule,
                  provideContextProvider,
                  provideSession$app_releaseProvider,
                  provideAchievementsController$app_releaseProvider));
    }

    @Override
    public void inject(AchievementsFragment achievementsFragment) {
      injectAchievementsFragment(achievementsFragment);
    }

    private AchievementsFragment injectAchievementsFragment(AchievementsFragment instance) {
      AchievementsFragment_MembersInjector.injectPresenter(
          instance, providePresenterProvider.get());
      return instance;
    }
  }

  /**
   * The module type is named LibraryModule but comes from search_list.di. It is written in full so
   * it is not confused with the imported iap.di LibraryModule.
   */
  private final class SearchComponentBuilder implements SearchComponent.Builder {
    private com.belvevio.relaxandletgo.ui.home.fragments.search.search_list.di.LibraryModule
        libraryModule;

    @Override
    public SearchComponent build() {
      if (libraryModule == null) {
        this.libraryModule = new com.belvevio.relaxandletgo.ui.home.fragments.search.search_list
            .di.LibraryModule();
      }
      return new SearchComponentImpl(this);
    }

    @Override
    public SearchComponentBuilder module(
        com.belvevio.relaxandletgo.ui.home.fragments.search.search_list.di.LibraryModule
            module) {
      this.libraryModule = Preconditions.checkNotNull(module);
      return this;
    }
  }

  private final class SearchComponentImpl implements SearchComponent {
    private Provider<SearchContract.Presenter> providePresenterProvider;

    private SearchComponentImpl(SearchComponentBuilder builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SearchComponentBuilder builder) {
      // The search presenter needs only the context.
      this.providePresenterProvider =
          DoubleCheck.provider(
              com.belvevio.relaxandletgo.ui.home.fragments.search.search_list.di.LibraryModule_ProvidePresenterFactory
                  .create(builder.libraryModule, provideContextProvider));
    }

    @Override
    public void inject(SearchFragment searchFragment) {
      injectSearchFragment(searchFragment);
    }

    private SearchFragment injectSearchFragment(SearchFragment instance) {
      SearchFragment_MembersInjector.injectPresenter(instance, providePresenterProvider.get());
      return instance;
    }
  }

  /**
   * Uses the LibraryModule imported from iap.di despite the IAP component's name.
   */
  private final class IAPComponentBuilder implements IAPComponent.Builder {
    private LibraryModule libraryModule;

    @Override
    public IAPComponent build() {
      if (libraryModule == null) {
        this.libraryModule = new LibraryModule();
      }
      return new IAPComponentImpl(this);
    }

    @Override
    public IAPComponentBuilder module(LibraryModule module) {
      this.libraryModule = Preconditions.checkNotNull(module);
      return this;
    }
  }

  /**
   * Uses the same three-step chain as the home component: campaign repository, campaign presenter,
   * then the IAP presenter, which also takes the shared billing repository. The campaign objects
   * here are separate from the home component's, because each subcomponent memoizes its own.
   */
  private final class IAPComponentImpl implements IAPComponent {
    private Provider<ActiveCampaignRepo> provideActiveCampaignRepoProvider;

    private Provider<ActiveCampaignPresenterImpl> provideActiveCampaignPresenterProvider;

    private Provider<IAPContract.Presenter> providePresenterProvider;

    private IAPComponentImpl(IAPComponentBuilder builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final IAPComponentBuilder builder) {
      this.provideActiveCampaignRepoProvider =
          DoubleCheck.provider(
              LibraryModule_ProvideActiveCampaignRepoFactory.create(
                  builder.libraryModule, provideContextProvider, provideActiveCampaignAPI$app_releaseProvider));
      this.provideActiveCampaignPresenterProvider =
          DoubleCheck.provider(
              LibraryModule_ProvideActiveCampaignPresenterFactory.create(
                  builder.libraryModule, provideContextProvider, provideActiveCampaignRepoProvider));
      // The factory receives the campaign presenter provider itself, not an instance. Within this
      // component that provider always yields one object.
      this.providePresenterProvider =
          DoubleCheck.provider(
              LibraryModule_ProvidePresenterFactory.create(
                  builder.libraryModule,
                  provideContextProvider,
                  provideBillingRepository$app_releaseProvider,
                  provideActiveCampaignPresenterProvider));
    }

    @Override
    public void inject(IapFragment iapFragment) {
      injectIapFragment(iapFragment);
    }

    private IapFragment injectIapFragment(IapFragment instance) {
      IapFragment_MembersInjector.injectPresenter(instance, providePresenterProvider.get());
      return instance;
    }
  }

  /**
   * Defaults to new WelcomeModule() when none was set.
   */
  private final class WelcomeComponentBuilder implements WelcomeComponent.Builder {
    private WelcomeModule welcomeModule;

    @Override
    public WelcomeComponent build() {
      if (welcomeModule == null) {
        this.welcomeModule = new WelcomeModule();
      }
      return new WelcomeComponentImpl(this);
    }

    @Override
    public WelcomeComponentBuilder module(WelcomeModule module) {
      this.welcomeModule = Preconditions.checkNotNull(module);
      return this;
    }
  }

  /**
   * This component has no screen-specific presenter. Its final product is the campaign presenter,
   * typed by the ActiveCampaignContract.Presenter interface.
   */
  private final class WelcomeComponentImpl implements WelcomeComponent {
    private Provider<ActiveCampaignRepo> provideActiveCampaignRepoProvider;

    private Provider<ActiveCampaignContract.Presenter> provideActiveCampaignPresenterProvider;

    private WelcomeComponentImpl(WelcomeComponentBuilder builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final WelcomeComponentBuilder builder) {
      this.provideActiveCampaignRepoProvider =
          DoubleCheck.provider(
              WelcomeModule_ProvideActiveCampaignRepoFactory.create(
                  builder.welcomeModule, provideContextProvider, provideActiveCampaignAPI$app_releaseProvider));
      this.provideActiveCampaignPresenterProvider =
          DoubleCheck.provider(
              WelcomeModule_ProvideActiveCampaignPresenterFactory.create(
                  builder.welcomeModule, provideContextProvider, provideActiveCampaignRepoProvider));
    }

    @Override
    public void inject(WelcomeActivity welcomeActivity) {
      injectWelcomeActivity(welcomeActivity);
    }

    /**
     * Sets two fields, the presenter first and then the billing repository. Both come from
     * memoized providers, so repeated injects through one component give the same objects.
     */
    private WelcomeActivity injectWelcomeActivity(WelcomeActivity instance) {
      WelcomeActivity_MembersInjector.injectPresenter(
          instance, provideActiveCampaignPresenterProvider.get());
      WelcomeActivity_MembersInjector.injectBillingRepo(
          instance, provideBillingRepository$app_releaseProvider.get());
      return instance;
    }
  }

  /**
   * Keeps no module. build() constructs the component directly, and module(...) discards its
   * argument and returns this without a null check, so passing null does not throw.
   */
  private final class SessionFinishComponentBuilder implements SessionFinishComponent.Builder {
    @Override
    public SessionFinishComponent build() {
      return new SessionFinishComponentImpl(this);
    }

    @Override
    public SessionFinishComponentBuilder module(SessionFinishModule module) {
      return this;
    }
  }

  /**
   * Holds no state. The activity only receives the app-wide billing repository.
   */
  private final class SessionFinishComponentImpl implements SessionFinishComponent {
    private SessionFinishComponentImpl(SessionFinishComponentBuilder builder) {}

    @Override
    public void inject(SessionFinishedActivity sessionFinishedActivity) {
      injectSessionFinishedActivity(sessionFinishedActivity);
    }

    private SessionFinishedActivity injectSessionFinishedActivity(
        SessionFinishedActivity instance) {
      SessionFinishedActivity_MembersInjector.injectBillingRepository(
          instance, provideBillingRepository$app_releaseProvider.get());
      return instance;
    }
  }

  /**
   * Defaults to new ProfileModule() when none was set.
   */
  private final class ProfileComponentBuilder implements ProfileComponent.Builder {
    private ProfileModule profileModule;

    @Override
    public ProfileComponent build() {
      if (profileModule == null) {
        this.profileModule = new ProfileModule();
      }
      return new ProfileComponentImpl(this);
    }

    @Override
    public ProfileComponentBuilder module(ProfileModule module) {
      this.profileModule = Preconditions.checkNotNull(module);
      return this;
    }
  }

  /**
   * One subcomponent serves six screens: the parent profile fragment and five child fragments. All
   * six inject methods take the presenter from the same memoized provider, so every fragment
   * injected through one instance shares a single presenter.
   */
  private final class ProfileComponentImpl implements ProfileComponent {
    private Provider<ActiveCampaignRepo> provideActiveCampaignRepoProvider;

    private Provider<ActiveCampaignContract.Presenter> provideActiveCampaignPresenterProvider;

    private Provider<ProfileContract.Presenter> providePresenterProvider;

    private ProfileComponentImpl(ProfileComponentBuilder builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ProfileComponentBuilder builder) {
      // The campaign presenter here is typed as ActiveCampaignContract.Presenter. The home and IAP
      // components type theirs as ActiveCampaignPresenterImpl.
      this.provideActiveCampaignRepoProvider =
          DoubleCheck.provider(
              ProfileModule_ProvideActiveCampaignRepoFactory.create(
                  builder.profileModule, provideContextProvider, provideActiveCampaignAPI$app_releaseProvider));
      this.provideActiveCampaignPresenterProvider =
          DoubleCheck.provider(
              ProfileModule_ProvideActiveCampaignPresenterFactory.create(
                  builder.profileModule, provideContextProvider, provideActiveCampaignRepoProvider));
      // The profile presenter takes context, the profile repository, the billing repository, this
      // component's campaign presenter and the Firebase users repository, in that order.
      this.providePresenterProvider =
          DoubleCheck.provider(
              ProfileModule_ProvidePresenterFactory.create(
                  builder.profileModule,
                  provideContextProvider,
                  provideProfileRepository$app_releaseProvider,
                  provideBillingRepository$app_releaseProvider,
                  provideActiveCampaignPresenterProvider,
                  provideFirebaseUsersRepo$app_releaseProvider));
    }

    /**
     * Which of the six overloads runs depends on the argument's declared type.
     */
    @Override
    public void inject(ProfileParentFragment profileParentFragment) {
      injectProfileParentFragment(profileParentFragment);
    }

    @Override
    public void inject(SignInFragment signInFragment) {
      injectSignInFragment(signInFragment);
    }

    @Override
    public void inject(SignUpFragment signUpFragment) {
      injectSignUpFragment(signUpFragment);
    }

    @Override
    public void inject(LoggedProfileFragment loggedProfileFragment) {
      injectLoggedProfileFragment(loggedProfileFragment);
    }

    @Override
    public void inject(ChangePasswordFragment changePasswordFragment) {
      injectChangePasswordFragment(changePasswordFragment);
    }

    @Override
    public void inject(ForgotPasswordFragment forgotPasswordFragment) {
      injectForgotPasswordFragment(forgotPasswordFragment);
    }

    /**
     * Each helper below sets the fragment's presenter field and returns the fragment it was given.
     */
    private ProfileParentFragment injectProfileParentFragment(ProfileParentFragment instance) {
      ProfileParentFragment_MembersInjector.injectPresenter(
          instance, providePresenterProvider.get());
      return instance;
    }

    private SignInFragment injectSignInFragment(SignInFragment instance) {
      SignInFragment_MembersInjector.injectPresenter(instance, providePresenterProvider.get());
      return instance;
    }

    private SignUpFragment injectSignUpFragment(SignUpFragment instance) {
      SignUpFragment_MembersInjector.injectPresenter(instance, providePresenterProvider.get());
      return instance;
    }

    private LoggedProfileFragment injectLoggedProfileFragment(LoggedProfileFragment instance) {
      LoggedProfileFragment_MembersInjector.injectPresenter(
          instance, providePresenterProvider.get());
      return instance;
    }

    private ChangePasswordFragment injectChangePasswordFragment(ChangePasswordFragment instance) {
      ChangePasswordFragment_MembersInjector.injectPresenter(
          instance, providePresenterProvider.get());
      return instance;
    }

    private ForgotPasswordFragment injectForgotPasswordFragment(ForgotPasswordFragment instance) {
      ForgotPasswordFragment_MembersInjector.injectPresenter(
          instance, providePresenterProvider.get());
      return instance;
    }
  }

  /**
   * Keeps no module. module(...) ignores its argument and build() needs nothing.
   */
  private final class PlayerComponentBuilder implements PlayerComponent.Builder {
    @Override
    public PlayerComponent build() {
      return new PlayerComponentImpl(this);
    }

    @Override
    public PlayerComponentBuilder module(PlayerModule module) {
      return this;
    }
  }

  /**
   * Holds no state. It injects two app-wide controllers, achievements first and then favorites.
   */
  private final class PlayerComponentImpl implements PlayerComponent {
    private PlayerComponentImpl(PlayerComponentBuilder builder) {}

    @Override
    public void inject(SessionPlayerFragment sessionPlayerFragment) {
      injectSessionPlayerFragment(sessionPlayerFragment);
    }

    private SessionPlayerFragment injectSessionPlayerFragment(SessionPlayerFragment instance) {
      SessionPlayerFragment_MembersInjector.injectAchievementsController(
          instance, provideAchievementsController$app_releaseProvider.get());
      SessionPlayerFragment_MembersInjector.injectFavoritesController(
          instance, provideFavoritesController$app_releaseProvider.get());
      return instance;
    }
  }

  /**
   * Implements the same interface as the imported FavoritesComponent. Its FavoritesModule
   * parameter is the screen's own module class, not the app-level FavoritesModule held by the
   * outer Builder, and it is ignored.
   */
  private final class FavoritesComponentBuilder
      implements com.belvevio.relaxandletgo.ui.home.fragments.browse.favorites.di.
          FavoritesComponent.Builder {
    @Override
    public FavoritesComponent build() {
      return new FavoritesComponentImpl(this);
    }

    @Override
    public FavoritesComponentBuilder module(
        com.belvevio.relaxandletgo.ui.home.fragments.browse.favorites.di.FavoritesModule module) {
      return this;
    }
  }

  /**
   * Holds no state of its own.
   */
  private final class FavoritesComponentImpl implements FavoritesComponent {
    private FavoritesComponentImpl(FavoritesComponentBuilder builder) {}

    @Override
    public void inject(FavoritesFragment favoritesFragment) {
      injectFavoritesFragment(favoritesFragment);
    }

    /**
     * The fragment receives the same favorites controller instance as SessionPlayerFragment.
     */
    private FavoritesFragment injectFavoritesFragment(FavoritesFragment instance) {
      FavoritesFragment_MembersInjector.injectFavoritesController(
          instance, provideFavoritesController$app_releaseProvider.get());
      return instance;
    }
  }

  /**
   * Keeps no module. module(...) returns this and ignores the argument.
   */
  private final class ShareComponentBuilder implements ShareComponent.Builder {
    @Override
    public ShareComponent build() {
      return new ShareComponentImpl(this);
    }

    @Override
    public ShareComponentBuilder module(ShareModule module) {
      return this;
    }
  }

  private final class ShareComponentImpl implements ShareComponent {
    private ShareComponentImpl(ShareComponentBuilder builder) {}

    @Override
    public void inject(ShareFragment shareFragment) {
      injectShareFragment(shareFragment);
    }

    /**
     * The share screen receives the app-wide achievements controller.
     */
    private ShareFragment injectShareFragment(ShareFragment instance) {
      ShareFragment_MembersInjector.injectAchievementsController(
          instance, provideAchievementsController$app_releaseProvider.get());
      return instance;
    }
  }

  /**
   * Keeps no module, like the share builder.
   */
  private final class RemindersComponentBuilder implements RemindersComponent.Builder {
    @Override
    public RemindersComponent build() {
      return new RemindersComponentImpl(this);
    }

    @Override
    public RemindersComponentBuilder module(RemindersModule module) {
      return this;
    }
  }

  private final class RemindersComponentImpl implements RemindersComponent {
    private RemindersComponentImpl(RemindersComponentBuilder builder) {}

    @Override
    public void inject(RemindersFragment remindersFragment) {
      injectRemindersFragment(remindersFragment);
    }

    /**
     * RemindersFragment and AddNewReminderFragment receive one shared Firebase users repository
     * instance.
     */
    private RemindersFragment injectRemindersFragment(RemindersFragment instance) {
      RemindersFragment_MembersInjector.injectFirebaseUsersRepo(
          instance, provideFirebaseUsersRepo$app_releaseProvider.get());
      return instance;
    }
  }

  /**
   * Keeps no module. module(...) ignores its argument.
   */
  private final class AddRemindersComponentBuilder implements AddRemindersComponent.Builder {
    @Override
    public AddRemindersComponent build() {
      return new AddRemindersComponentImpl(this);
    }

    @Override
    public AddRemindersComponentBuilder module(AddRemindersModule module) {
      return this;
    }
  }

  private final class AddRemindersComponentImpl implements AddRemindersComponent {
    private AddRemindersComponentImpl(AddRemindersComponentBuilder builder) {}

    @Override
    public void inject(AddNewReminderFragment addNewReminderFragment) {
      injectAddNewReminderFragment(addNewReminderFragment);
    }

    /**
     * Sets only the Firebase users repository.
     */
    private AddNewReminderFragment injectAddNewReminderFragment(AddNewReminderFragment instance) {
      AddNewReminderFragment_MembersInjector.injectFirebaseUsersRepo(
          instance, provideFirebaseUsersRepo$app_releaseProvider.get());
      return instance;
    }
  }

  /**
   * Implements the imported LinkAccountComponent.Builder from link_email.di. Its module type is
   * link_email.di.LinkAccountModule, whereas the LinkAccountModule imported at the top of the file
   * is the link_account.di one.
   */
  private final class LinkEmailComponentBuilder implements LinkAccountComponent.Builder {
    private com.belvevio.relaxandletgo.ui.home.fragments.preferences.link_account.fragments.
            link_email.di.LinkAccountModule
        linkAccountModule;

    @Override
    public LinkAccountComponent build() {
      if (linkAccountModule == null) {
        this.linkAccountModule = new com.belvevio.relaxandletgo.ui.home.fragments.preferences
            .link_account.fragments.link_email.di.LinkAccountModule();
      }
      return new LinkEmailComponentImpl(this);
    }

    @Override
    public LinkEmailComponentBuilder module(
        com.belvevio.relaxandletgo.ui.home.fragments.preferences.link_account.fragments.
                link_email.di.LinkAccountModule
            module) {
      this.linkAccountModule = Preconditions.checkNotNull(module);
      return this;
    }
  }

  /**
   * Serves the link_email LinkAccountFragment. Its presenter uses the link_email
   * LinkAccountContract and is built from context and the shared profile repository.
   */
  private final class LinkEmailComponentImpl implements LinkAccountComponent {
    private Provider<
            com.belvevio.relaxandletgo.ui.home.fragments.preferences.link_account.fragments.
                link_email.LinkAccountContract.Presenter>
        providePresenterProvider;

    private LinkEmailComponentImpl(LinkEmailComponentBuilder builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final LinkEmailComponentBuilder builder) {
      this.providePresenterProvider =
          DoubleCheck.provider(
              com.belvevio.relaxandletgo.ui.home.fragments.preferences.link_account.fragments.
                  link_email.di.LinkAccountModule_ProvidePresenterFactory.create(
                  builder.linkAccountModule,
                  provideContextProvider,
                  provideProfileRepository$app_releaseProvider));
    }

    @Override
    public void inject(
        com.belvevio.relaxandletgo.ui.home.fragments.preferences.link_account.fragments.
                link_email.LinkAccountFragment
            linkAccountFragment) {
      injectLinkAccountFragment(linkAccountFragment);
    }

    /**
     * Has the same name as the injector method in LinkAccountComponentImpl but works on a
     * different fragment class, through that fragment's own members injector.
     */
    private com.belvevio.relaxandletgo.ui.home.fragments.preferences.link_account.fragments.
            link_email.LinkAccountFragment
        injectLinkAccountFragment(
            com.belvevio.relaxandletgo.ui.home.fragments.preferences.link_account.fragments.
                    link_email.LinkAccountFragment
                instance) {
      com.belvevio.relaxandletgo.ui.home.fragments.preferences.link_account.fragments.
          link_email.LinkAccountFragment_MembersInjector.injectPresenter(
              instance, providePresenterProvider.get());
      return instance;
    }
  }

  /**
   * Builder for the link_account screen. Here the short names LinkAccountModule and
   * LinkAccountFragment refer to the imported link_account types.
   */
  private final class LinkAccountComponentBuilder
      implements com.belvevio.relaxandletgo.ui.home.fragments.preferences.link_account.fragments.
          link_account.di.LinkAccountComponent.Builder {
    private LinkAccountModule linkAccountModule;

    @Override
    public com.belvevio.relaxandletgo.ui.home.fragments.preferences.link_account.fragments.
            link_account.di.LinkAccountComponent
        build() {
      if (linkAccountModule == null) {
        this.linkAccountModule = new LinkAccountModule();
      }
      return new LinkAccountComponentImpl(this);
    }

    @Override
    public LinkAccountComponentBuilder module(LinkAccountModule module) {
      this.linkAccountModule = Preconditions.checkNotNull(module);
      return this;
    }
  }

  /**
   * Serves the imported link_account LinkAccountFragment. Apart from the package of its types, its
   * wiring matches LinkEmailComponentImpl: context and profile repository feed a memoized
   * presenter.
   */
  private final class LinkAccountComponentImpl
      implements com.belvevio.relaxandletgo.ui.home.fragments.preferences.link_account.fragments
          .link_account.di.LinkAccountComponent {
    private Provider<LinkAccountContract.Presenter> providePresenterProvider;

    private LinkAccountComponentImpl(LinkAccountComponentBuilder builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final LinkAccountComponentBuilder builder) {
      this.providePresenterProvider =
          DoubleCheck.provider(
              LinkAccountModule_ProvidePresenterFactory.create(
                  builder.linkAccountModule,
                  provideContextProvider,
                  provideProfileRepository$app_releaseProvider));
    }

    @Override
    public void inject(LinkAccountFragment linkAccountFragment) {
      injectLinkAccountFragment(linkAccountFragment);
    }

    /**
     * Sets the presenter memoized for this component and returns the same fragment.
     */
    private LinkAccountFragment injectLinkAccountFragment(LinkAccountFragment instance) {
      LinkAccountFragment_MembersInjector.injectPresenter(
          instance, providePresenterProvider.get());
      return instance;
    }
  }
}
