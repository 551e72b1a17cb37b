/*
 * Process-wide singleton holding one Uri: PhotoDialog stores the camera photo's location here
 * before capture. Each set replaces the last, and the value is null until the first set.
 */
package com.allara.latte.ui.camera;

import android.net.Uri;

public final class CameraUriHolder {

    private static final CameraUriHolder INSTANCE = new CameraUriHolder();
    private Uri uri = null;

    public static CameraUriHolder getInstance() {
        return INSTANCE;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }
}
