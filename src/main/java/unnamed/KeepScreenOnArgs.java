/*
 * The argument of a keep-screen-on set call.
 */
package unnamed;

public final class KeepScreenOnArgs {
    public final boolean keepScreenOn;

    public KeepScreenOnArgs(boolean keepScreenOn) {
        this.keepScreenOn = keepScreenOn;
    }
}
