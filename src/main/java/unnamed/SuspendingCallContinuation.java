/*
 * Resumption frame for receiver.invoke. When resumed, it stores the value in result, sets the sign
 * bit of resultLabel as a resume marker, and re-enters invoke with a null first argument and this
 * frame.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendingCallContinuation extends ContinuationImpl {

  public SuspendingCallContinuation(SuspendFunction receiver, Continuation continuation) {
    super(continuation);
    this.receiver = receiver;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    this.resultLabel |= Integer.MIN_VALUE;
    return this.receiver.invoke((Object)null, this);
  }

  public Object result;
  public int resultLabel;
  public final SuspendFunction receiver;

}
