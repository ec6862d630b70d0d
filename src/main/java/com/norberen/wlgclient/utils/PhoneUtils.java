package com.norberen.wlgclient.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Checks of phone numbers.
 */
public class PhoneUtils {

    /** 11 digits starting with 1, as mainland mobile numbers are. */
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

    public static boolean isPhoneNumber(String phone) {
        return !TextUtils.isEmpty(phone) && MOBILE.matcher(phone).matches();
    }
}
