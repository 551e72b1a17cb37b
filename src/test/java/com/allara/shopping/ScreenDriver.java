package com.allara.shopping;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.RatingBar;
import android.widget.TextView;

import com.allara.latte.ui.widget.IOSSwitchView;

import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Reads and drives what the app shows: for the start command and the tests. */
public final class ScreenDriver {

    private ScreenDriver() {
    }

    /**
     * Runs the main looper for about ms milliseconds of real and clock time, so replies can arrive, and draws the
     * windows after each step, as a phone's frames do, so scrollers (smooth pager turns, flings) advance.
     */
    public static void settle(int ms) {
        for (int t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            for (View window : windows()) if (window.isShown()) window.draw(new Canvas());
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Settles until the condition holds, for at most ms milliseconds; returns whether it held. */
    public static boolean waitFor(Callable<Boolean> condition, int ms) {
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() <= end; ) {
            try {
                if (Boolean.TRUE.equals(condition.call())) return true;
            } catch (Exception ignored) {
                // not there yet
            }
            settle(50);
        }
        return false;
    }

    /** What the person sees on top: the topmost showing window (dialog, popup) of the activity, else the activity. */
    public static View root(Activity activity) {
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View window = windows.get(i);
            if (window.isShown() && activityOf(window.getContext()) == activity) return window;
        }
        return activity.getWindow().getDecorView();
    }

