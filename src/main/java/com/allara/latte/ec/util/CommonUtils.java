/*
 * Static helpers used across the app: pixel conversion, toast replacement, reads of the stored
 * user profile, two-decimal money arithmetic and formatting, keyboard hiding, Glide image loading
 * and local IPv4 lookup. The toast methods take the toast shown before and return the new one, so
 * callers keep a single toast by passing back what they were given. Each profile getter queries
 * the profile table afresh and returns null when nothing is stored. The image loaders share the
 * static RequestOptions fields below, so settings made in one call can carry into later calls that
 * reuse the same instance.
 */
package com.allara.latte.ec.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.allara.latte.ec.R;
import com.allara.latte.ec.database.DatabaseManager;
import com.allara.latte.ec.database.UserProfile;
import com.allara.latte.ec.main.sell.ImageTransform;

import java.math.BigDecimal;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.Locale;

/**
 * 工具类.
 */
public class CommonUtils {

    /**
     * Looked up from the first activity passed to hideKeyboard and reused for every later call.
     */
    private static InputMethodManager inputMethodManager;
    /**
     * Rebuilt on each call to loadImageWithTransform and loadImageWithPlaceholderTransform, so it
     * holds only the options of the latest such call.
     */
    public static RequestOptions transformOptions;
    /**
     * Built once by the first loadImageWithPlaceholder call; the placeholder and corner offset of
     * that first call stay in effect for later calls.
     */
    public static RequestOptions fadeOptions;
    /**
     * Built once by loadImage, then given the new placeholder on each later call instead of being
     * rebuilt.
     */
    public static RequestOptions squareOptions;
    /**
     * Built once by loadImageWithScaleType with the first call's placeholder; the scale setting of
     * each call is applied to this same instance.
     */
    public static RequestOptions scaleOptions;

    /**
     * Converts density-independent pixels to pixels with the context's display density, truncating
     * toward zero: 10 dp at density 2.75 is 27.5, returned as 27.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Cancels the toast passed in, if any, before showing the new one, so repeated messages
     * replace each other instead of queuing; callers keep the returned toast and pass it back next
     * time.
     */
    public static Toast showToastWithDuration(final int msg, Toast toast, final int duration, final Context context) {
        if (toast != null) {
            toast.cancel();
        }
        Toast toastNew = Toast.makeText(context, msg, duration);
        toastNew.show();
        return toastNew;
    }

    public static Toast showToast(final int msg, Toast toast, final Context context) {
        return showToastWithDuration(msg, toast, Toast.LENGTH_SHORT, context);
    }

    public static Toast showToast(String msg, Toast toast, Context context) {
        if (toast != null) {
            toast.cancel();
        }
        // With a null or empty message nothing new is shown, and the old toast, already cancelled
        // above, is returned so the caller's reference stays the same.
        if (!TextUtils.isEmpty(msg)) {
            Toast toastNew = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
            toastNew.show();
            return toastNew;
        } else {
            return toast;
        }
    }

    /**
     * Reads the one stored profile row; returns null when no profile has been saved.
     */
    public static String getUserId() {
        UserProfile profile = DatabaseManager.getInstance().getUserProfileDao().queryBuilder().build().unique();
        if (profile != null) {
            return profile.getUserId();
        }
        return null;
    }

    /**
     * Gives two decimal places with DecimalFormat's default rounding: 12 becomes "12.00" and 3.456
     * becomes "3.46".
     */
    public static String formatPrice(double price) {
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        return decimalFormat.format(price);
    }

