/*
 * Calls callable on the thread running this task, then posts a kind-3 ResultMessage carrying
 * target and the value to handler; a thrown exception posts null.
 */
package unnamed;

import android.os.Handler;

import java.util.concurrent.Callable;

public final class DeferredTask implements Runnable {
    public Callable callable;
    public ResultTarget target;
    public Handler handler;

    @Override
    public final void run() {
        Object value = null;
        try {
            value = callable.call();
        } catch (Exception e) {}
        handler.post(new ResultMessage(3, target, value));
    }
}
