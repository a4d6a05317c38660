/*
 * The collection views of one ArrayMap, each made on first use.
 */
package unnamed;

import java.util.Collection;
import java.util.Set;

public final class MapViews {
    public final ArrayMap map;
    public Set entries;
    public Set keys;
    public Collection values;

    public MapViews(ArrayMap map) {
        this.map = map;
    }
}
