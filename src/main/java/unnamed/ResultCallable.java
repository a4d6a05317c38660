/*
 * Work that gives a value.
 */
package unnamed;

public interface ResultCallable {
    Object call() throws Exception;
}
