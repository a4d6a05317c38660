/*
 * Adapts a target object to a suspending one-argument call, chosen by kind. Kind 0 passes the
 * value to a BlockingConsumer. Kind 1 drains an AudioSyncSession unless its flow is Pending. Other
 * kinds store the value in a ValueHolder and stop the caller by throwing a SuspendSignal that
 * carries this adapter.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class SuspendAdapter implements SuspendFunction {
    public final int kind;
    public final Object target;

    public SuspendAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object value, Continuation continuation) {
        switch (kind) {
            case 0:
                ((BlockingConsumer) target).accept(value);
                return Unit.INSTANCE;
            case 1:
                {
                    Unit unit = (Unit) value;
                    AudioSyncSession session = (AudioSyncSession) target;
                    Object outcome;
                    if (!(session.flow.current() instanceof Pending)) {
                        outcome = AudioSyncSession.drain(session, true, continuation);
                        // A suspended drain passes the suspension marker back so the caller
                        // pauses; any finished outcome is reported as Unit.
                        if (outcome != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                            outcome = Unit.INSTANCE;
                        }
                    } else {
                        outcome = Unit.INSTANCE;
                    }
                    return outcome;
                }
            default:
                ((ValueHolder) target).value = value;
                throw new SuspendSignal(this);
        }
    }
}
