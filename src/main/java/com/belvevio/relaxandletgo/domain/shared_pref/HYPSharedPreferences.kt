/*
 * Keeps app-wide flags, counters and strings as key-value preferences in a singleton object. Each
 * value has a get and set pair sharing one private key constant; setters pass the Context, key and
 * value to the inherited putBoolean, putInt, putLong or putString helper, and getters read back
 * through the matching helper with the default given in that getter. A Context is passed on every
 * call, so the object holds none itself. clearAll removes every entry of the default preferences
 * file except the pro flag.
 */
package com.belvevio.relaxandletgo.domain.shared_pref

import android.content.Context
import androidx.preference.PreferenceManager

object HYPSharedPreferences : BasePreferences() {
    /**
     * These strings are the names saved on the device; renaming one makes the app stop finding the
     * value already stored under the old name.
     */
    private const val ARG_IS_FIRST_LAUNCH = "com.syject.hyptalk.domain.shared_pref.HYPSharedPreferences.ARG_IS_FIRST_LAUNCH"
    private const val ARG_IS_PRO = "com.movaio.hyptalk.domain.shared_pref.HYPSharedPreferences.ARG_IS_PRO"
    private const val ARG_DISABLE_OPENING_MUSIC = "com.movaio.hyptalk.domain.shared_pref.HYPSharedPreferences.ARG_DISABLE_OPENING_MUSIC"
    private const val ARG_BACKGROUND_MUSIC = "com.movaio.hyptalk.domain.shared_pref.HYPSharedPreferences.ARG_BACKGROUND_MUSIC"
    private const val ARG_LAST_VERSION_CODE_APP = "com.movaio.hyptalk.domain.shared_pref.HYPSharedPreferences.ARG_LAST_VERSION_CODE_APP"
    private const val ARG_COUNT_OF_SCORE = "com.movaio.hyptalk.domain.shared_pref.HYPSharedPreferences.ARG_COUNT_OF_SCORE"
    private const val ARG_IS_USER_ALREADY_ADDED_TO_ACTIVE_CAMPAIGN = "com.movaio.hyptalk.domain.shared_pref.HYPSharedPreferences.ARG_IS_USER_ALREADY_ADDED_TO_ACTIVE_CAMPAIGN"
    private const val ARG_ALL_SESSIONS_LISTENED = "com.movaio.hyptalk.domain.shared_pref.HYPSharedPreferences.ARG_ALL_SESSIONS_LISTENED"
    private const val ARG_LAST_USAGE_APP_TIME = "com.movaio.hyptalk.domain.shared_pref.HYPSharedPreferences.ARG_LAST_USAGE_APP_TIME"
    private const val ARG_CHANGE_DAYS_TO_TIMES_ACHIVEMENTS = "com.movaio.hyptalk.domain.shared_pref.HYPSharedPreferences.ARG_CHANGE_DAYS_TO_TIMES_ACHIVEMENTS"
    private const val ARG_COUNT_CONSECUTIVE_DAYS = "com.movaio.hyptalk.domain.shared_pref.HYPSharedPreferences.ARG_COUNT_CONSECUTIVE_DAYS"
    private const val ARG_APP_IS_SHARED_FACEBOOK = "com.movaio.hyptalk.domain.shared_pref.HYPSharedPreferences.ARG_APP_IS_SHARED_FACEBOOK"
    private const val ARG_APP_IS_SHARED_TWITTER = "com.movaio.hyptalk.domain.shared_pref.HYPSharedPreferences.ARG_APP_IS_SHARED_TWITTER"
    private const val ARG_APP_IS_SHARED_EMAIL = "com.movaio.hyptalk.domain.shared_pref.HYPSharedPreferences.ARG_APP_IS_SHARED_EMAIL"
    private const val ARG_CURRENT_SKU = "com.movaio.hyptalk.domain.shared_pref.HYPSharedPreferences.ARG_CURRENT_SKU"
    private const val ARG_CURRENT_SKU_TIME = "com.movaio.hyptalk.domain.shared_pref.HYPSharedPreferences.ARG_CURRENT_SKU_TIME"
    private const val ARG_IS_USER_EARLIER_HAS_PRO_ACCOUNT = "com.movaio.hyptalk.domain.shared_pref.HYPSharedPreferences.ARG_IS_USER_EARLIER_HAS_PRO_ACCOUNT"
    private const val ARG_CURRENT_USER_SUBSCRIPTION_TAG_ID = "com.movaio.hyptalk.domain.shared_pref.HYPSharedPreferences.ARG_CURRENT_USER_SUBSCRIPTION_TAG_ID"
    private const val ARG_CURRENT_CANCELLED_PRO_TAG_ID = "com.movaio.hyptalk.domain.shared_pref.HYPSharedPreferences.ARG_CURRENT_CANCELLED_PRO_TAG_ID"
    private const val ARG_IS_USER_WRITE_REVIEW = "com.movaio.hyptalk.domain.shared_pref.HYPSharedPreferences.ARG_IS_USER_WRITE_REVIEW"

