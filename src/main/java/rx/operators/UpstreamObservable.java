package rx.operators;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;

/**
 * An Observable made over one upstream source, which subclasses subscribe to.
 */
abstract class UpstreamObservable<T, U> extends Observable<U> {
    protected final ObservableSource<T> source;

    UpstreamObservable(ObservableSource<T> source) {
        this.source = source;
    }
}
