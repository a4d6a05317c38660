/*
 * Equality and uninitialized-property checks, handed on to kotlin-stdlib's Intrinsics.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class Checks {
    public static boolean areEqual(Object a, Object b) {
        return Intrinsics.areEqual(a, b);
    }

    /**
     * Always throws UninitializedPropertyAccessException naming the property.
     */
    public static void throwUninitialized(String name) {
        Intrinsics.throwUninitializedPropertyAccessException(name);
    }
}
