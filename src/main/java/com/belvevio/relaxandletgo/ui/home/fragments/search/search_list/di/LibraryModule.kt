/*
 * Supplies the search screen's presenter to Dagger: each SearchComponent instance builds one
 * SearchPresenterImpl from the graph's Context, and SearchScope makes it reuse that presenter for
 * every injection.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.search.search_list.di

import android.content.Context
import com.belvevio.relaxandletgo.base.di.ViewModule
import com.belvevio.relaxandletgo.ui.home.fragments.search.search_list.SearchContract
import com.belvevio.relaxandletgo.ui.home.fragments.search.search_list.SearchPresenterImpl
import dagger.Module
import dagger.Provides

@Module
class LibraryModule : ViewModule {

    @SearchScope
    @Provides
    fun providePresenter(context: Context): SearchContract.Presenter {
        return SearchPresenterImpl(context)
    }
}
