/*
 * Applies a mapper to each upstream item and emits the results, rejecting null results. The
 * observer supports operator fusion. When it runs unfused, onNext maps and pushes each value. When
 * it runs fused, the downstream pulls items through poll, which maps each queued item on demand.
 * requestFusion decides which mode applies by negotiating with the upstream queue.
 */
package rx.operators;

import io.reactivex.rxjava3.functions.Function;

import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;

import java.util.Objects;

import io.reactivex.rxjava3.internal.observers.BasicFuseableObserver;

public final class MapObservable<T, U> extends UpstreamObservable<T, U> {
    final Function<? super T, ? extends U> mapper;

    public MapObservable(ObservableSource<T> source, Function<? super T, ? extends U> mapper) {
        super(source);
        this.mapper = mapper;
    }

    @Override
    public void subscribeActual(Observer<? super U> t) {
        // Each subscriber gets a separate MapObserver that shares the same mapper. A stateful
        // mapper therefore sees the items of every subscription.
        source.subscribe(new MapObserver<>(t, mapper));
    }

    static final class MapObserver<T, U> extends BasicFuseableObserver<T, U>  {

        final Function<? super T, ? extends U> mapper;

        MapObserver(Observer<? super U> actual, Function<? super T, ? extends U> mapper) {
            super(actual);
            this.mapper = mapper;
        }

        @Override
        public void onNext(T t) {
            // Items arriving after fail or a terminal signal are dropped, so the mapper never runs
            // for them.
            if (done) {
                return;
            }

            // in a fused mode the downstream polls the value itself
            if (sourceMode == NONE) {
                U v;

                try {
                    v = Objects.requireNonNull(mapper.apply(t), "The mapper function returned a null value.");
                } catch (Throwable ex) {
                    // fail disposes upstream and sends the error downstream. The return stops this
                    // item from also being emitted.
                    fail(ex);
                    return;
                }

                downstream.onNext(v);
            } else {
                // In fused mode the null is only a signal that data is ready. The downstream
                // responds by calling poll, which does the mapping.
                downstream.onNext(null);
            }
        }

        @Override
        public U poll() throws Throwable {
            T t = qd.poll();
            // A null from the queue means it is empty and is passed through as null. A null
            // returned by the mapper instead throws NullPointerException to the caller of poll.
            return t != null ? Objects.requireNonNull(mapper.apply(t), "The mapper function returned a null value.") : null;
        }

        @Override
        public int requestFusion(int mode) {
            // Fusion is requested upstream only when the downstream does not ask for a thread
            // boundary. This keeps the mapper from running on the polling side of an async
            // boundary.
            return transitiveBoundaryFusion(mode);
        }
    }
}
