/*
 * Dagger module for the share subcomponent; it declares no bindings here.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.preferences.share.di

import com.belvevio.relaxandletgo.base.di.ViewModule

import dagger.Module

@Module
class ShareModule : ViewModule
