/*
 * Map built on BaseMap's hash and key-value arrays, adding lazily created collection views and a
 * bulk putAll. One views object is created on first access and shared by entrySet, keySet and
 * values. Each view is built once and then returned on every later call.
 */
package unnamed;

import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Map;
import java.util.Set;

public final class ArrayMap extends BaseMap implements Map {
    public MapViews views;

    @Override
    public final Set entrySet() {
        if (this.views == null) {
            this.views = new MapViews(this);
        }
        MapViews views = this.views;
        if (views.entries == null) {
            views.entries = new EntrySet(views, 0);
        }
        return views.entries;
    }

    @Override
    public final Set keySet() {
        if (this.views == null) {
            this.views = new MapViews(this);
        }
        MapViews views = this.views;
        if (views.keys == null) {
            views.keys = new EntrySet(views, 1);
        }
        return views.keys;
    }

    @Override
    public final void putAll(Map map) {
        // Grows storage once to fit both maps before inserting, so put does not reallocate
        // repeatedly. Keys already present are counted too, so capacity may exceed the final size.
        int newSize = map.size() + this.size;
        int oldSize = this.size;
        int[] oldHashes = this.hashes;
        if (oldHashes.length < newSize) {
            Object[] oldArray = this.array;
            allocate(newSize);
            if (this.size > 0) {
                System.arraycopy(oldHashes, 0, this.hashes, 0, oldSize);
                // The object array holds keys and values interleaved, so it copies twice the entry
                // count: 3 entries mean 6 slots.
                System.arraycopy(oldArray, 0, this.array, 0, oldSize << 1);
            }
            BaseMap.freeArrays(oldHashes, oldArray, oldSize);
        }
        // If the size changed while the arrays were replaced, the insert is aborted with
        // ConcurrentModificationException.
        if (this.size != oldSize) {
            throw new ConcurrentModificationException();
        }
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public final Collection values() {
        if (this.views == null) {
            this.views = new MapViews(this);
        }
        MapViews views = this.views;
        if (views.values == null) {
            views.values = new ValuesCollection(1, views);
        }
        return views.values;
    }
}
