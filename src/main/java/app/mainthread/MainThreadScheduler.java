/*
 * Supplies the RxJava scheduler for the Android main thread. The Handler-backed instance sits in a
 * holder class, so it is built only when the init hook first calls the Callable, and every
 * getMainThread call passes through the runtime plugin hook.
 */
package app.mainthread;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.android.plugins.RxAndroidPlugins;

import java.util.concurrent.Callable;

import io.reactivex.Scheduler;

public abstract class MainThreadScheduler {
    private abstract static class MainHandlerHolder {
        static final Scheduler handlerScheduler = new HandlerScheduler(new Handler(Looper.getMainLooper()));
    }

    private static final Scheduler scheduler = RxAndroidPlugins.initMainThreadScheduler(new Callable<Scheduler>() {
        @Override
        public Scheduler call() {
            return MainHandlerHolder.handlerScheduler;
        }
    });

    public static Scheduler getMainThread() {
        return RxAndroidPlugins.onMainThreadScheduler(scheduler);
    }
}
