/*
 * The size of an iterable when it is a collection, else 10.
 */
package unnamed;

import kotlin.collections.CollectionsKt;

public final class CollectionUtil {
    public static int sizeOrDefault(Iterable iterable) {
        return CollectionsKt.collectionSizeOrDefault(iterable, 10);
    }
}
