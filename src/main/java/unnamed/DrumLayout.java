/*
 * The drum kit's layout as the Dart side sets it: the reach from body to drums, the tuning values
 * and the drum zones. Written on the main thread and read on the motion thread.
 */
package unnamed;

import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public final class DrumLayout {
    public volatile double distance;
    public volatile Map config = MapsKt.emptyMap();
    public volatile List zones = CollectionsKt.emptyList();
}
