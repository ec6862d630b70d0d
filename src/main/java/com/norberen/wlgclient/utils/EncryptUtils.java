package com.norberen.wlgclient.utils;

/**
 * Encodes the login password the way the server compares it: the lowercase hex MD5 of the
 * password. A one-way digest.
 */
public class EncryptUtils {

    public static String encrypt(String pwd) {
        return Md5Utils.generateSign(pwd);
    }
}
