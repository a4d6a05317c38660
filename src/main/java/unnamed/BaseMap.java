/*
 * Map storage in two arrays: the keys' hashes, and the keys and values interleaved. Lookups match
 * the hash, then equals; entries stay in insertion order.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Arrays;
import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.Intrinsics;

public class BaseMap {
    /**
     * hashes[i] is the hash of entry i's key, and a null key hashes to 0.
     */
    public int[] hashes = new int[0];
    /**
     * Entry i keeps its key at array[2i] and its value at array[2i+1]. So entry 2 uses array[4]
     * and array[5].
     */
    public Object[] array = new Object[0];
    /**
     * Only the first size entries are live. Slots past them stay null after a remove or clear.
     */
    public int size;

    /**
     * Replaces both arrays with empty ones for n entries; the caller copies the old entries.
     */
    public final void allocate(int n) {
        hashes = new int[n];
        array = new Object[n << 1];
    }

    /**
     * Only the first size key/value pairs are nulled, so the old arrays drop their references.
     * hashes needs no clearing since it holds no references.
     */
    public static void freeArrays(int[] hashes, Object[] array, int size) {
        Arrays.fill(array, 0, size << 1, null);
    }

    /**
     * A linear scan, checking the cheap hash first and then areEqual, which also matches null to
     * null. Returns -1 when the key is absent.
     */
    public final int indexOfKey(Object key) {
        int hash = (key == null) ? 0 : key.hashCode();
        for (int i = 0; i < size; i++) {
            if (hashes[i] == hash && Intrinsics.areEqual(key, array[i << 1])) {
                return i;
            }
        }
        return -1;
    }

    public final Object get(Object key) {
        int i = indexOfKey(key);
        return (i < 0) ? null : array[(i << 1) + 1];
    }

    public final Object put(Object key, Object value) {
        int i = indexOfKey(key);
        if (i >= 0) {
            Object old = array[(i << 1) + 1];
            array[(i << 1) + 1] = value;
            return old;
        }
        // When full, the capacity doubles with a minimum of 4: 0, then 4, 8, 16. The live entries
        // are copied over in the same order.
        if (size == hashes.length) {
            int[] oldHashes = hashes;
            Object[] oldArray = array;
            allocate(Math.max(4, size << 1));
            System.arraycopy(oldHashes, 0, hashes, 0, size);
            System.arraycopy(oldArray, 0, array, 0, size << 1);
            freeArrays(oldHashes, oldArray, size);
        }
        hashes[size] = (key == null) ? 0 : key.hashCode();
        array[size << 1] = key;
        array[(size << 1) + 1] = value;
        size++;
        return null;
    }

    /**
     * Later entries shift down one place to keep insertion order. With size 3, removing i = 0
     * moves hashes[1..2] to [0..1] and array[2..5] to [0..3], then nulls array[4] and array[5].
     */
    public final Object removeAt(int i) {
        Object old = array[(i << 1) + 1];
        size--;
        System.arraycopy(hashes, i + 1, hashes, i, size - i);
        System.arraycopy(array, (i + 1) << 1, array, i << 1, (size - i) << 1);
        array[size << 1] = null;
        array[(size << 1) + 1] = null;
        return old;
    }

    public final Object remove(Object key) {
        int i = indexOfKey(key);
        return (i < 0) ? null : removeAt(i);
    }

    public final boolean containsKey(Object key) {
        return indexOfKey(key) >= 0;
    }

    public final boolean containsValue(Object value) {
        for (int i = 0; i < size; i++) {
            if (Intrinsics.areEqual(value, array[(i << 1) + 1])) {
                return true;
            }
        }
        return false;
    }

    public final int size() {
        return size;
    }

    public final boolean isEmpty() {
        return size == 0;
    }

    public final void clear() {
        // hashes keeps its old numbers, but with size 0 no lookup reads them.
        freeArrays(hashes, array, size);
        size = 0;
    }

    /**
     * Walks the entries (kind 0), keys (1) or values (2); remove takes the last one out of the map.
     */
    public final Iterator iterator(int kind) {
        return new Iterator() {
            int next;

            @Override
            public boolean hasNext() {
                return next < size;
            }

            @Override
            public Object next() {
                if (next >= size) {
                    throw new NoSuchElementException();
                }
                int i = next++;
                Object key = array[i << 1];
                Object value = array[(i << 1) + 1];
                return (kind == 0) ? new AbstractMap.SimpleEntry(key, value) : (kind == 1) ? key : value;
            }

            @Override
            public void remove() {
                // Steps next back onto the removed slot, so the entry that shifted into it is
                // returned by the following next call.
                removeAt(--next);
            }
        };
    }
}
