package app.push;

/**
 * Subclasses supply start. Stop is shared and acts only when g() returns false.
 */
public abstract class SubscriptionHost implements Startable {
    public nc.a_2 subscriptions = new nc.a_2();

    @Override
    public void stop() {
        if (!this.subscriptions.g()) {
            this.subscriptions.d();
        }
    }
}
