/*
 * The activity whose window is kept on, and the flag last set.
 */
package unnamed;

import android.app.Activity;

public final class WindowState {
    public Activity activity;
    public boolean keepScreenOn;
}
