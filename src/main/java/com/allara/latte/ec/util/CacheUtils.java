/*
 * Measures and empties the app's internal and external cache directories by walking each tree
 * recursively. getCacheSize adds the byte counts of every file under both roots and formats the
 * total in the largest fitting unit. clearCache deletes everything below the two roots but leaves
 * the root directories in place. A null or missing root counts as zero bytes and is skipped when
 * clearing.
 */
package com.allara.latte.ec.util;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * Size and clearing of the app's cache directories (internal and external).
 */
public class CacheUtils {

    /**
     * For example "0 KB", "12.50 KB", "3.20 MB".
     */
    public static String getCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir());
        // getExternalCacheDir returns null when shared storage is unavailable; getFolderSize turns
        // that into 0.
        size += getFolderSize(context.getExternalCacheDir());
        return getFormatSize(size);
    }

    public static void clearCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    /**
     * Only file lengths are summed; directory entries add nothing themselves. A directory whose
     * listFiles returns null, such as an unreadable one, adds 0.
     */
    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        final File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * Deletes depth first, so each subdirectory is emptied before child.delete() runs on it; a
     * non-empty directory would not delete. The boolean results are ignored, so anything that
     * cannot be removed stays without notice.
     */
    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        final File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteContents(child);
                child.delete();
            }
        }
    }

    /**
     * The long byte count widens to double. The method picks the first unit in which the value is
     * below 1024 and rounds half up to two decimals. Example: 3,355,443 bytes is 3276.80 KB, which
     * is at least 1024, so it becomes 3.20 MB. Anything under 1024 bytes prints "0 KB".
     */
    private static String getFormatSize(double size) {
        final double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0 KB";
        }
        final double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return new BigDecimal(kiloByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + " KB";
        }
        final double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(megaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + " MB";
        }
        // GB is the top unit, so 2048 GB prints as "2048.00 GB".
        return new BigDecimal(gigaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + " GB";
    }
}
