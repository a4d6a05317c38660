/*
 * The vibration played for a hit.
 */
package unnamed;

import android.os.VibrationEffect;

public final class HapticPatterns {
    public static VibrationEffect click() {
        return VibrationEffect.createPredefined(VibrationEffect.EFFECT_CLICK);
    }
}
