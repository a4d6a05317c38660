/*
 * The shared empty configuration map, used until a configure call brings values.
 */
package unnamed;

import java.util.Map;

import kotlin.collections.MapsKt;

public final class EmptyConfig {
    public static final Map EMPTY = MapsKt.emptyMap();
}
