/*
 * Queued values waiting for a consumer, and the session's state in flow.
 */
package unnamed;

import java.util.ArrayDeque;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class AudioSyncSession {
    public final BlockingConsumer consumer;
    public final ValueHolder flow = new ValueHolder();
    public final ArrayDeque queue = new ArrayDeque();

    public AudioSyncSession(BlockingConsumer consumer) {
        this.consumer = consumer;
    }

    /**
     * Hands the queued values, all of them or only the oldest, to the consumer.
     */
    public static Object drain(AudioSyncSession session, boolean all, Continuation continuation) {
        do {
            Object value = session.queue.poll();
            if (value == null) {
                break;
            }
            session.consumer.accept(value);
        } while (all);
        return Unit.INSTANCE;
    }
}
