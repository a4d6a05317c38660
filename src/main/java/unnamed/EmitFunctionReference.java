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
  public final Object invoke(Object obj, Object obj2, Object obj3) {
    return ((ValueCollector) obj).emit(obj2, (Continuation) obj3);
  }

  public EmitFunctionReference(int i, Class<?> maybeDummyOwnerClass, String name, String tail, int i2) {
    super(i, maybeDummyOwnerClass, name, tail, i2);
  }
}
