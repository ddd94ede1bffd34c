/*
 * Loads the data for the search screen and hands it to the attached view. The data is a ranked
 * list of up to twenty listened sessions together with the full session results, plus six
 * categories built from a string array and drawable resources. viewIsReady delivers both, while
 * onResetRecentList rebuilds only the session list. Calls to the view go through a null-safe
 * reference, so they are skipped when no view is attached.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.search.search_list

import android.content.Context
import com.belvevio.relaxandletgo.App
import com.belvevio.relaxandletgo.R
import com.belvevio.relaxandletgo.base.mvp.BaseMvpPresenter
import com.belvevio.relaxandletgo.model.Category
import com.belvevio.relaxandletgo.model.Session
import io.realm.RealmResults
import kotlin.comparisons.compareValues

class SearchPresenterImpl(val context: Context) : BaseMvpPresenter<SearchContract.View>(context), SearchContract.Presenter {

    /**
     * Upper bound on the ranked session list; with 25 qualifying sessions, only the top 20 are
     * copied.
     */
    private val COUNT_OF_RECENT_ITEMS: Int = 20

    override fun viewIsReady() {
        initRecentList()
        view?.initCategoriesAdapter(initCategories())
    }

    private fun initRecentList() {
        var list = ArrayList<Session?>()
        // If the query result is null or not RealmResults, the view receives no session data at
        // all.
        val fullListSessions = App.dbHelper?.getObjectListByClass(Session()) as? RealmResults<Session>
        fullListSessions?.let { sessions ->
            val query = sessions.filter { it.countOfListening >= 1 &&
                    !it.isSuggestibilityTest }.sortedByDescending { it.countOfListening }
            // index < 20 keeps indices 0 through 19, so up to the 20 most listened matching
            // sessions are copied out of Realm.
            query.forEachIndexed { index, it ->
                if (index < COUNT_OF_RECENT_ITEMS) {
                    // copyFromRealm returns unmanaged copies detached from the Realm, while the
                    // full list passed alongside stays a live RealmResults.
                    list.add(App.dbHelper?.mRealm?.copyFromRealm(it))
                }
            }
        }

        if (list.size > 1)
            // Orders by countOfListening, highest first, the same order the query above produced.
            list.sortWith(Comparator { o1, o2 -> compareValues(o2?.countOfListening, o1?.countOfListening) })

        fullListSessions?.let {
            // filterNotNull drops null entries, which appear when dbHelper or its Realm is null
            // during copying.
            view?.initSessionsAdapter(list.filterNotNull(), it)
        }
    }

    private fun initCategories(): ArrayList<Category> {
        val listCategories = ArrayList<Category>()
        val nameCategoryList = context.resources.getStringArray(R.array.categories)
        // Always builds exactly six categories; if the string array holds only four names,
        // positions 4 and 5 are added as Category objects with no name or image set.
        for (position: Int in 0..5) {
            val category: Category = Category()
            if (position < nameCategoryList.size) {
                category.name = nameCategoryList[position]
                when (position) {
                    0 -> category.imageId = R.drawable.browse_ca_mind_sml
                    1 -> category.imageId = R.drawable.browse_ca_wealth_sml
                    2 -> category.imageId = R.drawable.browse_ca_career_sml
                    3 -> category.imageId = R.drawable.browse_ca_heals_sml
                    4 -> category.imageId = R.drawable.browse_ca_lifestyle_sml
                    5 -> category.imageId = R.drawable.browse_ca_spirit_sml
                }
            }
            listCategories.add(category)
        }
        return listCategories
    }

    /**
     * Only the session list is rebuilt; the categories the view already shows stay unchanged.
     */
    override fun onResetRecentList() {
        initRecentList()
    }
}
