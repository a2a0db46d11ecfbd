/*
 * Creates the AppPaths folders, empties the cache and temp folders, copies files and turns picked
 * Uris into file paths. delete and deleteChildren call each other to remove a tree depth-first,
 * children before their folder, because File.delete fails on a folder that still has contents.
 * Copy and Uri failures are logged with LogUtil rather than thrown.
 */
package com.quavalia.bydfans.util;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.quavalia.bydfans.configs.AppPaths;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** The app's folders (AppPaths) and file copies. */
public class FileUtils {

    /** Makes every AppPaths folder. */
    public static void init() {
        for (String dir : AppPaths.allDirs()) {
            // createDirectory skips folders that already exist, so init can be called any number
            // of times.
            createDirectory(dir);
        }
    }

    /** Makes the folders again, e.g. after a login has cleared the cache. */
    public static void refresh() {
        init();
    }

    /** Empties the cache and temp folders. */
    public static void clearCache() {
        // Only the contents are removed; the cache and temp folders themselves are kept.
        deleteChildren(new File(AppPaths.cacheDir));
        deleteChildren(new File(AppPaths.tempDir));
    }

    public static void createDirectory(String dir) {
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
    }

    /** @return whether dest now holds a copy of src */
    public static boolean copyFile(File src, File dest) {
        // A missing source, or one that is a folder, returns false before dest is touched.
        if (src == null || !src.isFile()) {
            return false;
        }
        // dest must not be null. A bare file name has no parent, and it is written relative to the
        // working directory.
        if (dest.getParentFile() != null) {
            dest.getParentFile().mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(dest);
            byte[] buffer = new byte[8192];
            int n;
            // Copies in 8 KB chunks until read returns -1 at the end of the file.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            LogUtil.error(e);
            return false;
        } finally {
            // Both streams are closed even when opening dest failed, and any close errors are
            // swallowed.
            close(in);
            close(out);
        }
    }

    /** The file path of a picked content or file Uri, or null. */
    public static String getPathFromUri(Activity activity, Uri uri) {
        if (uri == null) {
            return null;
        }
        // File Uris carry the path directly, and other schemes go through the content resolver.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            // Only the DATA column is asked for. A provider that returns no cursor or no row makes
            // the method return null.
            cursor = activity.getContentResolver().query(uri, new String[] {MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            LogUtil.error(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /** Deletes a file, or a folder with its contents. */
    public static void delete(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // Also runs for plain files, where listFiles returns null and nothing is removed.
        deleteChildren(file);
        file.delete();
    }

    private static void deleteChildren(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            // The recursion goes as deep as the folder tree.
            for (File child : children) {
                delete(child);
            }
        }
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
