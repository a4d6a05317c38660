/*
 * Stops a caller; owner is what stopped it.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class SuspendSignal extends CancellationException {
    public final transient Object owner;

    public SuspendSignal(Object owner) {
        super("Flow was aborted");
        this.owner = owner;
    }
}
