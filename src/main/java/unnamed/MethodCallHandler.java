/*
 * Handles the calls that come in on one method channel.
 */
package unnamed;

public interface MethodCallHandler {
    void onMethodCall(MethodCall call, MethodResult result);
}
