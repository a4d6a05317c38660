/*
 * Stand-in for the shared-preferences plugin's options (the plugin is not part of this project):
 * the preferences file to use, or null for the default one.
 */
package io.flutter.plugins.sharedpreferences;

public final class SharedPreferencesPigeonOptions {
    public final String fileName;

    public SharedPreferencesPigeonOptions(String fileName) {
        this.fileName = fileName;
    }
}
