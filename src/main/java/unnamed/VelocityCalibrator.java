/*
 * Zeroes a motion vector, as when the device has been held still.
 */
package unnamed;

import java.util.Arrays;

public final class VelocityCalibrator {
    public static void recalibrate(float[] vector) {
        Arrays.fill(vector, 0.0f);
    }
}
