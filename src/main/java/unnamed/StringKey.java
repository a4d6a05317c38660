/*
 * Wraps a string so that equality, hash and printed form all come from it; hashCode needs a
 * non-null key.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class StringKey {
    public final String key;

    public StringKey(String key) {
        this.key = key;
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof StringKey) {
            return Intrinsics.areEqual(this.key, ((StringKey) other).key);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return key.hashCode();
    }

    @Override
    public final String toString() {
        return key;
    }
}
