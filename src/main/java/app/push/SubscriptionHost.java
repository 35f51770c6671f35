/*
 * Gives Startable objects a shared CompositeDisposable that stop clears. Clearing keeps it open,
 * so start can subscribe again after stop.
 */
package app.push;

public abstract class SubscriptionHost implements Startable {
    public io.reactivex.rxjava3.disposables.CompositeDisposable subscriptions = new io.reactivex.rxjava3.disposables.CompositeDisposable();

    @Override
    public void stop() {
        if (!this.subscriptions.isDisposed()) {
            this.subscriptions.clear();
        }
    }
}
