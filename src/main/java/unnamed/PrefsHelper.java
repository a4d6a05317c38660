/*
 * Writes strings and string lists into shared preferences, each through a PutStringCoroutine run
 * at once. The file is the one the options name, else "FlutterSharedPreferences".
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import io.flutter.plugins.sharedpreferences.SharedPreferencesPigeonOptions;

import java.util.List;

public final class PrefsHelper implements Scope {
    /**
     * Used for every preference file that getPreferences opens.
     */
    public final Context context;
    public final ListEncoder listEncoder = new ListEncoder();

    public PrefsHelper(Context context) {
        this.context = context;
    }

    /**
     * A null fileName in the options falls back to the default file name, opened in MODE_PRIVATE.
     */
    public static SharedPreferences getPreferences(PrefsHelper helper, SharedPreferencesPigeonOptions options) {
        String name = options.fileName;
        return helper.context.getSharedPreferences((name != null) ? name : "FlutterSharedPreferences", Context.MODE_PRIVATE);
    }

    public final void setString(String key, String value, SharedPreferencesPigeonOptions options) {
        // The same coroutine class is used here with kind 0, and with kind 1 for an already
        // encoded list. The null continuation and invoke on this scope run the write straight
        // away.
        new PutStringCoroutine(this, options, key, value, null, 0).invoke(this, null);
    }

    public final void setEncodedStringList(String key, String value, SharedPreferencesPigeonOptions options) {
        new PutStringCoroutine(this, options, key, value, null, 1).invoke(this, null);
    }

    public final void setStringList(String key, List value, SharedPreferencesPigeonOptions options) {
        // A raw list goes through a separate constructor that takes the list itself rather than a
        // string.
        new PutStringCoroutine(this, value, options, key, null).invoke(this, null);
    }
}
