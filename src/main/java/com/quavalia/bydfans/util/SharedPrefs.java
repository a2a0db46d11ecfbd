/*
 * Reads and writes single values in SharedPreferences. Instances open one file by name and mode
 * through TApplication.appContext when constructed, so that context must already be set. The
 * static methods open the named file from the given context on every call. Every write uses
 * commit(), which saves synchronously on the calling thread, and its boolean result is not
 * checked.
 */
package com.quavalia.bydfans.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.quavalia.bydfans.configs.TApplication;

/**
 * @desription 获取SharedPreferences中保存的值.
 */
public class SharedPrefs {
    /** Each holder keeps its own file, so a getInstance on another thread can't repoint it. */
    private SharedPreferences prefs;

    /**
     * i is the mode passed to getSharedPreferences, such as Context.MODE_PRIVATE.
     */
    public SharedPrefs(String s, int i) {
        prefs = TApplication.appContext.getSharedPreferences(s, i);
    }

    /** A holder of file s opened with mode i. */
    public static SharedPrefs getInstance(String s, int i) {
        return new SharedPrefs(s, i);
    }

    public void saveInt(String s, int i) {
        prefs.edit().putInt(s, i).commit();
    }

    public void saveString(String s, String s1) {
        prefs.edit().putString(s, s1).commit();
    }

    public void saveBoolean(String s, boolean b) {
        prefs.edit().putBoolean(s, b).commit();
    }

    /**
     * The getters return the given default when the key is absent.
     */
    public int getInt(String s, int i) {
        return prefs.getInt(s, i);
    }

    public String getString(String s, String s1) {
        return prefs.getString(s, s1);
    }

    public boolean getBoolean(String s, boolean value) {
        return prefs.getBoolean(s, value);
    }

    /**
     * idx is passed as the file's mode. Each call fetches the preferences object again and commits
     * a single value.
     */
    public static void putIntPref(Context context, String fileName, int idx, String key, int value) {
        context.getSharedPreferences(fileName, idx).edit().putInt(key, value).commit();
    }

    public static void putStringPref(Context context, String fileName, int idx, String key, String s) {
        context.getSharedPreferences(fileName, idx).edit().putString(key, s).commit();
    }

    public static void putBooleanPref(Context context, String fileName, int idx, String key, boolean value) {
        context.getSharedPreferences(fileName, idx).edit().putBoolean(key, value).commit();
    }

    public static int getIntPref(Context context, String fileName, int idx, String key, int i) {
        return context.getSharedPreferences(fileName, idx).getInt(key, i);
    }


    public static boolean getBooleanPref(Context context, String fileName, int idx, String key, boolean value) {
        return context.getSharedPreferences(fileName, idx).getBoolean(key, value);
    }

    public static String getStringPref(Context context, String fileName, int idx, String key, String value) {
        return context.getSharedPreferences(fileName, idx).getString(key, value);
    }

}
