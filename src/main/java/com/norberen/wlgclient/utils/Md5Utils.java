/*
 * Computes MD5 digests as 32 lowercase hex characters, from a string's UTF-8 bytes or by streaming
 * a file in 8 KB chunks. Each call takes a fresh MessageDigest from newDigest, so concurrent
 * callers share no digest state.
 */
package com.norberen.wlgclient.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as lowercase hex.
 */
public class Md5Utils {

    /**
     * Maps a 4-bit value 0–15 to its hex digit.
     */
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /** The lowercase hex MD5 of the UTF-8 bytes of text. */
    public static String generateSign(String text) {
        MessageDigest digest = newDigest();
        // UTF-8 gives the same digest on every device, whatever its default charset. A null text
        // throws NullPointerException.
        return toHex(digest.digest(text.getBytes(Charset.forName("UTF-8"))));
    }

    /** The lowercase hex MD5 of the file's bytes, or null if it cannot be read. */
    static String fileMd5(File file) {
        MessageDigest digest = newDigest();
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            // Only one buffer of the file is held at a time, so large APKs are hashed without
            // loading them whole.
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
            return toHex(digest.digest());
        } catch (IOException e) {
            // Any read error gives null, which ApkUtils.verifyMd5 treats as a mismatch.
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static MessageDigest newDigest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform is required to provide MD5, so this exception is not expected in
            // practice.
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The byte is sign-extended before the shift, so masking with 0x0f keeps just the high
            // nibble. Byte 0xA3 (-93) gives -6 & 0x0f = 10, so 'a', and -93 & 0x0f = 3, so '3'.
            chars[i * 2] = HEX[(bytes[i] >> 4) & 0x0f];
            chars[i * 2 + 1] = HEX[bytes[i] & 0x0f];
        }
        return new String(chars);
    }
}
