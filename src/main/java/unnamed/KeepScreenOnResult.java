/*
 * The answer of a keep-screen-on get call.
 */
package unnamed;

public final class KeepScreenOnResult {
    public final boolean keepScreenOn;

    public KeepScreenOnResult(boolean keepScreenOn) {
        this.keepScreenOn = keepScreenOn;
    }
}
