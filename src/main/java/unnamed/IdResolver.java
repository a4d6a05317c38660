/*
 * Assigns long ids to nodes and keys and caches them in weak maps, so entries can be dropped once
 * their keys are collected. A node's id comes from a reflected method when one is found, otherwise
 * from its key. Keys with no assigned id get fresh negative numbers.
 */
package unnamed;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.WeakHashMap;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class IdResolver {
    public static final IdResolver INSTANCE = new IdResolver();
    public static final Lazy methodCache;
    public static final WeakHashMap idsByKey;
    public static final WeakHashMap idsByObject;
    public static long nextId;

    static {
        methodCache = LazyKt.lazy(new MethodLookup(0));
        idsByKey = new WeakHashMap<>();
        idsByObject = new WeakHashMap<>();
        nextId = -1L;
    }

    /**
     * A nonzero id on the key object is recorded for its key, so later lookups of that key return
     * it; a zero id delegates to the overload taking the group key.
     */
    public final synchronized long idOfKey(KeyObject keyObject) {
        long id = keyObject.id;
        if (id == 0L) {
            GroupKey key = keyObject.key;
            return idOfKey(key);
        }
        idsByKey.put(keyObject.key, id);
        return id;
    }

    public final synchronized long idOfNode(Node node) {
        WeakHashMap byObject = idsByObject;
        Object id = byObject.get(node);
        if (id == null) {
            Method method = (Method) methodCache.getValue();
            long value = 0L;
            if (method != null) {
                // ask the node for its own id first
                try {
                    // Any exception, including a null or non-Long return, leaves value at 0 and
                    // triggers the key fallback.
                    value = (Long) method.invoke(node, (Object[]) null);
                } catch (Exception e) {}
            }
            if (value == 0L) {
                KeyObject key = node.key;
                value = INSTANCE.idOfKey(key);
            }
            id = value;
            byObject.put(node, id);
        }
        return ((Number) id).longValue();
    }

    public final synchronized long idOfKey(Object key) {
        Map byKey = idsByKey;
        Object id = byKey.get(key);
        if (id == null) {
            // generated ids count down from -1
            long next = nextId;
            nextId = next - 1L;
            id = next;
            byKey.put(key, id);
        }
        return ((Number) id).longValue();
    }
}
