/*
 * Stand-in for the device vendor's window sidecar library (not part of this project, nor on this
 * machine): it answers the API version it holds, and hands out interfaces bound to a context.
 */
package androidx.window.sidecar;

import android.content.Context;

public final class SidecarProvider {
    // The version the vendor's library reports; null or empty when it reports none.
    public static String apiVersion;

    public static String getApiVersion() {
        return apiVersion;
    }

    public static SidecarInterface getSidecarImpl(Context context) {
        return new SidecarInterface(context);
    }
}
