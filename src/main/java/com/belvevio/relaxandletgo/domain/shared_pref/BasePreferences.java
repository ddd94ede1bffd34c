/*
 * Thin wrapper over the app's default SharedPreferences, giving typed put, get and remove calls
 * for string, long, boolean, float and int values keyed by string. Every method looks the store up
 * again from the passed Context, so the class has no fields and one instance can serve any caller.
 * Writes go through an editor finished with apply(), so the in-memory value is visible at once
 * while the disk write happens in the background. Reading a key with a getter of a different type
 * than it was stored with makes SharedPreferences throw ClassCastException.
 */
package com.belvevio.relaxandletgo.domain.shared_pref;

import android.content.Context;

import androidx.preference.PreferenceManager;

import javax.annotation.Nullable;

public class BasePreferences {

    /**
     * apply() returns before the value reaches disk, yet a getString right after on the same
     * preferences already sees the new value.
     */
    public void putString(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putString(key, value)
                .apply();
    }


    /**
     * Returns null when the key has never been written or was removed, so callers must handle a
     * null result.
     */
    public String getString(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(key, null);
    }


    public String getString(Context context, String key, String defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(key, defaultValue);
    }

    public void putLong(Context context, String key, @Nullable long value) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putLong(key, value)
                .apply();
    }


    /**
     * An absent key reads as 0, which cannot be told apart from a stored 0; use the three-argument
     * overload with a sentinel such as -1 when that difference matters.
     */
    public long getLong(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getLong(key, 0);
    }


    public long getLong(Context context, String key, long defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getLong(key, defaultValue);
    }

    public void putBoolean(Context context, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putBoolean(key, value)
                .apply();
    }


    /**
     * A missing key reads as false.
     */
    public boolean getBoolean(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(key, false);
    }

    public boolean getBoolean(Context context, String key, boolean defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(key, defaultValue);
    }



    public void putFloat(Context context, String key, float value) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putFloat(key, value)
                .apply();
    }


    /**
     * A missing key reads as 0.0f.
     */
    public float getFloat(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getFloat(key, 0);
    }


    public float getFloat(Context context, String key, float defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getFloat(key, defaultValue);
    }

    public void putInt(Context context, String key, int value) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putInt(key, value)
                .apply();
    }


    public int getInt(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getInt(key, 0);
    }


    public int getInt(Context context, String key, int defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getInt(key, defaultValue);
    }

    /**
     * After removal each getter returns its default for this key, e.g. getInt(context, key) gives
     * 0 and getString(context, key) gives null.
     */
    public void removeRecord(Context context, String key) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .remove(key)
                .apply();
    }
}
