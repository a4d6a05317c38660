/*
 * Reaches the window sidecar library. getSidecarInterface asks SidecarProvider for an
 * implementation bound to the application context. getSidecarVersion parses the provider's API
 * version string and returns null when that string is null or empty.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.window.sidecar.SidecarInterface;
import androidx.window.sidecar.SidecarProvider;

public abstract class SidecarUtils {

  public static SidecarInterface getSidecarInterface(Context context) {
    context.getClass();
    return SidecarProvider.getSidecarImpl(context.getApplicationContext());
  }

  public static SidecarVersion getSidecarVersion() {
    SidecarVersion parse;
    try {
      String apiVersion = SidecarProvider.getApiVersion();
      if (TextUtils.isEmpty(apiVersion)) {
        return null;
      }
      parse = SidecarVersionParser.parse(apiVersion);
    } catch (NoClassDefFoundError | UnsupportedOperationException e) {
      return null;
    }
    return parse;
  }
}
