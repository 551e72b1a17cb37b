/*
 * Static entry points for image capture: one builds a Uri for a new file in the cropImage
 * location, the other opens the bottom photo dialog for a delegate.
 */
package com.allara.latte.ui.camera;

import android.net.Uri;
import android.util.Log;

import com.allara.latte.delegates.BaseDelegate;
import com.allara.latte.util.file.FileUtil;

public class CameraHelper {

    public static Uri getCropUri() {
        // The Uri is parsed from the bare file path rather than built with Uri.fromFile, so no
        // file scheme is added.
        final String path = FileUtil.createFile("cropImage",
                FileUtil.buildFileName("", "")).getPath();
        Log.d("LatteCamera", "path=" + path);
        return Uri.parse(path);
    }

    /**
     * 显示拍照/选图对话框
     *
     * @param delegate 发起选图的delegate
     */
    public static void showPhotoDialog(BaseDelegate delegate) {
        new PhotoDialog(delegate).show();
    }
}
