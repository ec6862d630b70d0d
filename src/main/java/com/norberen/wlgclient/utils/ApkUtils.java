package com.norberen.wlgclient.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * The app's own package facts (version, manifest meta-data) and the install of a downloaded APK.
 */
public class ApkUtils {

    /** The authority of the FileProvider that hands the APK to the installer on API 24+. */
    private static final String FILE_PROVIDER_SUFFIX = ".fileprovider";

    /** The boolean meta-data named key of the application in the manifest, false if absent. */
    public static boolean getMetaBoolean(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData != null && info.metaData.getBoolean(key, false);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The versionName of the app, or "" if it cannot be read. */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The versionCode of the app, or 0 if it cannot be read. */
    @SuppressWarnings("deprecation")
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** True when the file's MD5 equals md5 (hex, any case). False for a missing file or md5. */
    public static boolean verifyMd5(File file, String md5) {
        if (file == null || !file.isFile() || md5 == null) {
            return false;
        }
        String actual = Md5Utils.fileMd5(file);
        return actual != null && actual.equalsIgnoreCase(md5.trim());
    }

    /** Opens the system installer for the APK file. */
    public static void install(Context context, File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context,
                    context.getPackageName() + FILE_PROVIDER_SUFFIX, apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
