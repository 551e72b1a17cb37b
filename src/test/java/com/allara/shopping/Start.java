/*
 * Starts the stub shop server, then runs the app's MainActivity under Robolectric inside a single
 * JUnit test, turning each command line into a ScreenDriver call. main passes everything to the
 * test through system properties, namely the server address and the optional command file, because
 * JUnitCore takes only classes. After every command the session settles the looper, prints any new
 * toast and prints the screen description again, so the output reads as a transcript. The exit
 * code is 0 only when the session test passed.
 */
package com.allara.shopping;

import android.support.v4.app.FragmentActivity;

import com.allara.stubserver.ShopServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;

/**
 * The start command: the stub server on this machine, then the real App and MainActivity under Robolectric, the
 * current screen printed, and typed commands (one a line, from standard input or the file given):
 * show | tap NAME | type NAME TEXT | hold NAME | scroll NAME [up|down] | drag NAME up|down | enter NAME | page N | pick
 * | back | restart | wait [MS] | quit; NAME is a view's printed number, id name or text.
 */
public class Start {

    public static void main(String[] args) throws Exception {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // The port comes from the shop.server.port property, or 8090 if it is unset;
        // shop.server.url then carries the actual base address to code in the same JVM.
        ShopServer server = new ShopServer(Integer.getInteger("shop.server.port", 8090));
        server.start();
        System.setProperty("shop.server.url", server.getBaseUrl());
        System.out.println("stub server at " + server.getBaseUrl());
        if (args.length > 0) System.setProperty("start.commands", args[0]);
        // Session runs through JUnitCore so that RobolectricTestRunner sets up the Android
        // environment; each failure prints its whole trace before the server stops.
        Result result = JUnitCore.runClasses(Session.class);
        for (Failure failure : result.getFailures()) System.out.println(failure.getTrace());
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @Config(qualifiers = "w393dp-h851dp")
    public static class Session {

        @Test
        public void run() throws Exception {
            // setup() takes the activity through create, start and resume, and the first settle
            // lets its startup requests return before the first screen is printed.
            ActivityController<MainActivity> running = Robolectric.buildActivity(MainActivity.class).setup();
            FragmentActivity activity = running.get();
            ScreenDriver.settle(1000);
            String lastToast = null;
            System.out.print(ScreenDriver.describe(activity));
            String file = System.getProperty("start.commands");
            BufferedReader in = new BufferedReader(file == null
                    ? new InputStreamReader(System.in) : new FileReader(file));
            for (String line; (line = in.readLine()) != null; ) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) continue;
                System.out.println("> " + line);
                // A line splits into at most three words, so the TEXT after type NAME keeps its
                // spaces. tap and hold instead take the rest of the line, so a name with spaces
                // works: tap 确认 发货 finds 确认 发货.
                String[] w = line.split("\\s+", 3);
                try {
                    // A command missing a word, such as drag without up or down, throws an index
                    // exception that the catch below reports like any other failure. An unknown
                    // word prints the command list, and show does nothing except reprint the
                    // screen.
                    if (w[0].equals("quit")) break;
                    else if (w[0].equals("tap")) ScreenDriver.tap(activity, line.substring(4).trim());
                    else if (w[0].equals("type")) ScreenDriver.type(activity, w[1], w.length > 2 ? w[2] : "");
                    else if (w[0].equals("hold")) ScreenDriver.hold(activity, line.substring(5).trim());
                    else if (w[0].equals("scroll")) ScreenDriver.scroll(activity, w[1], w.length > 2 ? w[2] : null);
                    else if (w[0].equals("drag")) ScreenDriver.drag(activity, w[1], "up".equals(w[2]));
                    else if (w[0].equals("enter")) ScreenDriver.enter(activity, w[1]);
                    else if (w[0].equals("page")) ScreenDriver.page(activity, Integer.parseInt(w[1]));
                    else if (w[0].equals("pick")) ScreenDriver.pickFromGallery(activity);
                    else if (w[0].equals("back")) ScreenDriver.back(activity);
                    else if (w[0].equals("restart")) {
                        // The old activity is torn down before a new one is built, so only one
                        // MainActivity is live and later commands drive the new one.
                        running.pause().stop().destroy();
                        running = Robolectric.buildActivity(MainActivity.class).setup();
                        activity = running.get();
                        ScreenDriver.settle(1000);
                    }
                    else if (w[0].equals("wait")) ScreenDriver.settle(w.length > 1 ? Integer.parseInt(w[1]) : 1000);
                    else if (!w[0].equals("show")) {
                        System.out.println("commands: show | tap NAME | type NAME TEXT | hold NAME | scroll NAME [up|down]"
                                + " | drag NAME up|down | enter NAME | page N | pick | back | restart | wait [MS] | quit");
                    }
                } catch (RuntimeException e) {
                    // Only the first line of the exception text is printed, and the session goes
                    // on with the next command.
                    System.out.println("! " + e.toString().split("\n")[0]);
                }
                ScreenDriver.settle(300);
                String toast = ScreenDriver.toast();
                // The latest toast stays readable until another replaces it, so it is printed only
                // when its text differs from the last one seen; the same text shown twice in a row
                // prints once.
                if (toast != null && !toast.equals(lastToast)) System.out.println("toast: " + toast);
                lastToast = toast;
                System.out.print(ScreenDriver.describe(activity));
            }
        }
    }
}
