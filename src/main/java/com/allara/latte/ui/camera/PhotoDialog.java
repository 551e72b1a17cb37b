/*
 * Bottom dialog that lets a delegate either capture a photo with the camera or pick an image from
 * other apps. show fills the dialog window with the panel layout, styles it and routes its three
 * buttons to onClick. onClick calls takePhoto or pickImage and then cancels the dialog. Both paths
 * start an activity through the delegate, with request codes 4 and 5, and takePhoto first records
 * the photo's file Uri in CameraUriHolder.
 */
package com.allara.latte.ui.camera;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.blankj.utilcode.util.FileUtils;
import com.allara.latte.R;
import com.allara.latte.delegates.BaseDelegate;
import com.allara.latte.util.file.FileUtil;

import java.io.File;

/**
 * 拍照或从相册选择图片的底部对话框
 */
public class PhotoDialog implements View.OnClickListener {

    /**
     * Created empty in the constructor; its content and styling are set only in show.
     */
    private final AlertDialog dialog;
    private final BaseDelegate delegate;

    public PhotoDialog(BaseDelegate delegate) {
        this.delegate = delegate;
        this.dialog = new AlertDialog.Builder(delegate.getContext()).create();
    }

    private String createFileName() {
        return FileUtil.buildFileName("", "");
    }

    private void takePhoto() {
        final String fileName = createFileName();
        final Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        final File tempFile = new File(FileUtil.CAMERA_PHOTO_DIR, fileName);

        Uri imageUri;
        //通过MediaStore创建一个content类型的URI，进行封装
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On N and above, the camera gets a content Uri from inserting a MediaStore row whose
            // DATA column points at the target file. The holder instead gets a file Uri rebuilt
            // from the path that the content Uri resolves to.
            final ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DATA, tempFile.getPath());
            imageUri = this.delegate.getContext()
                    .getContentResolver()
                    .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            //保存的是实际文件路径的Uri
            final Uri realUri = Uri.fromFile(FileUtils.getFileByPath(FileUtil.getRealFilePath(delegate.getContext(), imageUri)));
            CameraUriHolder.getInstance().setUri(realUri);

        } else {
            // Below N, the camera gets a plain file Uri, and that same Uri is stored.
            imageUri = Uri.fromFile(tempFile);
            CameraUriHolder.getInstance().setUri(imageUri);
        }

        // With EXTRA_OUTPUT set, the camera writes the full image to imageUri instead of returning
        // a thumbnail.
        takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        this.delegate.startActivityForResult(takePhotoIntent, 4);
    }

    private void pickImage() {
        final Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Wrapped in a chooser so the user picks the source app.
        delegate.startActivityForResult(Intent.createChooser(intent, "选择获取图片的方式"), 5);
    }

    final void show() {
        // Showing first lets the AlertDialog install its own layout, which the window's
        // setContentView below then replaces. The buttons can only be found after that
        // replacement.
        this.dialog.show();
        final Window window = dialog.getWindow();

        if (window != null) {
            window.setContentView(R.layout.dialog_camera_panel);
            //将屏幕置于底部
            window.setGravity(Gravity.BOTTOM);
            //修改动画
            window.setWindowAnimations(R.style.anim_panel_up_from_bottom);

            window.setBackgroundDrawable(new ColorDrawable(0));
            final WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            //背景变暗
            params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;

            // flags is assigned, not OR'd, so FLAG_DIM_BEHIND replaces any existing flags; 0.5
            // dims the content behind to half.
            params.dimAmount = 0.5f;

            window.setAttributes(params);
            //设置item的点击事件
            window.findViewById(R.id.photodialog_btn_cancel).setOnClickListener(this);
            window.findViewById(R.id.photodialog_btn_take).setOnClickListener(this);
            window.findViewById(R.id.photodialog_btn_native).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        // Cancel has no action of its own and falls through to the shared cancel; any other view
        // id returns without closing.
        int viewId = view.getId();
        if (viewId == R.id.photodialog_btn_cancel) {
            //只关闭对话框
        } else if (viewId == R.id.photodialog_btn_take) {
            takePhoto();
        } else if (viewId == R.id.photodialog_btn_native) {
            pickImage();
        } else {
            return;
        }
        dialog.cancel();
    }
}
