package rx.operators;

import disposal.Releasable;

import fusion.ObservableConvertible;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;

import plugins.Hooks;

import release.ReleaseHelper;

/**
 * Counts upstream items and emits the total when the source completes. An empty source yields 0.
 */
public final class CountObservable<T> extends Single<Long> implements ObservableConvertible<Long> {

    final ObservableSource<T> source;

    public CountObservable(ObservableSource<T> source) {
        this.source = source;
    }

    @Override
    public Observable<Long> toObservable() {
        // The Observable form wraps a separate CountingObservable over the same source.
        return Hooks.onAssembly(new CountingObservable<>(source));
    }

    @Override
    public void subscribeActual(SingleObserver<? super Long> observer) {
        source.subscribe(new CountObserver(observer));
    }

    static final class CountObserver implements Observer<Object>, Releasable {

        final SingleObserver<? super Long> observer;
        Releasable upstream;
        long count;

        CountObserver(SingleObserver<? super Long> observer) {
            this.observer = observer;
        }

        @Override
        public void dispose() {
            upstream.dispose();
            // Upstream is cancelled first, then marked disposed.
            upstream = ReleaseHelper.DISPOSED;
        }

        @Override
        public void onError(Throwable t) {
            // On error the partial count is discarded and only the error is passed on.
            upstream = ReleaseHelper.DISPOSED;
            observer.onError(t);
        }

        @Override
        public void onComplete() {
            upstream = ReleaseHelper.DISPOSED;
            observer.onSuccess(count);
        }

        @Override
        public void onNext(Object t) {
            // Item values are never inspected. The total is held in a long.
            count++;
        }

        @Override
        public void onSubscribe(Releasable d) {
            if (ReleaseHelper.validate(upstream, d)) {
                upstream = d;
                observer.onSubscribe(this);
            }
        }
    }
}
