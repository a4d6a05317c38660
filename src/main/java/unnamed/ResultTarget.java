/*
 * Takes a value that work has given.
 */
package unnamed;

public interface ResultTarget {
    void accept(Object value);
}
