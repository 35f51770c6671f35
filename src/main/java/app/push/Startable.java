/*
 * Start and stop contract; SubscriptionHost supplies stop and leaves start to subclasses.
 */
package app.push;

public interface Startable {

    void start();

    void stop();
}
