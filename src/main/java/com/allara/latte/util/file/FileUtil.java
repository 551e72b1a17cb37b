/*
 * Builds time-stamped file names, creates files under external storage, resolves a file or content
 * Uri to a path, and copies one file into another. CAMERA_PHOTO_DIR and SDCARD_DIR are read from
 * Environment once, when the class loads. createFile joins SDCARD_DIR with a folder name, and
 * getRealFilePath turns picked or cropped Uris back into paths.
 */
package com.allara.latte.util.file;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Files of the photo pick/crop flow and the uploads.
 */
public final class FileUtil {

    //系统相机目录
    public static final String CAMERA_PHOTO_DIR =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/Camera/";

    private static final String SDCARD_DIR = Environment.getExternalStorageDirectory().getPath();

    /**
     * A name from the current time, e.g. "IMG_20240101_120000.jpg" for ("IMG", "jpg"); blank parts
     * are left out.
     */
    public static String buildFileName(String head, String extension) {
        // The pattern goes down to milliseconds, so names built within the same second still
        // differ; a new formatter per call keeps SimpleDateFormat, which is not thread-safe,
        // unshared.
        final SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.getDefault());
        final StringBuilder name = new StringBuilder();
        // A null or empty head or extension is skipped together with its separator, so (null,
        // "png") gives the bare stamp followed by ".png".
        if (head != null && !head.isEmpty()) {
            name.append(head).append('_');
        }
        name.append(format.format(new Date()));
        if (extension != null && !extension.isEmpty()) {
            name.append('.').append(extension);
        }
        return name.toString();
    }

    /**
     * Creates (empty) the file name in the directory sdDirName under external storage.
     */
    public static File createFile(String sdDirName, String fileName) {
        final File dir = new File(SDCARD_DIR + "/" + sdDirName + "/");
        if (!dir.exists()) {
            // sdDirName may name nested folders; mkdirs creates every missing level.
            dir.mkdirs();
        }
        final File file = new File(dir, fileName);
        try {
            // createNewFile leaves an existing file as it is, so the same name gives back the old
            // file with its content; an IOException is only printed and the File is returned
            // anyway.
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * The file path behind a file: or content: Uri (null when it cannot be found).
     */
    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        final String scheme = uri.getScheme();
        String data = null;
        // A Uri without a scheme is read as a plain path, like a file: Uri.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // A content Uri is resolved through the MediaStore DATA column of the first row; a
            // null cursor, no row or no such column leaves data null.
            final Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    final int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return data;
    }

    public static void copyFile(File source, File target) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(source);
            out = new FileOutputStream(target);
            // Copies in 8 KB chunks until read returns -1; FileOutputStream without append
            // overwrites an existing target from its start.
            final byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // The exception is printed and rethrown, so callers still see the failure, and the
            // finally block still closes the streams.
            throw e;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
