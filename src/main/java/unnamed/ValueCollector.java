/*
 * Takes the values of a flow, one emit call each.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public interface ValueCollector {
    Object emit(Object value, Continuation continuation);
}
