/*
 * Shows the achievement levels as RecyclerView rows. onCreateViewHolder inflates
 * item_achievments_level_details for each row, and onBindViewHolder passes the model at that
 * position to ViewHolder.bindItem, which fills in the image, score text and title. The list is a
 * plain public var, so assigning a new one does not by itself notify the RecyclerView.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.achievments.details

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.belvevio.relaxandletgo.R
import com.belvevio.relaxandletgo.glideResize
import com.belvevio.relaxandletgo.inflate
import com.belvevio.relaxandletgo.model.AchievementsLevelModel

import kotlinx.android.synthetic.main.item_achievments_level_details.view.*

class AchievementsDetailsAdapter(var list: List<AchievementsLevelModel>) :
    RecyclerView.Adapter<AchievementsDetailsAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent.inflate(R.layout.item_achievments_level_details, false))
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindItem(list[position], position)
    }

    class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {

        private var view: View = v

        fun bindItem(item: AchievementsLevelModel, position: Int) {
            // The image is sized to the row's width and the image view's height, and both can
            // still be 0 if the row has not been laid out yet.
            view.ivImage.glideResize(item.image, view.width, view.ivImage.height)
            // For example, a countScore of 25 shows as "25 pts".
            view.tvCountScore.text = "${item.countScore} pts"
            view.tvTitle.text = item.title
        }
    }
}
