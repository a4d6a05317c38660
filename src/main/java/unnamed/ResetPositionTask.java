/*
 * Zeroes the tracker's position and velocity; runs on the motion thread.
 */
package unnamed;

public final class ResetPositionTask implements Runnable {
    public final int kind;
    public final SensorDrumTracker tracker;

    public ResetPositionTask(int kind, SensorDrumTracker tracker) {
        this.kind = kind;
        this.tracker = tracker;
    }

    @Override
    public final void run() {
        VelocityCalibrator.recalibrate(tracker.position);
        VelocityCalibrator.recalibrate(tracker.velocity);
    }
}
