/*
 * Shows a mixed list of achievement rows and a level row in one RecyclerView. getItemViewType
 * returns each model's type field, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder sends the model to that holder's bindItem. An item row shows the score, date
 * and title, and colours its score badge by range. The level row reads the current user's score
 * from App.dbHelper and shows the last entry in AchievementsLevels.items whose threshold that
 * score meets.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.achievments.list

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.belvevio.relaxandletgo.App
import com.belvevio.relaxandletgo.R
import com.belvevio.relaxandletgo.glideResize
import com.belvevio.relaxandletgo.gone
import com.belvevio.relaxandletgo.inflate
import com.belvevio.relaxandletgo.invisible
import com.belvevio.relaxandletgo.visible
import com.belvevio.relaxandletgo.model.AchievementsLevels
import com.belvevio.relaxandletgo.model.AchievementsModel
import com.belvevio.relaxandletgo.utils.TimeUtil

import kotlinx.android.synthetic.main.item_achievments_item.view.*

import timber.log.Timber

class AchievementsAdapter(var list: MutableList<AchievementsModel>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * These values must match the type stored in each AchievementsModel, because
         * getItemViewType returns that field unchanged.
         */
        val VIEW_TYPE_ITEM = 0
        val VIEW_TYPE_LEVEL = 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_ITEM) {
            ViewHolderItem(parent.inflate(R.layout.item_achievments_item, false))
        } else if (viewType == VIEW_TYPE_LEVEL) {
            ViewHolderLevel(parent.inflate(R.layout.item_achievments_level, false))
        } else {
            // Any unknown type value falls back to the item layout.
            ViewHolderItem(parent.inflate(R.layout.item_achievments_item, false))
        }
    }

    override fun getItemViewType(position: Int): Int {
        return list[position].type
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every type other than VIEW_TYPE_ITEM goes to the level binding. With the as? casts, a
        // holder of the wrong kind is skipped without an exception.
        if (list[position].type == VIEW_TYPE_ITEM) {
            (holder as? ViewHolderItem)?.bindItem(list[position], position)
        } else {
            (holder as? ViewHolderLevel)?.bindItem()
        }
    }

    class ViewHolderItem(v: View) : RecyclerView.ViewHolder(v) {

        private var view: View = v

        /**
         * These ranges pick the badge background. For example, a countScore of 12 falls in range2
         * and gets count_score_2. Scores below 0 or above 30 match no branch, so the background is
         * left as it was.
         */
        val range1 = 0..9
        val range2 = 10..19
        val range3 = 20..30
        fun bindItem(item: AchievementsModel, position: Int) {
            Timber.d("bindItem ${item.title}")
            Timber.d("bindItem ${item.dateMs}")
            view.tvCount?.text = item.countScore.toString()
            // dateMs is multiplied by 1000 before formatting with the pattern "d MMM", so it is
            // treated as seconds; for example, 86400 becomes 86400000 ms.
            view.tvDate?.text = TimeUtil.msToFormat((item.dateMs*1000), "d MMM")
            view.tvDescription?.text = item.title

            // A dateMs of 0 means there is no date. The text is made invisible rather than gone,
            // so the row keeps its layout space.
            if (item.dateMs != 0L) {
                view.tvDate?.visible()
            } else {
                view.tvDate?.invisible()
            }


            when (item.countScore) {
                in range1 -> {
                    view.tvCount?.background = ContextCompat.getDrawable(view.tvCount.context, R.drawable.count_score_1)
                }
                in range2 -> {
                    view.tvCount?.background = ContextCompat.getDrawable(view.tvCount.context, R.drawable.count_score_2)
                }
                in range3 -> {
                    view.tvCount?.background = ContextCompat.getDrawable(view.tvCount.context, R.drawable.count_score_3)
                }
            }
        }
    }

    class ViewHolderLevel(v: View) : RecyclerView.ViewHolder(v) {

        // Returns null when there is no current user, otherwise the result of the level update
        fun bindItem(): Any? {
            val root = this.itemView

            Timber.d("ViewHolderLevel ")

            return App.dbHelper?.getCurrentUser()?.let { user ->
                val score = user.score

                Timber.d("ViewHolderLevel score $score")
                // When the score is 0, the whole level row is hidden with gone().
                if (score != 0) {
                    val list = AchievementsLevels.items
                    // map is used only for its side effects. Each level whose threshold is met
                    // overwrites the title and logo, so the last qualifying entry in list order is
                    // what shows. For example, with thresholds 1, 5 and 25 and a score of 7, the
                    // row writes the 1 entry and then the 5 entry, leaving the 5 entry on screen.
                    list.map {
                        // If no threshold is met, the title and logo keep whatever the layout or
                        // an earlier bind set.
                        if (score >= it.countScore) {
                            root.findViewById<TextView>(R.id.tvTitle).text = it.title
                            // The logo is sized from the ImageView's current width and height,
                            // which can be 0 before layout.
                            root.findViewById<ImageView>(R.id.ivLogo).glideResize(
                                it.image,
                                root.findViewById<ImageView>(R.id.ivLogo).width,
                                root.findViewById<ImageView>(R.id.ivLogo).height
                            )
                        }
                    }
                } else {
                    root.gone()
                }
            }
        }
    }
}
