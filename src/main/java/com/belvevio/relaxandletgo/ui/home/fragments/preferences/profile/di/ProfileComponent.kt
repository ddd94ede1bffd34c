/*
 * Declares the Dagger subcomponent for the profile screens. Its builder takes a ProfileModule, and
 * each inject method fills the @Inject fields of one profile fragment, in addition to what
 * ViewComponent declares for ProfileParentFragment. Because the component carries ProfileScope,
 * each ProfileScope binding in the module is created once per component instance. Fragments
 * injected by the same instance therefore receive the same presenter.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.preferences.profile.di

import com.belvevio.relaxandletgo.base.di.ViewComponent
import com.belvevio.relaxandletgo.base.di.ViewComponentBuilder
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.profile.ProfileParentFragment
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.profile.fragments.ChangePasswordFragment
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.profile.fragments.ForgotPasswordFragment
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.profile.fragments.LoggedProfileFragment
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.profile.fragments.SignInFragment
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.profile.fragments.SignUpFragment
import dagger.Subcomponent

@ProfileScope
@dagger.Subcomponent(modules = arrayOf(ProfileModule::class))
interface ProfileComponent : ViewComponent<ProfileParentFragment> {
    fun inject(view: LoggedProfileFragment)

    fun inject(view: SignInFragment)

    fun inject(view: SignUpFragment)

    fun inject(view: ForgotPasswordFragment)

    fun inject(view: ChangePasswordFragment)

    @Subcomponent.Builder
    interface Builder : ViewComponentBuilder<ProfileComponent, ProfileModule>
}
