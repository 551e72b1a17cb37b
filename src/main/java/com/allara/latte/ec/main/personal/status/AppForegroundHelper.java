/*
 * Tells registered listeners when the whole app moves between foreground and background, based on
 * activity pause and resume callbacks. A pause schedules a check 600 ms later, and any resume
 * cancels it. So switching between activities, where one pauses and another resumes quickly,
 * reports nothing. Only getInstance registers the singleton with the Application, so it must be
 * called before the events are needed.
 */
package com.allara.latte.ec.main.personal.status;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppForegroundHelper implements Application.ActivityLifecycleCallbacks {
    /**
     * True means the app is counted as foreground. It starts true, so the first resume after
     * launch does not fire onForeground.
     */
    private boolean hasResumed = true;
    private boolean isPaused = true;

    /**
     * Created on the thread that first calls getInstance, which must have a Looper, usually the
     * main thread.
     */
    private Handler handler = new Handler();
    public static final String TAG = "com.allara.latte.ec.main.personal.b.a";
    private Runnable pendingRunnable;
    private static AppForegroundHelper instance;
    /**
     * CopyOnWriteArrayList lets addListener run while listeners are being notified without a
     * ConcurrentModificationException.
     */
    private List<ForegroundListener> listeners = new CopyOnWriteArrayList<>();

    public static AppForegroundHelper getInstance(Application context) {
        if (instance == null) {
            instance = new AppForegroundHelper();
            context.registerActivityLifecycleCallbacks(instance);
        }

        return instance;
    }

    public void addListener(ForegroundListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        isPaused = false;
        // Example: going to the background sets hasResumed to false, so the next resume fires
        // onForeground exactly once.
        boolean wasBackground = !hasResumed;
        hasResumed = true;

        if (pendingRunnable != null)
            handler.removeCallbacks(pendingRunnable);

        if (wasBackground) {
            for (ForegroundListener listener : listeners) {
                try {
                    listener.onForeground();
                } catch (Exception ignored) {
                }
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        isPaused = true;

        if (pendingRunnable != null)
            handler.removeCallbacks(pendingRunnable);

        // Report going to background only if no activity resumes within the delay
        handler.postDelayed(this.pendingRunnable = new Runnable() {
            @Override
            public void run() {
                // Example: activity A pauses, and B resumes 200 ms later and cancels this
                // runnable, so nothing fires. With no resume within 600 ms, isPaused is still true
                // and onBackground fires once, because hasResumed is then false.
                if (hasResumed && isPaused) {
                    hasResumed = false;

                    for (ForegroundListener listener : listeners) {
                        try {
                            listener.onBackground();
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
        }, 600);
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    public interface ForegroundListener {
        void onForeground();

        void onBackground();
    }
}