    /** The root views of all windows, bottom to top. */
    private static List<View> windows() {
        List<View> out = new ArrayList<>();
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object wm = global.getMethod("getInstance").invoke(null);
            for (String name : (String[]) global.getMethod("getViewRootNames").invoke(wm)) {
                View root = (View) global.getMethod("getRootView", String.class).invoke(wm, name);
                if (root != null) out.add(root);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return out;
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /** The visible fragment on top, followed down through child fragments. */
    public static Fragment top(FragmentActivity activity) {
        Fragment top = null;
        FragmentManager fm = activity.getSupportFragmentManager();
        while (fm != null) {
            Fragment found = null;
            List<Fragment> all = fm.getFragments();
            for (int i = all.size() - 1; i >= 0 && found == null; i--) {
                Fragment f = all.get(i);
                if (f != null && f.isAdded() && !f.isHidden() && f.getView() != null) found = f;
            }
            if (found == null) break;
            top = found;
            fm = found.getChildFragmentManager();
        }
        return top;
    }

    public static String topName(FragmentActivity activity) {
        StringBuilder name = new StringBuilder(activity.getClass().getSimpleName());
        FragmentManager fm = activity.getSupportFragmentManager();
        for (Fragment f = top(activity); f != null; f = f.getParentFragment()) {
            name.insert(activity.getClass().getSimpleName().length(), " > " + f.getClass().getSimpleName());
        }
        return name.toString();
    }

    public static String toast() {
        CharSequence text = ShadowToast.getTextOfLatestToast();
        return text == null ? null : text.toString();
    }

    /** The views a person can read or tap, in screen order. */
    public static List<View> views(Activity activity) {
        List<View> out = new ArrayList<>();
        collect(activity, root(activity), out);
        return out;
    }

    private static void collect(Activity activity, View v, List<View> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (idName(activity, v) != null || !text(v).isEmpty() || v.isClickable() || !state(v).isEmpty()) out.add(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                // of a pager's pages, only the one on screen
                if (!(v instanceof ViewPager) || g.getChildAt(i).getGlobalVisibleRect(new Rect())) {
                    collect(activity, g.getChildAt(i), out);
                }
            }
        }
    }

    public static String idName(Activity activity, View v) {
        if ((v.getId() >>> 24) != 0x7f && (v.getId() >>> 24) != 0x01) return null;
        try {
            return activity.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static String text(View v) {
        if (!(v instanceof TextView)) return "";
        String text = ((TextView) v).getText().toString().trim();
        if (text.isEmpty() && ((TextView) v).getHint() != null) {
            text = "(" + ((TextView) v).getHint() + ")";
        }
        return text;
    }

    public static String describe(FragmentActivity activity) {
        StringBuilder out = new StringBuilder("== " + topName(activity) + "\n");
        List<View> views = views(activity);
        for (int i = 0; i < views.size(); i++) {
            View v = views.get(i);
            String id = idName(activity, v);
            String text = text(v);
            out.append("  [").append(i).append("] ").append(v.getClass().getSimpleName())
                    .append(id == null ? "" : " #" + id)
                    .append(text.isEmpty() ? "" : " \"" + text.replace('\n', ' ') + "\"").append(state(v)).append('\n');
        }
        Intent started = otherApp(activity);
        if (started != null) {
            out.append("  another app: ").append(started.getAction()).append(' ')
                    .append(started.getDataString() == null ? "" : started.getDataString() + " ")
                    .append(started.getComponent() == null ? "" : started.getComponent().flattenToShortString())
                    .append('\n');
        }
        return out.toString();
    }

    /** The activity of another app (dialer, gallery, payment app) that the app started last, while it is on top. */
    private static Intent otherApp(Activity activity) {
        Intent started = shadowOf(activity).peekNextStartedActivity();
        return started != null && (started.getComponent() == null
                || !started.getComponent().getPackageName().equals(activity.getPackageName())) ? started : null;
    }

    /** The back key: leaves another app's activity on top, else goes to the window on top (dialog, popup, activity). */
    public static void back(Activity activity) {
        if (otherApp(activity) != null) {
            shadowOf(activity).getNextStartedActivity();
        } else {
            root(activity).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            root(activity).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
        settle(200);
    }

    /** What a view shows besides text: on or off, stars, the address a web view loaded. */
    private static String state(View v) {
        if (v instanceof Checkable) return ((Checkable) v).isChecked() ? " [on]" : " [off]";
        if (v instanceof IOSSwitchView) return ReflectionHelpers.<Boolean>getField(v, "on") ? " [on]" : " [off]";
        if (v instanceof RatingBar) return " [" + ((RatingBar) v).getRating() + " stars]";
        if (v instanceof WebView) return " [" + shadowOf((WebView) v).getLastLoadedUrl() + "]";
        return "";
    }

    /** The visible view whose printed number, id name or text is key, waiting a little for it (loaders). */
    public static View find(final Activity activity, final String key) {
        final View[] found = new View[1];
        waitFor(() -> (found[0] = findNow(activity, key)) != null, 3000);
        if (found[0] == null) throw new IllegalArgumentException("no visible view " + key + "\n" + describe((FragmentActivity) activity));
        return found[0];
    }

    private static View findNow(Activity activity, String key) {
        List<View> views = views(activity);
        if (key.matches("\\d+")) return Integer.parseInt(key) < views.size() ? views.get(Integer.parseInt(key)) : null;
        for (int i = views.size() - 1; i >= 0; i--) {
            View v = views.get(i);
            if (key.equals(idName(activity, v)) || key.equals(text(v))) return v;
        }
        return null;
    }

    /**
     * Clicks the view, or, inside a list row that listens for touches, touches the list at the view, or, inside an
     * adapter view (grid, list), clicks its item.
     */
    public static void tap(Activity activity, String key) {
        View found = find(activity, key);
        View v = found;
        while (!v.isClickable() && v.getParent() instanceof View && !inList(v)) {
            v = (View) v.getParent();
        }
        if (v.isClickable()) {
            v.performClick();
        } else if (v.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            int position = list.getPositionForView(v);
            list.performItemClick(v, position, list.getItemIdAtPosition(position));
        } else if (v.getParent() instanceof RecyclerView) {
            int[] at = new int[2];
            int[] list = new int[2];
            found.getLocationInWindow(at);
            ((View) v.getParent()).getLocationInWindow(list);
            float x = at[0] - list[0] + found.getWidth() / 2f;
            float y = at[1] - list[1] + found.getHeight() / 2f;
            long now = SystemClock.uptimeMillis();
            ((View) v.getParent()).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            ((View) v.getParent()).dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        }
        settle(200);
    }

    private static boolean inList(View v) {
        return v.getParent() instanceof RecyclerView || v.getParent() instanceof AdapterView;
    }

    /** A long press on the view, on the row or view around it that listens for one. */
    public static void hold(Activity activity, String key) {
        View v = find(activity, key);
        while (!v.isLongClickable() && v.getParent() instanceof View && !inList(v)) {
            v = (View) v.getParent();
        }
        if (v.isLongClickable()) {
            v.performLongClick();
        } else if (v.getParent() instanceof AdapterView && ((AdapterView<?>) v.getParent()).getOnItemLongClickListener() != null) {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            int position = list.getPositionForView(v);
            list.getOnItemLongClickListener().onItemLongClick(list, v, position, list.getItemIdAtPosition(position));
        }
        settle(200);
    }

    /** A finger put on the shown part of the view and moved half a screen up or down, then lifted, through the window on top. */
    public static void drag(Activity activity, String key, boolean up) {
        View v = find(activity, key);
        View window = root(activity);
        Rect shown = new Rect();
        if (!v.getGlobalVisibleRect(shown)) throw new IllegalArgumentException(key + " is off the screen");
        float x = shown.exactCenterX();
        float y = shown.exactCenterY();
        float dy = (up ? -1 : 1) * window.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            settle(50);
            window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x, y + dy * step / 10, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP,
                x, y + dy, 0));
        settle(600);
    }

    /**
     * Scrolls the list or scroll view that holds the view (or is it): a page down or up, or, with no direction, until
     * the view sits in its middle (a wheel's entry in its frame).
     */
    public static void scroll(Activity activity, String key, String direction) {
        View v = find(activity, key);
        int sign = "up".equals(direction) ? -1 : 1;
        View box = v;
        while (!(box instanceof ViewGroup) || (direction == null ? !box.canScrollVertically(1) && !box.canScrollVertically(-1)
                : !box.canScrollVertically(sign))) {
            if (!(box.getParent() instanceof View)) throw new IllegalArgumentException("nothing scrolls at " + key);
            box = (View) box.getParent();
        }
        int[] at = new int[2];
        int[] in = new int[2];
        v.getLocationInWindow(at);
        box.getLocationInWindow(in);
        int dy = direction == null ? at[1] + v.getHeight() / 2 - in[1] - box.getHeight() / 2
                : sign * box.getHeight() * 4 / 5;
        if (box instanceof RecyclerView) {
            ((RecyclerView) box).scrollBy(0, dy);
        } else if (box instanceof AbsListView) {
            ((AbsListView) box).scrollListBy(dy);
        } else {
            box.scrollBy(0, dy);
        }
        settle(200);
    }

    /** The keyboard's action key (search, done, ...) on the field. */
    public static void enter(Activity activity, String key) {
        TextView field = (TextView) find(activity, key);
        int action = field.getImeOptions() & EditorInfo.IME_MASK_ACTION;
        field.onEditorAction(action == EditorInfo.IME_ACTION_UNSPECIFIED ? EditorInfo.IME_ACTION_DONE : action);
        settle(200);
    }

    /** Chooses the gallery in the shown photo dialog and hands back a fresh image file, as the gallery would. */
    public static void pickFromGallery(Activity activity) throws java.io.IOException {
        tap(activity, "photodialog_btn_native");
        java.io.File file = new java.io.File(activity.getCacheDir(), "pick" + System.nanoTime() + ".png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        org.robolectric.shadows.ShadowActivity shadow = shadowOf(activity);
        shadow.getNextStartedActivity();
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new android.content.Intent().setData(android.net.Uri.fromFile(file)));
    }

    /** Puts text into a field, or, on a rating bar, gives that many stars. */
    public static void type(Activity activity, String key, String text) {
        View v = find(activity, key);
        if (v instanceof RatingBar) ((RatingBar) v).setRating(Float.parseFloat(text));
        else ((TextView) v).setText(text);
        settle(100);
    }

    /** Moves the first visible pager to page n. */
    public static void page(Activity activity, int n) {
        ViewPager pager = pager(root(activity));
        if (pager == null) throw new IllegalArgumentException("no pager");
        pager.setCurrentItem(n, false);
        settle(200);
    }

    private static ViewPager pager(View v) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof ViewPager) return (ViewPager) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ViewPager found = pager(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
