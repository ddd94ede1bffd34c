/*
 * Lists five levels in ascending countScore order, 1, 5, 25, 50 and 100, each with a title and
 * drawable resource.
 */
package com.belvevio.relaxandletgo.model

import com.belvevio.relaxandletgo.R

object AchievementsLevels{
    /**
     * Keep new entries in ascending countScore order to preserve the order the list now has.
     */
    val items = arrayListOf<AchievementsLevelModel>(
        AchievementsLevelModel("Hypno-Newbie", R.drawable.hypno_newbie_icon, 1),
        AchievementsLevelModel("Hypno-Enthusiast", R.drawable.hypno_enthusiast_icon, 5),
        AchievementsLevelModel("Hypno-Pro", R.drawable.hypno_pro_icon, 25),
        AchievementsLevelModel("Hypno-Expert", R.drawable.hypno_expert_icon, 50),
        AchievementsLevelModel("Hypno-Guru", R.drawable.hypno_guru_icon, 100)
    )
}
