package com.allara.shopping;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.allara.stubserver.ShopServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command: the stub server on this machine, then the real App and MainActivity under Robolectric, the
 * current screen printed, and typed commands (one a line, from standard input or the file given):
 * show | tap ID-NAME-OR-TEXT | type ID-NAME TEXT | back | wait [MS] | quit
 */
public class Start {

    public static void main(String[] args) throws Exception {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        ShopServer server = new ShopServer(Integer.getInteger("shop.server.port", 8090));
        server.start();
        System.setProperty("shop.server.url", server.getBaseUrl());
        System.out.println("stub server at " + server.getBaseUrl());
        if (args.length > 0) System.setProperty("start.commands", args[0]);
        Result result = JUnitCore.runClasses(Session.class);
        for (Failure failure : result.getFailures()) System.out.println(failure.getTrace());
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Session {
        private FragmentActivity activity;
        private CharSequence lastToast;

        @Test
        public void run() throws Exception {
            activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            settle(300);
            show();
            String file = System.getProperty("start.commands");
            BufferedReader in = new BufferedReader(file == null
                    ? new InputStreamReader(System.in) : new FileReader(file));
            for (String line; (line = in.readLine()) != null; ) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) continue;
                System.out.println("> " + line);
                String[] w = line.split("\\s+", 3);
                try {
                    if (w[0].equals("quit")) break;
                    else if (w[0].equals("tap")) tap(line.substring(4).trim());
                    else if (w[0].equals("type")) type(w[1], w.length > 2 ? w[2] : "");
                    else if (w[0].equals("back")) activity.onBackPressed();
                    else if (w[0].equals("wait")) settle(w.length > 1 ? Integer.parseInt(w[1]) : 1000);
                    else if (!w[0].equals("show")) System.out.println("commands: show | tap ID-OR-TEXT | type ID TEXT | back | wait [MS] | quit");
                } catch (RuntimeException e) {
                    System.out.println("! " + e);
                }
                settle(300);
                show();
            }
        }

        /** Runs the main looper for about ms milliseconds of real and clock time, so replies can arrive. */
        private void settle(int ms) throws InterruptedException {
            for (int t = 0; t < ms; t += 50) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(50);
            }
        }

        private View screenRoot() {
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) return dialog.getWindow().getDecorView();
            return activity.getWindow().getDecorView();
        }

        private void show() {
            System.out.println("== " + topName(activity.getSupportFragmentManager(), activity.getClass().getSimpleName()));
            CharSequence toast = ShadowToast.getTextOfLatestToast();
            if (toast != null && !toast.equals(lastToast)) System.out.println("toast: " + toast);
            lastToast = toast;
            print(screenRoot(), "  ");
        }

        private String topName(FragmentManager fm, String name) {
            List<Fragment> all = fm.getFragments();
            for (int i = all.size() - 1; i >= 0; i--) {
                Fragment f = all.get(i);
                if (f != null && f.isAdded() && !f.isHidden() && f.getView() != null) {
                    return topName(f.getChildFragmentManager(), name + " > " + f.getClass().getSimpleName());
                }
            }
            return name;
        }

        private void print(View v, String indent) {
            if (v.getVisibility() != View.VISIBLE) return;
            String id = v.getId() > 0 ? idName(v.getId()) : null;
            String text = v instanceof TextView ? ((TextView) v).getText().toString().trim() : "";
            if (v instanceof EditText && text.isEmpty() && ((EditText) v).getHint() != null) {
                text = "(" + ((EditText) v).getHint() + ")";
            }
            if (id != null || !text.isEmpty()) {
                System.out.println(indent + v.getClass().getSimpleName() + (id == null ? "" : " #" + id)
                        + (text.isEmpty() ? "" : " \"" + text.replace('\n', ' ') + "\""));
            }
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i), indent);
            }
        }

        private String idName(int id) {
            try {
                return activity.getResources().getResourceEntryName(id);
            } catch (RuntimeException e) {
                return null;
            }
        }

        private View find(View v, String key) {
            if (v.getVisibility() != View.VISIBLE) return null;
            if (v.getId() > 0 && key.equals(idName(v.getId()))) return v;
            if (v instanceof TextView && key.equals(((TextView) v).getText().toString().trim())) return v;
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = g.getChildCount() - 1; i >= 0; i--) {
                    View found = find(g.getChildAt(i), key);
                    if (found != null) return found;
                }
            }
            return null;
        }

        private View require(String key) {
            View v = find(screenRoot(), key);
            if (v == null) throw new IllegalArgumentException("no visible view " + key);
            return v;
        }

        private void tap(String key) {
            View v = require(key);
            while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
            v.performClick();
        }

        private void type(String key, String text) {
            View v = require(key);
            ((TextView) v).setText(text);
        }
    }
}
