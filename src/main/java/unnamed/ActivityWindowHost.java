/*
 * The keep-screen-on plugin: keeps the activity in its state and answers the set (mode 0) and get
 * (mode 1) channels.
 */
package unnamed;

import android.app.Activity;

import io.flutter.embedding.engine.FlutterEngine;

public final class ActivityWindowHost {
    public final WindowState state = new WindowState();

    public final void setUp(FlutterEngine engine, Activity activity) {
        state.activity = activity;
        engine.setMessageHandler("keepScreenOn/set", new KeepScreenOnHandler(this, 0));
        engine.setMessageHandler("keepScreenOn/get", new KeepScreenOnHandler(this, 1));
    }
}
