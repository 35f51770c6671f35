/*
 * Wraps a boolean set at construction; there is no setter, so it never changes.
 */
package bidding;

public class FlagHolder {
    private boolean flag;

    public FlagHolder(boolean flag) {
        this.flag = flag;
    }

    public boolean getFlag() {
        return flag;
    }
}
