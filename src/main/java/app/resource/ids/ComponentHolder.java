/*
 * Keeps a RetryStrategy given at construction in a final field; only subclasses or package code
 * can construct it.
 */
package app.resource.ids;

public class ComponentHolder {

    private final RetryStrategy component;

    protected ComponentHolder(RetryStrategy component) {
        this.component = component;
    }
}
