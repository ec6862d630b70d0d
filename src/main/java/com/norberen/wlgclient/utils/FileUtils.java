package com.norberen.wlgclient.utils;

import android.content.Context;
import android.os.Environment;

import com.norberen.wlgclient.ClientApplication;

import java.io.File;
import java.util.Locale;

/**
 * Paths of downloaded files and readable file sizes.
 */
public class FileUtils {

    /**
     * The absolute path of fileName in the app's download folder: the app's external Download
     * folder when storage is mounted, otherwise a "download" folder in internal storage.
     */
    public static String getDownloadFilePath(String fileName) {
        Context context = ClientApplication.getContext();
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        }
        if (dir == null) {
            dir = new File(context.getFilesDir(), "download");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, fileName).getAbsolutePath();
    }

    /** A size in bytes as text, e.g. 512 gives "512B", 1536 "1.50K", 5242880 "5.00M". */
    public static String formatFileSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        if (size < 1024L * 1024) {
            return String.format(Locale.US, "%.2fK", size / 1024.0);
        }
        if (size < 1024L * 1024 * 1024) {
            return String.format(Locale.US, "%.2fM", size / (1024.0 * 1024));
        }
        return String.format(Locale.US, "%.2fG", size / (1024.0 * 1024 * 1024));
    }
}