    private const val ARG_EMAIL_FIREBASE_USER = "com.movaio.hyptalk.domain.shared_pref.HYPSharedPreferences.ARG_EMAIL_FIREBASE_USER"
    private const val ARG_EMAIL_FACEBOOK_USER = "com.movaio.hyptalk.domain.shared_pref.HYPSharedPreferences.ARG_EMAIL_FACEBOOK_USER"
    private const val ARG_IS_ACTIVE_USER = "com.movaio.hyptalk.domain.shared_pref.HYPSharedPreferences.ARG_IS_ACTIVE_USER"

    fun setIsProUser(context: Context, isPro: Boolean){
        putBoolean(context, ARG_IS_PRO, isPro)
    }

    fun getIsProUser(context: Context): Boolean {
        // Defaults to false, so a user counts as non-pro until setIsProUser with true has been
        // stored.
        return getBoolean(context, ARG_IS_PRO, false);
    }

    fun setDisableOpeningMusic(context: Context, isDisabled: Boolean){
        putBoolean(context, ARG_DISABLE_OPENING_MUSIC, isDisabled)
    }

    fun getDisableOpeningMusic(context: Context): Boolean {
        return getBoolean(context, ARG_DISABLE_OPENING_MUSIC, false);
    }

    fun setBackgroundMusic(context: Context, isEnabled: Boolean){
        putBoolean(context, ARG_BACKGROUND_MUSIC, isEnabled)
    }

    fun getBackgroundMusic(context: Context): Boolean {
        // Unlike most flags here this defaults to true, so background music stays on until
        // setBackgroundMusic with false is saved.
        return getBoolean(context, ARG_BACKGROUND_MUSIC, true);
    }

    fun setCountOfScore(context: Context, count: Int){
        putInt(context, ARG_COUNT_OF_SCORE, count)
    }

    fun getCountOfScore(context: Context): Int {
        // A score that was never saved reads as 0, the same as one explicitly set to 0.
        return getInt(context, ARG_COUNT_OF_SCORE, 0);
    }

    fun setAllSessionsListened(context: Context, allListened: Boolean){
        putBoolean(context, ARG_ALL_SESSIONS_LISTENED, allListened)
    }

    fun getAllSessionsListened(context: Context): Boolean {
        return getBoolean(context, ARG_ALL_SESSIONS_LISTENED, false);
    }

    /**
     * The Long is stored exactly as given; the seconds unit comes only from the parameter name and
     * nothing here checks it.
     */
    fun setLastUsageAppTime(context: Context, seconds: Long){
        putLong(context, ARG_LAST_USAGE_APP_TIME, seconds)
    }

    fun getLastUsageAppTime(context: Context): Long {
        return getLong(context, ARG_LAST_USAGE_APP_TIME, 0);
    }

    /**
     * This pair reads and writes ARG_CHANGE_DAYS_TO_TIMES_ACHIVEMENTS, even though the key name
     * and the method names do not match.
     */
    fun setChangeDaysToMinutes(context: Context, isChanged: Boolean){
        putBoolean(context, ARG_CHANGE_DAYS_TO_TIMES_ACHIVEMENTS, isChanged)
    }

    fun getChangeDaysToMinutes(context: Context): Boolean {
        return getBoolean(context, ARG_CHANGE_DAYS_TO_TIMES_ACHIVEMENTS, false);
    }

    /**
     * Stored as a Long, so it must be read back with getCountConsecutiveDays and not as an Int.
     */
    fun setCountConsecutiveDays(context: Context, count: Long){
        putLong(context, ARG_COUNT_CONSECUTIVE_DAYS, count)
    }

    fun getCountConsecutiveDays(context: Context): Long {
        return getLong(context, ARG_COUNT_CONSECUTIVE_DAYS, 0);
    }

    fun setAppIsSharedFacebook(context: Context, isShared: Boolean){
        putBoolean(context, ARG_APP_IS_SHARED_FACEBOOK, isShared)
    }

    fun getAppIsSharedFacebook(context: Context): Boolean {
        return getBoolean(context, ARG_APP_IS_SHARED_FACEBOOK, false);
    }

    fun setAppIsSharedTwitter(context: Context, isShared: Boolean){
        putBoolean(context, ARG_APP_IS_SHARED_TWITTER, isShared)
    }

    fun getAppIsSharedTwitter(context: Context): Boolean {
        return getBoolean(context, ARG_APP_IS_SHARED_TWITTER, false);
    }

    fun setAppIsSharedEmail(context: Context, isShared: Boolean){
        putBoolean(context, ARG_APP_IS_SHARED_EMAIL, isShared)
    }

    fun getAppIsSharedEmail(context: Context): Boolean {
        return getBoolean(context, ARG_APP_IS_SHARED_EMAIL, false);
    }

