/*
 * Stand-in for the device vendor's window sidecar interface (see SidecarProvider): it only
 * remembers the context it serves.
 */
package androidx.window.sidecar;

import android.content.Context;

public class SidecarInterface {
    public final Context context;

    public SidecarInterface(Context context) {
        this.context = context;
    }
}
