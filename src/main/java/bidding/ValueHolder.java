/*
 * Wraps a string set at construction, possibly null, which never changes afterwards.
 */
package bidding;

public class ValueHolder {
    private String value;

    public ValueHolder(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
