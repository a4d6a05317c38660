/*
 * Stand-in for the shared-preferences plugin's asynchronous API (the plugin is not part of this
 * project): getKeys reads the keys of its preferences and never suspends.
 */
package io.flutter.plugins.sharedpreferences;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.Continuation;

public final class SharedPreferencesAsyncApiRegistrar {
    private final SharedPreferences preferences;

    public SharedPreferencesAsyncApiRegistrar(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * The stored keys; when allowList is a list, only those in it.
     */
    public Object getKeys(Object allowList, Continuation continuation) {
        List<String> keys = new ArrayList<>(preferences.getAll().keySet());
        if (allowList instanceof List) {
            keys.retainAll((List) allowList);
        }
        return keys;
    }
}
