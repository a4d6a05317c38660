/*
 * A suspending call of one argument.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public interface SuspendFunction {
    Object invoke(Object value, Continuation continuation);
}
