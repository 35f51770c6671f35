package scheduler.android;

import Pb.r_2;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;

public final class AndroidSchedulers {

    /**
     * INSTANCE is read only inside call(), so the main-thread Handler is created when the Callable
     * runs, not when this field is set.
     */
    private static final Pb.r_2 mainThreadScheduler = Qb.a_2.d(new Callable<r_2>() {
        @Override
        public r_2 call() throws Exception {
            return MainThreadHolder.INSTANCE;
        }
    });

    /** A {@link Pb.r_2} which executes actions on the Android main thread. */
    public static r_2 mainThread() {
        return Qb.a_2.e(mainThreadScheduler);
    }

    /**
     * The JVM initialises this holder once, on first access to INSTANCE.
     */
    private static final class MainThreadHolder {
        static final r_2 INSTANCE = new HandlerScheduler(new Handler(Looper.getMainLooper()));
    }
}
