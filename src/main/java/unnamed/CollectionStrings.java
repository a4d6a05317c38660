/*
 * Joins a collection's elements into one string, handed on to kotlin-stdlib.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class CollectionStrings {
    /**
     * transform, when not null, turns each element into its text. flags is the compiled call's
     * word of defaulted arguments: the limit and truncation marker always take their defaults.
     */
    public static String joinToString(Iterable items, CharSequence separator, CharSequence prefix, CharSequence postfix, Function1 transform, int flags) {
        return CollectionsKt.joinToString(items, separator, prefix, postfix, -1, "...", transform);
    }
}