    fun setCurrentSku(context: Context, str: String?){
        putString(context, ARG_CURRENT_SKU, str)
    }

    /**
     * No default is passed, unlike the Boolean, Int and Long getters, which is why the result is
     * nullable.
     */
    fun getCurrentSku(context: Context): String? {
        return getString(context, ARG_CURRENT_SKU);
    }

    /**
     * A null time is saved as 0, the same value getCurrentSkuTime returns when nothing was saved;
     * for example, setCurrentSkuTime(ctx, null) then getCurrentSkuTime(ctx) gives 0, so a cleared
     * time and a never-set time read the same.
     */
    fun setCurrentSkuTime(context: Context, count: Long?){
        if (count != null) {
            putLong(context, ARG_CURRENT_SKU_TIME, count)
        } else {
            putLong(context, ARG_CURRENT_SKU_TIME, 0)
        }
    }

    fun getCurrentSkuTime(context: Context): Long {
        return getLong(context, ARG_CURRENT_SKU_TIME, 0);
    }

    fun setIsUserEarlierHasProAccount(context: Context, isPro: Boolean){
        putBoolean(context, ARG_IS_USER_EARLIER_HAS_PRO_ACCOUNT, isPro)
    }

    fun getIsUserEarlierHasProAccount(context: Context): Boolean {
        return getBoolean(context, ARG_IS_USER_EARLIER_HAS_PRO_ACCOUNT, false);
    }

    /**
     * The value is saved under the subscription tag key and read back by getCurrentUserSkuTagId.
     */
    fun setCurrentUserSkuTagId(context: Context, contactTagId: String?){
        putString(context, ARG_CURRENT_USER_SUBSCRIPTION_TAG_ID, contactTagId)
    }

    fun getCurrentUserSkuTagId(context: Context): String? {
        return getString(context, ARG_CURRENT_USER_SUBSCRIPTION_TAG_ID);
    }

    /**
     * Uses its own key, separate from the subscription tag, so both tag ids can be held at once.
     */
    fun setCurrentUserCancelledProTagId(context: Context, contactTagId: String?){
        putString(context, ARG_CURRENT_CANCELLED_PRO_TAG_ID, contactTagId)
    }

    fun getCurrentUserCancelledProTagId(context: Context): String? {
        return getString(context, ARG_CURRENT_CANCELLED_PRO_TAG_ID);
    }

    fun setIsUserWriteReview(context: Context, isWritten: Boolean){
        putBoolean(context, ARG_IS_USER_WRITE_REVIEW, isWritten)
    }

    fun getIsUserWriteReview(context: Context): Boolean {
        return getBoolean(context, ARG_IS_USER_WRITE_REVIEW, false);
    }

    /**
     * With the 0 default, a reading of 0 means either no code has been saved yet or 0 itself was
     * saved.
     */
    fun setLastAppVersionCode(context: Context, versionCode: Int){
        putInt(context, ARG_LAST_VERSION_CODE_APP, versionCode)
    }

    fun getLastAppVersionCode(context: Context): Int {
        return getInt(context, ARG_LAST_VERSION_CODE_APP, 0);
    }

    fun setEmailFirebaseUser(context: Context, email: String?){
        putString(context, ARG_EMAIL_FIREBASE_USER, email)
    }

    fun getEmailFirebaseUser(context: Context): String? {
        return getString(context, ARG_EMAIL_FIREBASE_USER);
    }

    /**
     * Defaults to false, so a user is treated as inactive until this is explicitly set to true.
     */
    fun setIsActiveUser(context: Context, isActive: Boolean){
        putBoolean(context, ARG_IS_ACTIVE_USER, isActive)
    }

    fun getIsActiveUser(context: Context): Boolean {
        return getBoolean(context, ARG_IS_ACTIVE_USER, false);
    }

    /**
     * Defaults to true, so the first read on a fresh install reports a first launch.
     */
    fun getIsFirstLaunch(context: Context): Boolean {
        return getBoolean(context, ARG_IS_FIRST_LAUNCH, true);
    }

    /**
     * Takes no flag and always writes false; no method here writes true back, so only removing the
     * stored key can make getIsFirstLaunch report true again.
     */
    fun setFirstLaunch(context: Context){
        putBoolean(context, ARG_IS_FIRST_LAUNCH, false)
    }

    // Removes every stored preference except the pro flag
    fun clearAll(context: Context){
        // Works on the default preferences file directly instead of going through the inherited
        // helpers.
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        // prefs.all yields every stored key with its value, and each entry is checked in turn
        // against ARG_IS_PRO.
        prefs.all.forEach{
            if (it.key != ARG_IS_PRO){
                // Each removal opens its own editor and applies it; apply updates the in-memory
                // values at once and writes to disk in the background, so clearAll returns without
                // waiting for storage.
                prefs.edit().remove(it.key).apply()
            }
        }
    }
}
