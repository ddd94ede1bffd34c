/*
 * Gives the library screen its presenter, built from the injected Context.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.library.di

import android.content.Context

import com.belvevio.relaxandletgo.base.di.ViewModule
import com.belvevio.relaxandletgo.ui.home.fragments.library.LibraryContract
import com.belvevio.relaxandletgo.ui.home.fragments.library.LibraryPresenterImpl

import dagger.Module
import dagger.Provides

@Module
class LibraryModule: ViewModule{

    /**
     * Scoped, so one component instance hands out the same presenter on every request.
     */
    @LibraryScope
    @Provides
    fun providePresenter(context: Context): LibraryContract.Presenter {
        return LibraryPresenterImpl(context)
    }

}
