/*
 * The HashMap capacity that holds n entries without a resize.
 */
package unnamed;

import kotlin.collections.MapsKt;

public final class MapUtil {
    public static int capacity(int n) {
        return MapsKt.mapCapacity(n);
    }
}
