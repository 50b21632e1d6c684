/*
 * Reads and writes app settings and the logged-in user in the private SharedPreferences file named
 * hype. Setters for flags and language use commit, which writes synchronously. saveUser and
 * clearAll use apply, which writes in the background. The user is stored as Gson JSON next to its
 * token, and a null from getUser is what the messaging service treats as logged out.
 */
package com.wm.hype.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.wm.hype.model.UserVo;

/**
 * Shared preference utils
 */

public class AppPrefs {


    /**
     * Keys shared by the matching setter and getter below; the other entries use inline key
     * strings.
     */
    private static String KEY_SORT_TYPE = "sort_type";
    private static String KEY_NOTIFICATION = "notification";
    private static String KEY_DATA_USE = "data_use";

    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("hype", Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getEditor(Context context) {
        return getPrefs(context).edit();
    }

    public static void clearAll(Context context) {
        // Removes every entry, including the user, language and first-time flag, so later reads
        // return their defaults.
        getEditor(context).clear().apply();
    }

    public static void setFirstTime(Context context, boolean isFirstTime) {
        getEditor(context).putBoolean("firsttime", isFirstTime).commit();
    }

    public static void setLanguageType(Context context, String value) {
        getEditor(context).putString("language_type", value).commit();
    }

    public static String getLanguageType(Context context) {
        // Defaults to German when no language has been saved.
        return AppPrefs.getPrefs(context).getString("language_type", "de");
    }

    public static void setSortType(Context context, int value) {
        getEditor(context).putInt(KEY_SORT_TYPE, value).commit();
    }

    public static void setNotification(Context context, boolean value) {
        getEditor(context).putBoolean(KEY_NOTIFICATION, value).commit();
    }
    public static void setDataUse(Context context, boolean value) {
        getEditor(context).putBoolean(KEY_DATA_USE, value).commit();
    }

    public static int getSortType(Context context) {
        // Returns 2 until a sort type has been saved.
        return AppPrefs.getPrefs(context).getInt(KEY_SORT_TYPE, 2);
    }

    public static boolean isNotification(Context context) {
        return AppPrefs.getPrefs(context).getBoolean(KEY_NOTIFICATION, false);
    }
    public static boolean isDataUse(Context context) {
        return AppPrefs.getPrefs(context).getBoolean(KEY_DATA_USE, false);
    }

    public static boolean isFirstTime(Context context) {
        // Reads true until setFirstTime stores a value.
        return AppPrefs.getPrefs(context).getBoolean("firsttime", true);
    }

    /**
     * user must be non-null, since its token is read; the JSON and the token are written through
     * two separate editors, each applied on its own.
     */
    public static void saveUser(Context context, UserVo user) {
        Gson gson = new Gson();
        String json = gson.toJson(user);
        getPrefs(context).edit().putString("user", json).apply();
        getPrefs(context).edit().putString("user_token", user.getUserToken()).apply();
    }

    public static String getUserToken(Context context) {
        return getPrefs(context).getString("user_token", null);
    }

    /**
     * Returns null when nothing is stored or the JSON cannot be turned into a UserVo.
     */
    public static UserVo getUser(Context context) {
        Gson gson = new Gson();
        String json = getPrefs(context).getString("user", null);
        if (json != null)
            try {
                UserVo user = gson.fromJson(json, UserVo.class);
                return user;
            } catch (Exception e) {
                e.printStackTrace();
            }
        return null;
    }

}
