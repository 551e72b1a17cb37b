/*
 * Shows and tracks modal loading dialogs and inserts an error-retry view. show and
 * showWithIndicator put an AVLoadingIndicatorView built by IndicatorCreator into a styled dialog,
 * and showLoading puts a Glide-loaded image into a dialog. Both paths record the dialog in one
 * shared static list. cancelAll cancels whichever of those are still showing and empties the list,
 * so a single call closes every dialog opened through this class.
 */
package com.allara.latte.ui.loader;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.allara.latte.R;
import com.allara.latte.net.callback.IFailure;
import com.allara.latte.display.ScreenUtil;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

public class LatteLoader {
    /**
     * Dialogs are added here on each show call and removed when cancelAll runs.
     */
    private static final ArrayList<AppCompatDialog> dialogs = new ArrayList<>();

    /**
     * The enum constant's name, which IndicatorCreator treats as a short class name inside the
     * library's indicators package.
     */
    private static final String defaultIndicatorName = LoaderStyle.BallClipRotatePulseIndicator.name();
    private static final RequestOptions loaderOptions = new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate();


    /**
     * Cancels only the dialogs that are still showing, then empties the list.
     */
    public static void cancelAll() {
        for (AppCompatDialog dialog : dialogs) {
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.cancel();
                }
            }
        }
        // Clearing after the loop drops dismissed and cancelled dialogs alike, so the list does
        // not carry entries over from one cancelAll to the next.
        dialogs.clear();
    }

    public static void show(Context context) {
        showWithIndicator(context, defaultIndicatorName);
    }

    public static void showWithIndicator(Context context, String indicatorName) {
        AppCompatDialog dialog = new AppCompatDialog(context, R.style.dialog);
        final AVLoadingIndicatorView avLoadingIndicatorView = IndicatorCreator.createIndicatorView(indicatorName, context);
        dialog.setContentView(avLoadingIndicatorView);
        int deviceWidth = ScreenUtil.getScreenWidth();
        int deviceHeight = ScreenUtil.getScreenHeight();
        final Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            final WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Sizes come from the screen in integer division, e.g. a 1080x1920 screen gives width
            // 1080/8 = 135 and height 1920/8 + 1920/10 = 240 + 192 = 432.
            lp.width = deviceWidth / 8;
            lp.height = deviceHeight / 8;
            lp.height = lp.height + deviceHeight / 10;
            lp.gravity = Gravity.CENTER;
        }

        // Recorded so that cancelAll can cancel it later.
        dialogs.add(dialog);
        dialog.show();
    }

    public static void showErrorRetry(View view, final IFailure failure) {
        // The view must already sit in a ViewGroup parent, or this cast fails. The retry view is
        // added as that parent's last child with the same layout params, and the original view
        // stays in place.
        ViewGroup parent = (ViewGroup) view.getParent();
        // Inflated without a root, so the layout's own root params are not applied; the params
        // copied on the next line replace them.
        View reqErrorRetry = LayoutInflater.from(view.getContext()).inflate(R.layout.view_req_error_retry, null, false);
        reqErrorRetry.setLayoutParams(view.getLayoutParams());
        reqErrorRetry.findViewById(R.id.retry_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a null failure the retry text is still clickable, but a click has no
                // effect.
                if (null != failure) {
                    failure.onFailure();
                }
            }
        });

        parent.addView(reqErrorRetry);
    }


    /**
     * Shows a square dialog whose two sides both come from com.blankj.utilcode.util.SizeUtils.dp2px(120.0F), with Glide
     * loading the layout_loading drawable into it.
     */
    public static void showLoading(Context context) {
        final AppCompatDialog dialog = new AppCompatDialog(context, R.style.dialog);

        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final View loadingView = inflater.inflate(R.layout.layout_loading, null);
        final ImageView loadingImage = (ImageView) loadingView.findViewById(R.id.layout_loading_image);
        com.bumptech.glide.Glide.with(context)
                .load(Integer.valueOf(R.drawable.layout_loading))
                .into(loadingImage);
        dialog.setContentView(loadingView);

        final Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            final WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = com.blankj.utilcode.util.SizeUtils.dp2px(120.0F);
            lp.height = com.blankj.utilcode.util.SizeUtils.dp2px(120.0F);
            lp.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(lp);
        }

        dialogs.add(dialog);
        dialog.show();
    }

}
