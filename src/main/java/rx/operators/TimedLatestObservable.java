/*
 * Rate-limits an Observable by emitting the newest item at most once per timeout and dropping the
 * items in between. The observer keeps only the latest pending value in an AtomicReference. A
 * value replaced before it is sent is passed to onDropped, if one is set. Every signal funnels
 * into drain, and the timer calls run, which also ends in drain. The AtomicInteger that the
 * observer extends is a work counter: only the thread that raises it from zero runs the loop, and
 * the others just record extra work. For example, with a timeout of 100, A arrives at 0 and is
 * emitted at once, and the timer is set. B arrives at 30 and C at 60, so B goes to onDropped. C is
 * emitted when the timer fires at 100, and a new timer starts.
 */
package rx.operators;

import io.reactivex.rxjava3.disposables.Disposable;

import io.reactivex.rxjava3.exceptions.Exceptions;

import io.reactivex.rxjava3.functions.Consumer;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.exceptions.CompositeException;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

public final class TimedLatestObservable<T> extends UpstreamObservable<T, T> {
    final long timeout;
    final TimeUnit unit;
    final Scheduler scheduler;
    final boolean delayError;
    final Consumer<? super T> onDropped;

    public TimedLatestObservable(Observable<T> source, long timeout, TimeUnit unit,
                                 Scheduler scheduler, boolean delayError,
                                 Consumer<? super T> onDropped) {
        super(source);
        this.timeout = timeout;
        this.unit = unit;
        this.scheduler = scheduler;
        this.delayError = delayError;
        this.onDropped = onDropped;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        // Each subscriber gets its own Worker, so timers from separate subscriptions do not share
        // state. The worker is disposed when the observer terminates or is disposed.
        source.subscribe(
                new TimedLatestObserver<>(observer, timeout, unit, scheduler.createWorker(), delayError, onDropped)
        );
    }

    static final class TimedLatestObserver<T>
            extends AtomicInteger
            implements Observer<T>, Disposable, Runnable {

        final Observer<? super T> downstream;
        final long timeout;
        final TimeUnit unit;
        final Scheduler.Worker worker;
        final boolean delayError;
        final Consumer<? super T> onDropped;
        final AtomicReference<T> latest;
        Disposable upstream;
        /**
         * Becomes true when a value is emitted and a timer is running. While it is true and
         * timerFired is false, new values wait.
         */
        boolean emitted;
        volatile boolean done;
        volatile boolean timerFired;
        volatile boolean disposed;
        Throwable error;

        TimedLatestObserver(Observer<? super T> observer, long timeout, TimeUnit unit,
                            Scheduler.Worker worker, boolean delayError,
                            Consumer<? super T> onDropped) {
            this.downstream = observer;
            this.timeout = timeout;
            this.unit = unit;
            this.worker = worker;
            this.delayError = delayError;
            this.latest = new AtomicReference<>();
            this.onDropped = onDropped;
        }

        /**
         * Clears the pending value. If onDropped is set, the value is taken with getAndSet so it
         * is handed to onDropped only once. A failure in onDropped goes to RxJavaPlugins.onError,
         * because there may be no downstream left to receive it.
         */
        void clearLatest() {
            if (onDropped != null) {
                T v = latest.getAndSet(null);
                if (v != null) {
                    try {
                        onDropped.accept(v);
                    } catch (Throwable ex) {
                        Exceptions.throwIfFatal(ex);
                        RxJavaPlugins.onError(ex);
                    }
                }
            } else {
                latest.lazySet(null);
            }
        }

        void drain() {
            // A nonzero previous count means another thread is already draining. The increment
            // tells that thread to loop again.
            if (getAndIncrement() != 0) {
                return;
            }

            final AtomicReference<T> latestRef = latest;
            final Observer<? super T> observer = downstream;
            int missed = 1;

            for (;;) {

                if (disposed) {
                    clearLatest();
                    return;
                }

                boolean isDone = done;
                Throwable err = error;

                // With an error, the pending value is discarded rather than emitted. An onDropped
                // failure is combined with the original error into a CompositeException.
                if (isDone && err != null) {
                    if (onDropped != null) {
                        T v = latestRef.getAndSet(null);
                        if (v != null) {
                            try {
                                onDropped.accept(v);
                            } catch (Throwable ex) {
                                Exceptions.throwIfFatal(ex);
                                err = new CompositeException(err, ex);
                            }
                        }
                    } else {
                        latestRef.lazySet(null);
                    }

                    observer.onError(err);
                    worker.dispose();
                    return;
                }

                boolean empty = latestRef.get() == null;

                if (isDone) {
                    if (empty) {
                        observer.onComplete();
                    } else {
                        T v = latestRef.getAndSet(null);

                        // On normal completion, delayError decides the pending value. When true,
                        // the value is emitted before onComplete. When false, it goes to
                        // onDropped, and an onDropped failure replaces the completion with an
                        // error.
                        if (delayError) {
                            observer.onNext(v);
                        } else {
                            if (onDropped != null) {
                                try {
                                    onDropped.accept(v);
                                } catch (Throwable ex) {
                                    Exceptions.throwIfFatal(ex);
                                    observer.onError(ex);
                                    worker.dispose();
                                    return;
                                }
                            }
                        }
                        observer.onComplete();
                    }
                    worker.dispose();
                    return;
                }

                // An expired timer with nothing pending reopens the gate, so the next value that
                // arrives is emitted immediately instead of waiting another full timeout.
                if (empty) {
                    if (timerFired) {
                        timerFired = false;
                        emitted = false;
                    }
                } else {
                    if (emitted && !timerFired) {
                        // wait for the timer before emitting the next value
                    } else {
                        T v = latestRef.getAndSet(null);
                        observer.onNext(v);
                        timerFired = false;
                        emitted = true;
                        // A new timer starts after each emission. continue rechecks state before
                        // the work counter is decremented.
                        worker.schedule(this, timeout, unit);
                        continue;
                    }
                }

                // Subtracts the work already handled. A nonzero result means signals arrived
                // during this pass and the loop repeats.
                missed = addAndGet(-missed);
                if (missed == 0) {
                    return;
                }
            }
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }

        @Override
        public void dispose() {
            disposed = true;
            upstream.dispose();
            worker.dispose();

            // The counter increment here is never undone. Later drain calls therefore return at
            // once, and if a drain is already running, it sees disposed and clears the value
            // itself.
            if (getAndIncrement() == 0) {
                clearLatest();
            }
        }

        @Override
        public void onComplete() {
            done = true;
            drain();
        }

        @Override
        public void onError(Throwable t) {
            // error is written before the volatile done flag, so a drain that reads done == true
            // also sees the error.
            error = t;
            done = true;
            drain();
        }

        @Override
        public void onNext(T t) {
            // getAndSet swaps the value atomically. A value the timer-side drain has not taken yet
            // is returned here and counts as dropped.
            T old = latest.getAndSet(t);
            if (onDropped != null && old != null) {
                try {
                    onDropped.accept(old);
                } catch (Throwable ex) {
                    // A failure in onDropped ends the sequence. Upstream is disposed, and drain
                    // then emits ex as the error.
                    Exceptions.throwIfFatal(ex);
                    upstream.dispose();
                    error = ex;
                    done = true;
                }
            }
            drain();
        }

        @Override
        public void onSubscribe(Disposable d) {
            // Only a Disposable accepted by validate becomes upstream, and only then is downstream
            // subscribed.
            if (DisposableHelper.validate(upstream, d)) {
                upstream = d;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void run() {
            // Marks the timer as expired, so drain may emit a waiting value or reopen the gate.
            timerFired = true;
            drain();
        }
    }
}
