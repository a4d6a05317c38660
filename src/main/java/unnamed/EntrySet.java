/*
 * The entries (kind 0) or keys (kind 1) of an ArrayMap, as a live set.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;

public final class EntrySet extends AbstractSet {
    public final MapViews views;
    public final int kind;

    public EntrySet(MapViews views, int kind) {
        this.views = views;
        this.kind = kind;
    }

    @Override
    public final Iterator iterator() {
        return views.map.iterator(kind);
    }

    @Override
    public final int size() {
        return views.map.size;
    }
}
