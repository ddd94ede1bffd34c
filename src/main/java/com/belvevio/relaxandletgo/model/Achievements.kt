/*
 * Defines the achievement titles as constants and one shared seed list of AchievementsModel rows
 * built from them. Each row passes countScore, a dateMs of 0, the title, the adapter's item view
 * type, and the constant's own name as the Realm primary key id. Because items is a single mutable
 * ArrayList of RealmObject instances held in an object, all code reading Achievements.items shares
 * the same instances and sees any change made to them.
 */
package com.belvevio.relaxandletgo.model

import com.belvevio.relaxandletgo.ui.home.fragments.achievments.list.AchievementsAdapter

object Achievements {
    /**
     * Each title doubles as a row's display title, while the id strings in items are written out
     * separately, so renaming a constant does not change its row's id.
     */
    const val COMPLETED_1ST_HYPNOSIS_SESSION = "Completed 1st Hypnosis Session"
    const val LISTEN_TO_A_SESSION_3_TIMES = "Listen to a session 3 times"
    const val LISTEN_TO_3_DIFFERENT_SESSIONS = "Listen to 3 different sessions"
    const val LISTEN_TO_ALL_THE_SESSIONS_ONCE = "Listen to all the sessions once"
    const val LISTEN_TO_A_SESSION_10_TIMES = "Listen to a session 10 times"
    const val LISTEN_TO_A_SESSION_30_TIMES = "Listen to a session 30 times"
    const val CONSECUTIVE_DAYS_WITH_A_SESSION_5 = "5 consecutive days with a session"
    const val CONSECUTIVE_DAYS_WITH_A_SESSION_15 = "15 consecutive days with a session"
    const val CONSECUTIVE_DAYS_WITH_A_SESSION_30 = "30 consecutive days with a session"
    const val TAKING_ALL_SUGGESTIBILITY_TESTS = "Taking all suggestibility tests"
    const val SHARED_APP_TO_FACEBOOK = "Share app to Facebook"
    const val SHARED_APP_TO_EMAIL = "Share app to Email"
    const val SHARED_APP_TO_TWITTER = "Share app to Twitter"

    /**
     * Example: the third row gets countScore 3, dateMs 0, title "Listen to 3 different sessions"
     * and id "LISTEN_TO_3_DIFFERENT_SESSIONS". All 13 ids differ, but countScore repeats (10 three
     * times, 5 four times, 30 twice), so find a row by id, not by score. The list order differs
     * slightly from the constants above: Twitter comes before Email.
     */
    val items = arrayListOf<AchievementsModel>(
        AchievementsModel(1,0,COMPLETED_1ST_HYPNOSIS_SESSION, AchievementsAdapter.VIEW_TYPE_ITEM,"COMPLETED_1ST_HYPNOSIS_SESSION"),
        AchievementsModel(2,0, LISTEN_TO_A_SESSION_3_TIMES, AchievementsAdapter.VIEW_TYPE_ITEM,"LISTEN_TO_A_SESSION_3_TIMES"),
        AchievementsModel(3,0, LISTEN_TO_3_DIFFERENT_SESSIONS, AchievementsAdapter.VIEW_TYPE_ITEM,"LISTEN_TO_3_DIFFERENT_SESSIONS"),
        AchievementsModel(10,0, LISTEN_TO_ALL_THE_SESSIONS_ONCE, AchievementsAdapter.VIEW_TYPE_ITEM, "LISTEN_TO_ALL_THE_SESSIONS_ONCE"),
        AchievementsModel(10,0, LISTEN_TO_A_SESSION_10_TIMES, AchievementsAdapter.VIEW_TYPE_ITEM, "LISTEN_TO_A_SESSION_10_TIMES"),
        AchievementsModel(30,0, LISTEN_TO_A_SESSION_30_TIMES, AchievementsAdapter.VIEW_TYPE_ITEM, "LISTEN_TO_A_SESSION_30_TIMES"),
        AchievementsModel(5,0, CONSECUTIVE_DAYS_WITH_A_SESSION_5, AchievementsAdapter.VIEW_TYPE_ITEM, "CONSECUTIVE_DAYS_WITH_A_SESSION_5"),
        AchievementsModel(15,0, CONSECUTIVE_DAYS_WITH_A_SESSION_15, AchievementsAdapter.VIEW_TYPE_ITEM, "CONSECUTIVE_DAYS_WITH_A_SESSION_15"),
        AchievementsModel(30,0, CONSECUTIVE_DAYS_WITH_A_SESSION_30, AchievementsAdapter.VIEW_TYPE_ITEM, "CONSECUTIVE_DAYS_WITH_A_SESSION_30"),
        AchievementsModel(10,0, TAKING_ALL_SUGGESTIBILITY_TESTS, AchievementsAdapter.VIEW_TYPE_ITEM, "TAKING_ALL_SUGGESTIBILITY_TESTS"),
        AchievementsModel(5,0, SHARED_APP_TO_FACEBOOK, AchievementsAdapter.VIEW_TYPE_ITEM, "SHARED_APP_TO_FACEBOOK"),
        AchievementsModel(5,0, SHARED_APP_TO_TWITTER, AchievementsAdapter.VIEW_TYPE_ITEM, "SHARED_APP_TO_TWITTER"),
        AchievementsModel(5,0, SHARED_APP_TO_EMAIL, AchievementsAdapter.VIEW_TYPE_ITEM, "SHARED_APP_TO_EMAIL")
    )
}
