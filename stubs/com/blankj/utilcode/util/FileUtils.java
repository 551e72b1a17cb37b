// Stand-in for AndroidUtilCode (com.blankj.utilcode.util.FileUtils): a File for a path.
package com.blankj.utilcode.util;

import java.io.File;

public final class FileUtils {

    private FileUtils() {
    }

    /**
     * @return null for a null or blank path
     */
    public static File getFileByPath(final String filePath) {
        return filePath == null || filePath.trim().isEmpty() ? null : new File(filePath);
    }
}
