/*
 * A Robolectric test helper that launches the app through its manifest launch intent, on a device
 * that reports only the chosen sensors. It then drives "audio" method calls to their answers by
 * pumping the audio and main loopers in turn. It also writes tiny WAV files that a test can place
 * in a kit folder. A call needs the activity from launch, since it uses that activity's engine and
 * audioHandler.
 */
package com.airdrum.air_drum;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSensor;

import unnamed.MethodResult;

/** Test helper: starts the app as Android's launcher does, on a device with the given sensors. */
public final class AppStart {
    /**
     * Gyroscope, accelerometer and game rotation vector: a test passes these to launch for a
     * device with all three, or a subset to leave some out.
     */
    public static final int[] ALL_SENSORS = {Sensor.TYPE_GYROSCOPE, Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_GAME_ROTATION_VECTOR};

    public static ActivityController<MainActivity> launch(int... sensorTypes) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SensorManager sensors = (SensorManager) app.getSystemService(Application.SENSOR_SERVICE);
        for (int type : sensorTypes) {
            // The sensors are added before the activity is built, so the tracker started in
            // configureFlutterEngine finds them.
            shadowOf(sensors).addSensor(ShadowSensor.newInstance(type));
        }
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class named by the launch intent is used, so the test starts whatever the manifest
        // declares; asSubclass throws ClassCastException if that class is not a MainActivity.
        Class<? extends MainActivity> start = Class.forName(intent.getComponent().getClassName()).asSubclass(MainActivity.class);
        // setup drives the activity through create, start and resume, and configureFlutterEngine
        // runs along the way.
        return (ActivityController<MainActivity>) Robolectric.buildActivity(start, intent).setup();
    }

    /** Runs what the main and audio threads have pending until the answer has come. */
    public static Answer call(MainActivity activity, String method, Object arguments) {
        Answer answer = new Answer();
        activity.engine.invokeMethod("audio", method, arguments, answer);
        // Each round runs all pending audio-thread work, such as a loadKit or open task, then
        // advances the main looper by 10 ms so their posted answers are delivered. After 100
        // rounds, about one second of fake time, the Answer comes back unanswered.
        for (int i = 0; i < 100 && !answer.answered; i++) {
            shadowOf(activity.audioHandler.getLooper()).idle();
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
        }
        return answer;
    }

    /** Writes a 16-bit PCM mono WAV file of four samples whose loudest is peak (0..32767). */
    public static void writeWav(File file, int peak) throws Exception {
        // 52 bytes: a 44-byte header plus 8 bytes of sample data.
        ByteBuffer wav = ByteBuffer.allocate(52).order(ByteOrder.LITTLE_ENDIAN);
        // RIFF size 44 is 52 minus the 8-byte RIFF header. The fmt chunk is 16 bytes: PCM (1),
        // mono (1), 8000 Hz, a byte rate of 16000 (8000 × 2), a block align of 2 and 16 bits. The
        // data chunk holds four samples: 0, -peak, peak/2, 0. So a peak of 20000 gives 0, -20000,
        // 10000, 0.
        wav.put("RIFF".getBytes()).putInt(44).put("WAVEfmt ".getBytes()).putInt(16)
            .putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16)
            .put("data".getBytes()).putInt(8).putShort((short) 0).putShort((short) -peak).putShort((short) (peak / 2)).putShort((short) 0);
        Files.write(file.toPath(), wav.array());
    }

    /** What the Java side answered. */
    public static final class Answer implements MethodResult {
        /**
         * These fields are volatile because the answer may be written on a thread other than the
         * polling test thread.
         */
        public volatile boolean answered;
        public volatile boolean notImplemented;
        public volatile Object value;

        @Override
        public void success(Object value) {
            this.value = value;
            // answered is written after value, so a reader that sees answered true also sees the
            // value.
            answered = true;
        }

        @Override
        public void notImplemented() {
            // A notImplemented answer also counts as answered, so call stops waiting.
            notImplemented = true;
            answered = true;
        }
    }
}
