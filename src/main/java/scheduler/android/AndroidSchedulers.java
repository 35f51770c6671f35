/*
 * Supplies an RxJava Scheduler that runs work on the Android main thread, through a
 * HandlerScheduler bound to the main Looper. The holder class delays creating the Handler until
 * the Callable first reads it. The RxAndroidPlugins hooks, applied once at initialisation and
 * again on every mainThread call, let a registered handler substitute another scheduler.
 */
package scheduler.android;

import io.reactivex.rxjava3.core.Scheduler;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;

public final class AndroidSchedulers {

    private static final Scheduler mainThreadScheduler = io.reactivex.rxjava3.android.plugins.RxAndroidPlugins.initMainThreadScheduler(new Callable<Scheduler>() {
        @Override
        public Scheduler call() throws Exception {
            return MainThreadHolder.INSTANCE;
        }
    });

    /** A {@link Scheduler} which executes actions on the Android main thread. */
    public static Scheduler mainThread() {
        return io.reactivex.rxjava3.android.plugins.RxAndroidPlugins.onMainThreadScheduler(mainThreadScheduler);
    }

    private static final class MainThreadHolder {
        static final Scheduler INSTANCE = new HandlerScheduler(new Handler(Looper.getMainLooper()));
    }
}
