/*
 * Where a method channel call's answer goes.
 */
package unnamed;

public interface MethodResult {
    void success(Object value);

    void notImplemented();
}
