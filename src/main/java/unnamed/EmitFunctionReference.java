/*
 * Callable reference to ValueCollector.emit, shared as the single EMIT instance. invoke casts its
 * first argument to the collector, passes the second as the value and the third as the
 * Continuation, and returns emit's result unchanged.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class EmitFunctionReference extends FunctionReferenceImpl implements Function3 {
  public static final EmitFunctionReference EMIT = new EmitFunctionReference(3, ValueCollector.class, "emit", "emit(Ljava/lang/Object;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0);

  @Override
  public final Object invoke(Object collector, Object value, Object continuation) {
    return ((ValueCollector) collector).emit(value, (Continuation) continuation);
  }

  public EmitFunctionReference(int arity, Class<?> owner, String name, String signature, int flags) {
    super(arity, owner, name, signature, flags);
  }
}
