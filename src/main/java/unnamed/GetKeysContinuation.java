/*
 * Resumption frame for registrar.getKeys. When resumed, invokeSuspend stores the value in result
 * and sets the sign bit of resultLabel to flag a resume. It then calls getKeys again with this
 * frame, so the call continues where it suspended.
 */
package unnamed;

import io.flutter.plugins.sharedpreferences.SharedPreferencesAsyncApiRegistrar;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GetKeysContinuation extends ContinuationImpl {
  public final SharedPreferencesAsyncApiRegistrar registrar;

  public GetKeysContinuation(final SharedPreferencesAsyncApiRegistrar thisRef, Continuation continuation) {
    super(continuation);
    this.registrar = thisRef;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    this.resultLabel |= Integer.MIN_VALUE;
    return this.registrar.getKeys(null, this);
  }

  public KeysState keysState;
  public Object result;
  public int resultLabel;

}