    /**
     * Takes epoch milliseconds as a decimal string and returns the date part in the device time
     * zone; null or empty input gives null, and non-numeric input throws NumberFormatException.
     */
    public static String formatTimestamp(String timestamp) {
        if (!TextUtils.isEmpty(timestamp)) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            return dateFormat.format(Long.parseLong(timestamp));
        } else {
            return null;
        }
    }

    /**
     * Multiplies exactly with BigDecimal, then rounds to two places half-up: "1.005" times "3" is
     * 3.015, returned as "3.02". A string that does not parse as a number throws
     * NumberFormatException.
     */
    public static String multiplyDecimal(String v1, String v2) {
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.multiply(b2).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * Hides the soft keyboard attached to v's window; nothing happens when the input method
     * manager reports no active input.
     */
    public static void hideKeyboard(Activity activity, View v) {
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        if (inputMethodManager != null && inputMethodManager.isActive()
                ) {
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * Loads a drawable resource through ImageTransform with the given offset and position,
     * replacing the shared transformOptions first.
     */
    public static void loadImageWithTransform(Context context, ImageView imageView, int drawableId, int offset,
                                              ImageTransform.TransformPosition position) {
        transformOptions = new RequestOptions().transform(new ImageTransform(context, offset, position));
        Glide.with(context).load(drawableId).apply(transformOptions)
                .into(imageView);
    }

    /**
     * A placeholderDrawable of 0 selects the default square placeholder; animation is turned off
     * when the shared options are first built.
     */
    public static void loadImage(Context context, ImageView imageView, Object uri, int placeholderDrawable) {
        if (placeholderDrawable == 0) {
            placeholderDrawable = R.drawable.square_placeholder;
        }
        if (squareOptions == null) {
            squareOptions = new RequestOptions().placeholder(placeholderDrawable).dontAnimate();
        } else {
            squareOptions.placeholder(placeholderDrawable);
        }
        Glide.with(context).load(uri).apply(squareOptions).into(imageView);
    }

    public static void loadImageWithPlaceholder(final Context context, final ImageView imageView, Object uri,
                                                final int placeholder, int radius) {
        if (fadeOptions == null) {
            fadeOptions = new RequestOptions().placeholder(placeholder).transform(new ImageTransform(context, radius, ImageTransform.TransformPosition.TOP)).dontAnimate();
        }
        // Switches the view background to white on success and to the placeholder colour on
        // failure.
        Glide.with(context).load(uri).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@android.support.annotation.Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                // Glide does not allow a new load to start inside a request callback, so the
                // placeholder load into the same target is posted to run after this callback
                // returns.
                imageView.post(() -> Glide.with(context)
                        .load(placeholder)
                        .into(target));
                imageView.setBackgroundColor(imageView.getResources().getColor(R.color.placeholder_color));
                // Returning true tells Glide the failure is handled, so it does not apply its own
                // error drawable to the target.
                return true;
            }

            @Override
            public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                imageView.setBackgroundColor(imageView.getResources().getColor(R.color.white));
                // Returning false lets Glide go on to set the loaded drawable on the view.
                return false;
            }
        }).apply(fadeOptions).into(imageView);
    }

    /**
     * Handles success and failure like loadImageWithPlaceholder, except that the background is
     * left unchanged on failure and the options are built fresh for each call.
     */
    public static void loadImageWithPlaceholderTransform(final Context context, final ImageView imageView, Object uri,
                                                         final int placeholder, int offset,
                                                         ImageTransform.TransformPosition position) {
        transformOptions = new RequestOptions().placeholder(placeholder).transform(new ImageTransform(context, offset, position));
        Glide.with(context).load(uri).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                imageView.post(() -> Glide.with(context)
                        .load(placeholder)
                        .into(target));
                return true;
            }

            @Override
            public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                imageView.setBackgroundColor(imageView.getResources().getColor(R.color.white));
                return false;
            }
        }).apply(transformOptions).into(imageView);
    }

    /**
     * Other name of loadImageWithPlaceholderTransform that the home page calls.
     */
    public static void loadRoundedImage(Context context, ImageView imageView, Object uri, int placeholder, int offset,
                                        ImageTransform.TransformPosition position) {
        loadImageWithPlaceholderTransform(context, imageView, uri, placeholder, offset, position);
    }

    public static void loadImageWithScaleType(final Context context, final ImageView imageView, Object uri,
                                              final int placeholder, ScaleType scaleType) {
        if (scaleOptions == null) {
            scaleOptions = new RequestOptions().placeholder(placeholder).dontAnimate();
        }
        // The scale setting is made on the shared instance, so a value outside these two cases
        // leaves whatever an earlier call set.
        switch (scaleType) {
            case CENTER_CROP:
                scaleOptions
                        .centerCrop();
                break;
            case CENTER_INSIDE:
                scaleOptions.centerInside();
                break;
            default:
        }
        Glide.with(context).load(uri).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@android.support.annotation.Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                imageView.post(() -> Glide.with(context)
                        .load(placeholder)
                        .into(target));
                imageView.setBackgroundColor(imageView.getResources().getColor(R.color.placeholder_color));
                return true;
            }

            @Override
            public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                imageView.setBackgroundColor(imageView.getResources().getColor(R.color.white));
                return false;
            }
        }).apply(scaleOptions).into(imageView);
    }

    public static String getUserToken() {
        UserProfile profile = DatabaseManager.getInstance().getUserProfileDao().queryBuilder().build().unique();
        if (profile != null) {
            return profile.getToken();
        }
        return null;
    }

    /**
     * Adds exactly, then rounds to two places half-up: "0.125" plus "0.1" is 0.225, returned as
     * "0.23".
     */
    public static String addDecimal(String v1, String v2) {
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.add(b2).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
    }

    public static String getUserName() {
        UserProfile profile = DatabaseManager.getInstance().getUserProfileDao().queryBuilder().build().unique();
        if (profile != null) {
            return profile.getUserId();
        }
        return null;
    }

    public static String getCompanyAuth() {
        UserProfile profile = DatabaseManager.getInstance().getUserProfileDao().queryBuilder().build().unique();
        if (profile != null) {
            return profile.getCompanyAuth();
        }
        return null;
    }

    public static String getUserOpenAcc() {
        UserProfile profile = DatabaseManager.getInstance().getUserProfileDao().queryBuilder().build().unique();
        if (profile != null) {
            return profile.getUserOpenAcc();
        }
        return null;
    }

    public static String getUserAvatarPath() {
        UserProfile profile = DatabaseManager.getInstance().getUserProfileDao().queryBuilder().build().unique();
        if (profile != null) {
            return profile.getCompanyAuth();
        }
        return null;
    }

    public static String getUserPhone() {
        UserProfile profile = DatabaseManager.getInstance().getUserProfileDao().queryBuilder().build().unique();
        if (profile != null) {
            return profile.getPhone();
        }
        return null;
    }

    /**
     * Walks each network interface and each of its addresses in the order the system lists them,
     * returning the first IPv4 address that is not loopback. Returns an empty string when none is
     * found or the interfaces cannot be listed.
     */
    public static String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (inetAddress instanceof Inet4Address && !inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * Scale choices for loadImageWithScaleType; only CENTER_CROP and CENTER_INSIDE change the
     * options there.
     */
    public enum ScaleType{
        FIT_XY,
        FIT_START,
        FIT_CENTER,
        FIT_END,
        CENTER,
        CENTER_CROP,
        CENTER_INSIDE
    }
}
