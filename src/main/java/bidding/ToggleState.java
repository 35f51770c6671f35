/*
 * Pairs a label with an enabled flag, both fixed at construction; isEnabled reads the flag.
 */
package bidding;

public class ToggleState {
    private String label;
    private boolean enabled;

    public ToggleState(String label, boolean enabled) {
        this.label   = label;
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
