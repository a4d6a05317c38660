/*
 * Stand-in for the shared-preferences plugin's API (the plugin is not part of this project):
 * remove deletes a key from its preferences and never suspends.
 */
package io.flutter.plugins.sharedpreferences;

import android.content.SharedPreferences;

import kotlin.coroutines.Continuation;

public final class SharedPreferencesApiRegistrar {
    private final SharedPreferences preferences;

    public SharedPreferencesApiRegistrar(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * Whether the removal was written.
     */
    public Object remove(Object key, Continuation continuation) {
        return preferences.edit().remove((String) key).commit();
    }
}
