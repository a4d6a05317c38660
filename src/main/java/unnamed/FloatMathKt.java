/*
 * Clamping and system-property reads.
 */
package unnamed;

import kotlin.ranges.RangesKt;

public final class FloatMathKt {
    public static float clamp(float value, float min, float max) {
        return RangesKt.coerceIn(value, min, max);
    }

    /**
     * The system property as an int, or defaultValue when it is unset or not a number. flags is
     * the compiled call's word of defaulted arguments and changes nothing here.
     */
    public static int readIntProperty(String name, int defaultValue, int flags) {
        return Integer.getInteger(name, defaultValue);
    }
}
