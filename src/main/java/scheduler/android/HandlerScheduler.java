package scheduler.android;

import io.reactivex.rxjava3.core.Scheduler;

import io.reactivex.rxjava3.disposables.Disposable;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.TimeUnit;

/**
 * Every action scheduled here, directly or through a worker, runs on the thread of the given
 * Handler's Looper.
 */
final class HandlerScheduler extends Scheduler {
  private final Handler handler;

  HandlerScheduler(Handler handler) {
    this.handler = handler;
  }

  @Override public Scheduler.Worker createWorker() {
    return new HandlerWorker(handler);
  }

  @Override
  public io.reactivex.rxjava3.disposables.Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
    // Null checks fail before anything is posted.
    if (run == null) throw new NullPointerException("run == null");
    if (unit == null) throw new NullPointerException("unit == null");

    run = io.reactivex.rxjava3.plugins.RxJavaPlugins.onSchedule(run);

    // The same object is posted and returned, so disposing the result removes exactly this
    // posting.
    ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);
    // Delay is truncated to whole milliseconds; 900 microseconds becomes 0 ms.
    handler.postDelayed(scheduled, unit.toMillis(delay));

    return scheduled;
  }

  private static final class HandlerWorker extends Scheduler.Worker {
    private final Handler handler;

    private volatile boolean disposed;

    HandlerWorker(Handler handler) {
      this.handler = handler;
    }

    @Override public io.reactivex.rxjava3.disposables.Disposable schedule(Runnable run, long delay, TimeUnit unit) {
      if (run == null) throw new NullPointerException("run == null");
      if (unit == null) throw new NullPointerException("unit == null");

      // A disposed worker posts nothing new.
      if (disposed) {
        return Disposable.disposed();
      }

      run = io.reactivex.rxjava3.plugins.RxJavaPlugins.onSchedule(run);

      ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);

      // Message.obtain instead of postDelayed so obj can carry the worker as a token.
      Message message = Message.obtain(handler, scheduled);
      message.obj = this; // Used as token for batch disposal of this worker's runnables.
      handler.sendMessageDelayed(message, unit.toMillis(delay));

      // Re-check disposed state for removing in case we were racing a call to dispose().
      if (disposed) {
        handler.removeCallbacks(scheduled);
        return Disposable.disposed();
      }

      return scheduled;
    }

    /**
     * The flag is set before removal so a racing c() sees it on its re-check and removes its own
     * message.
     */
    @Override public void dispose() {
      disposed = true;
      handler.removeCallbacksAndMessages(this /* token */);
    }

    @Override public boolean isDisposed() {
      return disposed;
    }
  }

  /**
   * Serves both as the posted Runnable and as the handle returned to callers.
   */
  private static final class ScheduledRunnable implements Runnable, io.reactivex.rxjava3.disposables.Disposable {
    private final Handler handler;
    private final Runnable runnable;

    private volatile boolean disposed; // Tracked solely for isDisposed().

    ScheduledRunnable(Handler handler, Runnable runnable) {
      this.handler = handler;
      this.runnable = runnable;
    }

    @Override
    public void dispose() {
      // Changing 'disposed' isn't strictly thread-safe when it comes
      // to calling isDisposed() but the whole thing is best-effort.
      // The caller should know not to call dispose() and
      // isDisposed() simultaneously and the call to removeCallbacks()
      // ensures the message queue won't execute the runnable.
      disposed = true;
      handler.removeCallbacks(this);
    }

    @Override public boolean isDisposed() {
      return disposed;
    }

    /**
     * Catching Throwable keeps a failing task from escaping into the Looper's dispatch loop; it
     * goes to io.reactivex.rxjava3.plugins.RxJavaPlugins.onError instead.
     */
    @Override public void run() {
      try {
        runnable.run();
      } catch (Throwable t) {
        io.reactivex.rxjava3.plugins.RxJavaPlugins.onError(t);
      }
    }
  }
}
