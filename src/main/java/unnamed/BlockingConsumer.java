/*
 * Takes values one at a time.
 */
package unnamed;

public interface BlockingConsumer {
    void accept(Object value);
}
