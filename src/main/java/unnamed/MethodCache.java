/*
 * Runs its lookup on the first get and keeps the answer, through kotlin-stdlib's lazy.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class MethodCache {
    public final Lazy lazy;

    public MethodCache(MethodLookup lookup) {
        this.lazy = LazyKt.lazy(lookup);
    }

    public final Object get() {
        return lazy.getValue();
    }
}
