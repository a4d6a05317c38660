/*
 * Feeds Robolectric sensor events to the SensorDrumTracker that MainActivity builds, and reads
 * back the "hit" and "pose" events it sends on the engine's "motion" channel. send() dispatches
 * each event on the tracker's motion thread and runs that looper before returning, so tracker
 * state is settled when asserted. events() collects motion events only after idling the main
 * looper. Timestamps are sensor time in milliseconds and rise across each test. Kit, zones,
 * haptics and tuning are set through the same "audio" calls the app uses.
 */
package com.airdrum.air_drum;

import static android.hardware.Sensor.TYPE_ACCELEROMETER;
import static android.hardware.Sensor.TYPE_GAME_ROTATION_VECTOR;
import static android.hardware.Sensor.TYPE_GYROSCOPE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensorManager;

import unnamed.SensorDrumTracker;

/** The tracker as MainActivity creates it, fed sensor events on its motion thread. */
@RunWith(RobolectricTestRunner.class)
public class MotionTrackerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MainActivity activity;
    private SensorDrumTracker tracker;

    /**
     * sensors lists the sensor types the launched device offers.
     */
    private void start(int... sensors) throws Exception {
        activity = AppStart.launch(sensors).get();
        tracker = activity.sensorTracker;
    }

    private void call(String method, Object arguments) {
        assertTrue(AppStart.call(activity, method, arguments).answered);
    }

    private void send(int type, long ms, float... values) {
        SensorManager sensors = tracker._sensorManager;
        // Timestamps are in nanoseconds, so ms × 1,000,000. For example, 200 ms becomes
        // 200,000,000.
        SensorEvent event = SensorEventBuilder.newBuilder().setSensor(sensors.getDefaultSensor(type))
            .setTimestamp(ms * 1000000L).setValues(values).build();
        // Posting to the motion handler makes the listener run on the tracker's own thread, and
        // idling that looper runs it before send returns.
        tracker._motionHandler.post(() -> shadowOf(sensors).sendSensorEventToListeners(event));
        shadowOf(tracker._motionThread.getLooper()).idle();
    }

    /** The phone held upright, turned yawDeg about the vertical axis. */
    private void face(double yawDeg, long ms) {
        // This is the rotation-vector quaternion for a turn about z, made of the sine and cosine
        // of half the angle. At 90°, half = π/4, so z = w ≈ 0.707.
        double half = Math.toRadians(yawDeg) / 2;
        send(TYPE_GAME_ROTATION_VECTOR, ms, 0f, 0f, (float) Math.sin(half), (float) Math.cos(half));
    }

    /** Downward speed 4.5 (gyro -10 times lever 0.45), then 0.9 ten ms later: a release. */
    private void swing(long ms) {
        send(TYPE_GYROSCOPE, ms, -10f, 0f, 0f);
        send(TYPE_GYROSCOPE, ms + 10, -2f, 0f, 0f);
    }

    private List<Map> events(String type) {
        // Events sent from the motion thread reach the engine only after the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        List<Map> found = new ArrayList<>();
        for (Object event : activity.engine.events("motion")) {
            if (type.equals(((Map) event).get("type"))) {
                found.add((Map) event);
            }
        }
        return found;
    }

    private static Map zone(String piece, double x, double z) {
        // The center is x, then z, then 0, facing +z with radius 0.1.
        return Map.of("piece", piece, "c", List.of(x, z, 0), "n", List.of(0, 0, 1), "r", 0.1);
    }

    @Test
    public void startRegistersAllThreeSensorsOnTheMotionThread() throws Exception {
        start(AppStart.ALL_SENSORS);
        assertEquals("motion", tracker._motionThread.getName());
        ShadowSensorManager sensors = shadowOf(tracker._sensorManager);
        // The tracker itself is the listener for each of the three sensors.
        assertTrue(sensors.hasListener(tracker, tracker._gyroscope));
        assertTrue(sensors.hasListener(tracker, tracker._accelerometer));
        assertTrue(sensors.hasListener(tracker, tracker._rotationVectorSensor));
    }

    @Test
    public void withASensorMissingNothingIsRegisteredAndItIsNotAvailable() throws Exception {
        // With no rotation vector sensor, the tracker starts no thread and registers nothing, and
        // available answers false.
        start(TYPE_GYROSCOPE, TYPE_ACCELEROMETER);
        assertNull(tracker._motionThread);
        assertTrue(shadowOf(tracker._sensorManager).getListeners().isEmpty());
        assertEquals(false, AppStart.call(activity, "available", null).value);
    }

    @Test
    public void aSwingHitsTheZoneNearestItsYawAndPlaysIt() throws Exception {
        start(AppStart.ALL_SENSORS);
        AppStart.writeWav(folder.newFile("tom.wav"), 32767);
        call("loadKit", folder.getRoot().getPath());
        call("configure", Map.of("masterDb", 0));
        call("setDistance", 0.5);
        call("setGeometry", List.of(zone("ride", -0.5, -0.15), zone("tom", 0, 0.35)));
        // An initial read, so the later meter reading reflects only this hit.
        NativeAudio.INSTANCE.meter();
        face(0, 100);
        swing(200);
        // Facing yaw 0, the tom at (0, 0.35) is picked over the ride. The velocity maps the 4.5
        // peak to (4.5 − 1.6) / 3.2 ≈ 0.906.
        Map hit = events("hit").get(0);
        assertEquals("tom", hit.get("piece"));
        assertEquals((4.5 - 1.6) / 3.2, (Double) hit.get("vel"), 0.001);
        assertEquals(4.5, (Double) hit.get("peak"), 0.001);
        assertEquals(0.0, (Double) hit.get("yaw"), 0.001);
        assertEquals(0.0, (Double) hit.get("pitch"), 0.001);
        assertTrue(hit.keySet().containsAll(List.of("lagMs", "px", "py", "pz")));
        // The tom file peaks at about 1 and the master is 0 dB, so the meter equals the hit
        // velocity.
        assertEquals((4.5 - 1.6) / 3.2, NativeAudio.INSTANCE.meter()[0], 0.001);

        // Turned 90°, the next swing lands on the ride, though the kit holds only tom.wav.
        face(90, 300);
        swing(400);
        Map second = events("hit").get(1);
        assertEquals("ride", second.get("piece"));
        assertEquals(90.0, (Double) second.get("yaw"), 0.001);
    }

    @Test
    public void withNoZonesAHitIsASnareAndAnOpenHatTurnsHihatIntoHihatOpen() throws Exception {
        start(AppStart.ALL_SENSORS);
        face(0, 100);
        swing(200);
        // With no geometry set, a hit is reported as snare.
        assertEquals("snare", events("hit").get(0).get("piece"));
        call("setGeometry", List.of(zone("hihat", 0, 0)));
        // With a single hihat zone and the open hat on, the piece becomes hihatOpen. The yaw from
        // face(0, 100) still holds for the swing at 400.
        call("setOpenHat", true);
        swing(400);
        assertEquals("hihatOpen", events("hit").get(1).get("piece"));
    }

    @Test
    public void noHitInsideTheRefractoryTimeAfterTheStopWindowOrPastTheLongestSwing() throws Exception {
        start(AppStart.ALL_SENSORS);
        face(0, 100);
        // The first swing is the only hit. The swing 40 ms later falls inside the refractory time.
        swing(200);
        swing(240);
        // The release comes 200 ms after the downstroke, beyond the stop window.
        send(TYPE_GYROSCOPE, 400, -10f, 0f, 0f);
        send(TYPE_GYROSCOPE, 600, -2f, 0f, 0f);
        // This downstroke runs from 1000 to 1620 ms, longer than the longest swing, so its release
        // at 1620 ms gives no hit.
        send(TYPE_GYROSCOPE, 1000, -10f, 0f, 0f);
        send(TYPE_GYROSCOPE, 1300, -12f, 0f, 0f);
        send(TYPE_GYROSCOPE, 1610, -14f, 0f, 0f);
        send(TYPE_GYROSCOPE, 1620, -2f, 0f, 0f);
        assertEquals(1, events("hit").size());
    }

    @Test
    public void posesComeAtMostOncePer16msOfSensorTime() throws Exception {
        start(AppStart.ALL_SENSORS);
        face(0, 100);
        // Ten gyroscope events 5 ms apart span 45 ms of sensor time and must yield exactly three
        // poses.
        for (long ms = 200; ms < 250; ms += 5) {
            send(TYPE_GYROSCOPE, ms, 0f, 0f, 0f);
        }
        List<Map> poses = events("pose");
        assertEquals(3, poses.size());
        // A still gyroscope gives a down rate of 0, and each pose carries an hz field.
        assertEquals(0.0, (Double) poses.get(0).get("down"), 0);
        assertTrue(poses.get(0).containsKey("hz"));
    }

    @Test
    public void aHitVibratesOnlyWithHapticsOn() throws Exception {
        start(AppStart.ALL_SENSORS);
        face(0, 100);
        call("setHaptics", false);
        swing(200);
        // With haptics off the hit still happens, but no vibration starts.
        assertFalse(shadowOf(tracker._vibrator).isVibrating());
        call("setHaptics", true);
        swing(400);
        assertTrue(shadowOf(tracker._vibrator).isVibrating());
    }

    @Test
    public void accelerationIntegratesIsClampedAndStillnessAndResetZeroIt() throws Exception {
        start(AppStart.ALL_SENSORS);
        face(0, 100);
        // 9.80665 is standard gravity on z, so only the 5 on x is motion. The first sample, at 200
        // ms, only sets the time base.
        send(TYPE_ACCELEROMETER, 200, 5f, 0f, 9.80665f);
        send(TYPE_ACCELEROMETER, 210, 5f, 0f, 9.80665f);
        // One 10 ms step gives v = 5 × 0.01 × 0.98 and x = v × 0.01 × 0.996.
        assertEquals(5 * 0.01 * 0.98, tracker.velocity[0], 1e-6);
        assertEquals(5 * 0.01 * 0.98 * 0.01 * 0.996, tracker.position[0], 1e-7);
        // A tiny handLimit clamps the next position to 0.0001.
        call("configure", Map.of("handLimit", 0.0001));
        send(TYPE_ACCELEROMETER, 220, 5f, 0f, 9.80665f);
        assertEquals(0.0001, tracker.position[0], 1e-9);
        // Seven gravity-only samples from 230 to 290 ms leave velocity above zero. The eighth, at
        // 300 ms, counts as stillness and zeroes it.
        for (long ms = 230; ms < 300; ms += 10) {
            send(TYPE_ACCELEROMETER, ms, 0f, 0f, 9.80665f);
        }
        assertTrue(tracker.velocity[0] > 0);
        send(TYPE_ACCELEROMETER, 300, 0f, 0f, 9.80665f);
        assertEquals(0f, tracker.velocity[0], 0f);
        call("resetPosition", null);
        // resetPosition runs on the motion thread, so its looper is idled before the position is
        // read.
        shadowOf(tracker._motionThread.getLooper()).idle();
        assertArrayEquals(new float[3], tracker.position, 0f);
    }
}
