/*
 * Stores JSON strings in files under the DataCache subfolder of the app's internal cache folder,
 * each named by the MD5 hex of its key, so any key becomes a valid 32-character file name. put and
 * get are synchronized on the single instance, so within one process a read never overlaps a write
 * of the same entry. The static getTotalCacheSize and clearAllCache work on the app's whole
 * internal and external cache folders through ClientApplication's context. They do not need an
 * instance, and clearing also removes the saved pages.
 */
package com.norberen.wlgclient.utils;

import android.content.Context;
import android.os.Environment;

import com.norberen.wlgclient.ClientApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * Keeps the JSON of loaded pages in files under the app's cache folder, so that a later start can
 * show them before the network answers. Also measures and clears the app's whole cache.
 */
public class CacheManager {

    private static final String DIR_NAME = "DataCache";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile CacheManager instance;

    private final File cacheDir;

    private CacheManager(Context context) {
        // The application context is used so the singleton never holds an Activity. The folder is
        // not created here; put creates it on the first write.
        cacheDir = new File(context.getApplicationContext().getCacheDir(), DIR_NAME);
    }

    /**
     * Only the context of the first call is used; contexts passed later are ignored.
     */
    public static CacheManager getInstance(Context context) {
        if (instance == null) {
            synchronized (CacheManager.class) {
                if (instance == null) {
                    instance = new CacheManager(context);
                }
            }
        }
        return instance;
    }

    /** Saves json under key, replacing what was there. */
    public synchronized void put(String key, String json) {
        // A null json is dropped without touching the file, so the previous entry under key stays
        // readable.
        if (json == null) {
            return;
        }
        // Existence is checked first because mkdirs returns false for a folder that already
        // exists.
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            LogUtils.logMessage("CacheManager: cannot create " + cacheDir);
            return;
        }
        File file = fileOf(key);
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(json.getBytes(UTF_8));
        } catch (IOException e) {
            LogUtils.logMessage("CacheManager: write failed " + e.getMessage());
            // The partly written file is removed so that get returns null rather than truncated
            // JSON.
            file.delete();
        } finally {
            close(out);
        }
    }

    /** The json saved under key, or null when there is none. */
    public synchronized String get(String key) {
        File file = fileOf(key);
        if (!file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // The loop fills the buffer until it is full or the stream ends. If the file shrank
            // after length() was read, only the bytes actually read are decoded: a 10-byte length
            // with 6 bytes left gives a string of those 6 bytes.
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, UTF_8);
        } catch (IOException e) {
            LogUtils.logMessage("CacheManager: read failed " + e.getMessage());
            return null;
        } finally {
            close(in);
        }
    }

    private File fileOf(String key) {
        // A null key fails in Md5Utils.generateSign with a NullPointerException.
        return new File(cacheDir, Md5Utils.generateSign(key));
    }

    /** The size of the app's internal and external cache folders, e.g. "1.25M". */
    public static String getTotalCacheSize() {
        Context context = ClientApplication.getContext();
        long size = folderSize(context.getCacheDir());
        // getExternalCacheDir can still return null while storage is mounted; folderSize counts
        // null as 0.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += folderSize(context.getExternalCacheDir());
        }
        return FileUtils.formatFileSize(size);
    }

    /** Empties the app's internal and external cache folders, the saved pages included. */
    public static void clearAllCache() {
        Context context = ClientApplication.getContext();
        synchronized (CacheManager.class) {
            // This also empties DataCache, so get returns null afterwards until put writes again
            // and recreates the folder.
            deleteContents(context.getCacheDir());
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                deleteContents(context.getExternalCacheDir());
            }
        }
    }

    private static long folderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        // Directories are summed recursively. When listFiles returns null, for example for an
        // unreadable folder, that folder counts as 0.
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        if (dir == null) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // A directory is emptied before it is deleted because File.delete fails on a non-empty
            // directory. Only the children are removed; the cache folder itself stays.
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }

    /**
     * Close errors are swallowed so they never replace the result or the exception of the read or
     * write.
     */
    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
