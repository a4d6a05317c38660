/*
 * Continuation for the suspending remove call on SharedPreferencesApiRegistrar. On resumption it
 * stores the result, marks its label and calls remove again with null and itself, so remove
 * continues from its saved state.
 */
package unnamed;

import io.flutter.plugins.sharedpreferences.SharedPreferencesApiRegistrar;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RemoveContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final SharedPreferencesApiRegistrar registrar;

    public RemoveContinuation(SharedPreferencesApiRegistrar registrar, Continuation continuation) {
        super(continuation);
        this.registrar = registrar;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit marks the call as a resumption
        label |= 0x80000000;
        return registrar.remove(null, this);
    }
}
