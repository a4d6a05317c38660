/*
 * Zeroes the tracker's position and velocity; runs on the motion thread.
 */
package unnamed;

import java.util.Arrays;

public final class ResetPositionTask implements Runnable {
    public final int kind;
    public final SensorDrumTracker tracker;

    public ResetPositionTask(int kind, SensorDrumTracker tracker) {
        this.kind = kind;
        this.tracker = tracker;
    }

    @Override
    public final void run() {
        Arrays.fill(tracker.position, 0.0f);
        Arrays.fill(tracker.velocity, 0.0f);
    }
}
