/*
 * The values of an ArrayMap, as a live collection.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.Iterator;

public final class ValuesCollection extends AbstractCollection {
    /**
     * kind is stored, but iterator always walks values.
     */
    public final int kind;
    public final MapViews views;

    public ValuesCollection(int kind, MapViews views) {
        this.kind = kind;
        this.views = views;
    }

    @Override
    public final Iterator iterator() {
        // Kind 2 yields each value in insertion order, and the iterator's remove takes the whole
        // entry out of the map.
        return views.map.iterator(2);
    }

    @Override
    public final int size() {
        // Reads the map's size live, so it follows every put and remove.
        return views.map.size;
    }
}
