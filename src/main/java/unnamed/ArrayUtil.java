/*
 * A list holding an array's elements in order.
 */
package unnamed;

import java.util.List;

import kotlin.collections.ArraysKt;

public final class ArrayUtil {
    public static List toList(Object[] array) {
        return ArraysKt.toList(array);
    }
}
