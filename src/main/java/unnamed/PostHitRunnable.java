/*
 * Sends a hit or pose event map to the motion event channel, on the main thread.
 */
package unnamed;

import java.util.HashMap;

public final class PostHitRunnable implements Runnable {
    public final SensorDrumTracker tracker;
    public final HashMap event;
    public final int kind;

    public PostHitRunnable(SensorDrumTracker tracker, HashMap event, int kind) {
        this.tracker = tracker;
        this.event = event;
        this.kind = kind;
    }

    @Override
    public final void run() {
        tracker.eventSink.success(event);
    }
}
