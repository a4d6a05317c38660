/*
 * Stand-in for the Flutter engine's activity (not part of this project): onCreate makes a
 * FlutterEngine and hands it to configureFlutterEngine. No Dart code runs; calls that the Dart side
 * would make come in through the engine.
 */
package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterActivity extends Activity {
    public FlutterEngine engine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        engine = new FlutterEngine();
        configureFlutterEngine(engine);
    }

    public void configureFlutterEngine(FlutterEngine engine) {
    }
}
