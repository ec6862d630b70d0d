package com.norberen.wlgclient.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved settings: the login state and token, the user's phone and invite code, and the
 * update version the user chose to ignore.
 */
public class PrefsUtils {

    private static final String PREFS_NAME = "wlgclient_prefs";

    private static final String KEY_LOGGED_IN = "logged_in";
    private static final String KEY_USER_TOKEN = "user_token";
    private static final String KEY_PHONE_NUM = "phone_num";
    private static final String KEY_INVITE_CODE = "invite_code";
    private static final String KEY_IGNORE_VERSION = "ignore_version";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean isLoggedIn(Context context) {
        return prefs(context).getBoolean(KEY_LOGGED_IN, false);
    }

    public static void setLoggedIn(Context context, boolean loggedIn) {
        prefs(context).edit().putBoolean(KEY_LOGGED_IN, loggedIn).apply();
    }

    /** The login token, or "" when none is saved. */
    public static String getUserToken(Context context) {
        return prefs(context).getString(KEY_USER_TOKEN, "");
    }

    public static void setUserToken(Context context, String token) {
        prefs(context).edit().putString(KEY_USER_TOKEN, token).apply();
    }

    public static void setPhoneNum(Context context, String phone) {
        prefs(context).edit().putString(KEY_PHONE_NUM, phone).apply();
    }

    public static void setInviteCode(Context context, String inviteCode) {
        prefs(context).edit().putString(KEY_INVITE_CODE, inviteCode).apply();
    }

    /** The insideVersion of the update the user ignored, or null. */
    public static String getIgnore(Context context) {
        return prefs(context).getString(KEY_IGNORE_VERSION, null);
    }

    public static void setIgnore(Context context, String insideVersion) {
        prefs(context).edit().putString(KEY_IGNORE_VERSION, insideVersion).apply();
    }
}
