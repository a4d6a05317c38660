/*
 * Sends events to the Dart side of an event channel.
 */
package unnamed;

public interface EventSink {
    void success(Object event);
}
