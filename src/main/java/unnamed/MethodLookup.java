/*
 * Finds, once asked, Node's public getId method; null when it has none.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class MethodLookup implements Function0 {
    public final int kind;

    public MethodLookup(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        try {
            return Node.class.getMethod("getId");
        } catch (NoSuchMethodException e) {
            return null;
        }
    }
}
