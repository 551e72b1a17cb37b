// Stand-in for uCrop (com.yalantis.ucrop.UCrop): no crop screen; start copies the source image to the destination Uri and hands
// the result (RESULT_OK with the output Uri, or RESULT_ERROR with the error) to the fragment's onActivityResult as REQUEST_CROP.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCrop {

    public static final int REQUEST_CROP = 69;
    public static final int RESULT_ERROR = 96;

    private static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
    private static final String EXTRA_ERROR = "com.yalantis.ucrop.Error";

    private final Uri source;
    private final Uri destination;

    private UCrop(Uri source, Uri destination) {
        this.source = source;
        this.destination = destination;
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    /**
     * No crop screen opens here: the source bytes are copied unchanged on the calling thread and
     * the fragment's onActivityResult is then posted to the main thread; uCrop instead starts its
     * crop activity for result, and the result comes only after the user crops.
     */
    public void start(Context context, final Fragment fragment) {
        final Intent data = crop(context);
        final int resultCode = data.hasExtra(EXTRA_ERROR) ? RESULT_ERROR : Activity.RESULT_OK;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                fragment.onActivityResult(REQUEST_CROP, resultCode, data);
            }
        });
    }

    public static Uri getOutput(Intent intent) {
        return intent.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    public static Throwable getError(Intent result) {
        return (Throwable) result.getSerializableExtra(EXTRA_ERROR);
    }

    /**
     * Copies the source bytes to the destination; the Intent carries the output Uri, or the error.
     */
    private Intent crop(Context context) {
        final Intent data = new Intent();
        final ContentResolver resolver = context.getContentResolver();
        try (InputStream in = openInput(resolver, source); OutputStream out = openOutput(resolver, destination)) {
            final byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            data.putExtra(EXTRA_OUTPUT_URI, destination);
        } catch (IOException | RuntimeException e) {
            data.putExtra(EXTRA_ERROR, e);
        }
        return data;
    }

    /**
     * A Uri without a scheme is a plain file path.
     */
    private static InputStream openInput(ContentResolver resolver, Uri uri) throws IOException {
        if (uri.getScheme() == null) {
            return new FileInputStream(new File(uri.getPath()));
        }
        final InputStream in = resolver.openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot read " + uri);
        }
        return in;
    }

    private static OutputStream openOutput(ContentResolver resolver, Uri uri) throws IOException {
        if (uri.getScheme() == null) {
            final File file = new File(uri.getPath());
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            return new FileOutputStream(file);
        }
        final OutputStream out = resolver.openOutputStream(uri);
        if (out == null) {
            throw new IOException("cannot write " + uri);
        }
        return out;
    }
}
