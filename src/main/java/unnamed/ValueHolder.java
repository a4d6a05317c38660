/*
 * Holds one value.
 */
package unnamed;

public final class ValueHolder {
    /**
     * Volatile, so a value written on one thread is seen by current on another.
     */
    public volatile Object value;

    public final Object current() {
        return value;
    }
}
