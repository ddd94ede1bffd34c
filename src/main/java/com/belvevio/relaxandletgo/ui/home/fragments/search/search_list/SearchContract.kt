/*
 * Pairs the search screen's view and presenter: the view fills a category adapter and a session
 * adapter, which receives a shown list plus a full list to filter.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.search.search_list

import com.belvevio.relaxandletgo.base.mvp.BaseContract
import com.belvevio.relaxandletgo.model.Category
import com.belvevio.relaxandletgo.model.Session

interface SearchContract {

  interface View : BaseContract.FragmentView {
    fun initCategoriesAdapter(list: ArrayList<Category>)
    fun initSessionsAdapter(list: List<Session>, fullList: List<Session>)
  }

  interface Presenter : BaseContract.MvpPresenter<View> {
    fun onResetRecentList()
  }

}
