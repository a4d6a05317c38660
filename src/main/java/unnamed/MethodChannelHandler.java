/*
 * Handles the messages that come in on one message channel; the reply goes through call.reply.
 */
package unnamed;

public interface MethodChannelHandler {
    void handleCall(Object message, MethodCall call);
}
