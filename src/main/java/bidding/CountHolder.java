/*
 * Wraps an int set at construction; there is no setter, so it never changes.
 */
package bidding;

public class CountHolder {
    private int count;

    public CountHolder(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
