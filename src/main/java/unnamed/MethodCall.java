/*
 * One call from the Dart side: its method name and arguments, and the result its answer goes to.
 * On a message channel, reply hands the reply to that result.
 */
package unnamed;

import java.util.Map;

public final class MethodCall {
    public final String method;
    public final Object arguments;
    public final MethodResult result;

    public MethodCall(String method, Object arguments, MethodResult result) {
        this.method = method;
        this.arguments = arguments;
        this.result = result;
    }

    /**
     * The value under key when the arguments are a Map, else null.
     */
    public final Object argument(String key) {
        return (arguments instanceof Map) ? ((Map) arguments).get(key) : null;
    }

    public final void reply(Object value) {
        result.success(value);
    }
}
