/*
 * Hands a value to its target when run.
 */
package unnamed;

public final class ResultMessage implements Runnable {
    /**
     * kind is kept, but run ignores it.
     */
    public final int kind;
    public final ResultTarget target;
    public final Object value;

    public ResultMessage(int kind, ResultTarget target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        // Runs on whichever thread runs this Runnable, such as the looper a Handler posts it to.
        target.accept(value);
    }
}
