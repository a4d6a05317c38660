/*
 * An immutable list of one element.
 */
package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ListUtil {
    public static List of(Object element) {
        return CollectionsKt.listOf(element);
    }
}
