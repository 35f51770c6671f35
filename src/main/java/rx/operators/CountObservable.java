/*
 * Counts the items an ObservableSource emits and delivers the total as a Single<Long> once the
 * source completes. The item values are ignored. Subscribing hands a CountObserver to the source.
 * That observer increments a long on each onNext and reports the total through onSuccess on
 * completion. An error is forwarded instead of a count, so a failing source never yields a partial
 * total. fuseToObservable lets an Observable-typed chain use the library's own count operator over
 * the same source instead of this Single.
 */
package rx.operators;

import io.reactivex.rxjava3.disposables.Disposable;

import io.reactivex.rxjava3.internal.fuseable.FuseToObservable;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.internal.operators.observable.ObservableCount;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

public final class CountObservable<T> extends Single<Long> implements FuseToObservable<Long> {

    final ObservableSource<T> source;

    public CountObservable(ObservableSource<T> source) {
        this.source = source;
    }

    @Override
    public Observable<Long> fuseToObservable() {
        // The Observable form wraps a separate ObservableCount over the same source.
        return RxJavaPlugins.onAssembly(new ObservableCount<>(source));
    }

    @Override
    public void subscribeActual(SingleObserver<? super Long> observer) {
        // Each subscription gets its own CountObserver, so two subscribers count independently and
        // both start at zero.
        source.subscribe(new CountObserver(observer));
    }

    static final class CountObserver implements Observer<Object>, Disposable {

        final SingleObserver<? super Long> observer;
        Disposable upstream;
        /**
         * This field is touched only on the signal thread, so it needs no atomics. A source that
         * completes without items yields 0. For example, three onNext calls followed by onComplete
         * yield 3.
         */
        long count;

        CountObserver(SingleObserver<? super Long> observer) {
            this.observer = observer;
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }

        /**
         * The upstream is replaced with the DISPOSED marker after it is disposed, so isDisposed
         * keeps reporting true afterwards.
         */
        @Override
        public void dispose() {
            upstream.dispose();
            upstream = DisposableHelper.DISPOSED;
        }

        @Override
        public void onError(Throwable t) {
            // The upstream reference is swapped for DISPOSED before the error is forwarded. If
            // downstream asks isDisposed from inside its handler, it sees the terminated state.
            upstream = DisposableHelper.DISPOSED;
            observer.onError(t);
        }

        @Override
        public void onComplete() {
            // The count is read only here, after the last onNext, so the Single sees the final
            // total exactly once.
            upstream = DisposableHelper.DISPOSED;
            observer.onSuccess(count);
        }

        @Override
        public void onNext(Object t) {
            count++;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // validate refuses a second Disposable when upstream is already set. In that case the
            // extra one is disposed and downstream is not subscribed twice.
            if (DisposableHelper.validate(upstream, d)) {
                upstream = d;
                observer.onSubscribe(this);
            }
        }
    }
}
