/*
 * A function of three arguments.
 */
package unnamed;

import kotlin.jvm.functions.Function3;

public interface FunctionInvoke3 extends Function3 {
}
