/*
 * The app's start. Sets up the audio thread, the motion tracker that turns swings into hits on
 * the loaded kit and into events on the "motion" channel, the "audio" method channel and the
 * keep-screen-on plugin.
 */
package com.airdrum.air_drum;

import android.os.Handler;
import android.os.HandlerThread;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;

import java.util.List;
import java.util.Map;

import unnamed.ActivityWindowHost;
import unnamed.AudioMethodHandler;
import unnamed.DrumLayout;
import unnamed.HitHandler;
import unnamed.SensorDrumTracker;

public class MainActivity extends FlutterActivity {
    public final DrumLayout drumLayout = new DrumLayout();
    public SensorDrumTracker sensorTracker;
    // Null until the first loadKit has run on the audio thread.
    public volatile HitHandler kit;
    public Handler audioHandler;
    public int sampleRate;

    @Override
    public void configureFlutterEngine(FlutterEngine engine) {
        HandlerThread audioThread = new HandlerThread("audio");
        audioThread.start();
        audioHandler = new Handler(audioThread.getLooper());
        SensorDrumTracker tracker = new SensorDrumTracker(this, drumLayout, (piece, velocity) -> {
            HitHandler loaded = kit;
            if (loaded != null) {
                loaded.play(piece, velocity);
            }
        }, engine.eventSink("motion"));
        sensorTracker = tracker;
        engine.setMethodCallHandler("audio", new AudioMethodHandler(tracker, this));
        new ActivityWindowHost().setUp(engine, this);
        tracker.start();
    }

    /**
     * The list of numbers under key, as floats.
     */
    public static float[] readFloats(Map zone, String key) {
        List values = (List) zone.get(key);
        float[] floats = new float[values.size()];
        for (int i = 0; i < floats.length; i++) {
            floats[i] = ((Number) values.get(i)).floatValue();
        }
        return floats;
    }
}
