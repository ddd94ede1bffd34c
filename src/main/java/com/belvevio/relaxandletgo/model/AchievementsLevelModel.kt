/*
 * Immutable level entry pairing a display title, a drawable resource id and a count score.
 */
package com.belvevio.relaxandletgo.model

data class AchievementsLevelModel(
    val title: String,
    val image: Int,
    val countScore: Int
)
