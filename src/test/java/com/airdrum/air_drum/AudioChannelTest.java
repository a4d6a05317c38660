/*
 * Drives the app's "audio" method channel through AppStart.call on a MainActivity launched with
 * every sensor, and checks what each call leaves in the activity's kit, sensor tracker and drum
 * layout. Each test gets a fresh activity from start(). kitFolder() writes a small drum kit into
 * the rule's temporary folder, and level() reads the first figure of the "meter" reply. Level
 * checks follow a fixed order: set the master level, load the kit, read the meter once, then play
 * and read again. A kit call before loading, or a non-numeric configure value, throws out of the
 * call itself, while an unknown method answers not-implemented.
 */
package com.airdrum.air_drum;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import kotlin.UninitializedPropertyAccessException;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.DrumZone;
import unnamed.HitHandler;
import unnamed.SensorDrumTracker;

/** The "audio" channel, called through the engine as the Dart side calls it. */
@RunWith(RobolectricTestRunner.class)
public class AudioChannelTest {
    /**
     * A fresh folder for each test, removed afterwards, so kit files from one test never reach
     * another.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MainActivity activity;

    @Before
    public void start() throws Exception {
        activity = AppStart.launch(AppStart.ALL_SENSORS).get();
    }

    /**
     * Asserts the channel answered before handing back the value, so a call that never replies
     * fails here with the method's name.
     */
    private Object call(String method, Object arguments) {
        AppStart.Answer answer = AppStart.call(activity, method, arguments);
        assertTrue(method + " answered", answer.answered);
        return answer.value;
    }

    /**
     * Element 0 of the meter reply is the level. The tests read it once before each play so the
     * next reading covers only that play: 0.9 and then 0.075 below, which a held maximum would not
     * give.
     */
    private double level() {
        return (Double) ((List) call("meter", null)).get(0);
    }

    /** A kit of kick (peak 0.5) and snare (layers of peak 0.25 and 1), beside files it skips. */
    private String kitFolder() throws Exception {
        // The second argument is the peak sample. 16384 and 8192 are 0.5 and 0.25 of full scale
        // 32768, and 32767 is just under 1.
        AppStart.writeWav(folder.newFile("kick.wav"), 16384);
        AppStart.writeWav(folder.newFile("snare_1.wav"), 8192);
        AppStart.writeWav(folder.newFile("snare_2.wav"), 32767);
        // Neither a non-WAV name nor a three-byte WAV becomes a piece, so loadKit answers only
        // kick and snare.
        folder.newFile("notes.txt");
        Files.write(folder.newFile("broken.wav").toPath(), new byte[] {1, 2, 3});
        return folder.getRoot().getPath();
    }

    @Test
    public void openAudioAnswersLaterAndAudioInfoReportsRateAndSamples() throws Exception {
        // Before openAudio the info is an empty list.
        assertEquals(List.of(), call("audioInfo", null));
        AppStart.Answer opened = new AppStart.Answer();
        // Invoked on the engine directly, because AppStart.call would assert an answer that only
        // arrives after the main looper runs.
        activity.engine.invokeMethod("audio", "openAudio", 48000, opened);
        // Running the audio thread's queue does the opening, but the reply is posted back to the
        // main looper and is not yet delivered.
        shadowOf(activity.audioHandler.getLooper()).idle();
        assertFalse(opened.answered);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, opened.value);
        // This is the sample count before loading. The three readable files raise it by exactly 3,
        // and the rate comes back as a double.
        double loaded = (Double) ((List) call("audioInfo", null)).get(1);
        call("loadKit", kitFolder());
        assertEquals(List.of(48000.0, loaded + 3), call("audioInfo", null));
    }

    @Test
    public void loadKitAnswersPiecesAndPlayPicksLayerAndGain() throws Exception {
        // A 0 dB master makes the meter equal the layer peak times the velocity.
        call("configure", Map.of("masterDb", 0));
        assertEquals(List.of("kick", "snare"), call("loadKit", kitFolder()));
        assertNotNull(activity.kit);
        level();
        // Velocity 0.9 picks the loud layer, and peak about 1 × 0.9 gives 0.9. Velocity 0.3 picks
        // the 0.25 layer, and 0.25 × 0.3 gives 0.075.
        call("play", Map.of("piece", "snare", "vel", 0.9));
        assertEquals(0.9, level(), 0.001);
        call("play", Map.of("piece", "snare", "vel", 0.3));
        assertEquals(0.25 * 0.3, level(), 0.001);
    }

    @Test
    public void configureReachesTrackerLayoutKitAndMasterLevel() throws Exception {
        call("loadKit", kitFolder());
        // Integers arrive as numbers and are stored as doubles in the tracker and as floats on the
        // kit.
        call("configure", Map.of("threshold", 2, "minGain", 0.5, "gainCurve", 2, "layerCurve", 3, "hatChokeMs", 20, "masterDb", -6));
        SensorDrumTracker tracker = activity.sensorTracker;
        assertEquals(2.0, tracker.configValues.get("threshold"));
        // The tracker and the layout hold one and the same config map, so a configure reaches
        // both.
        assertSame(tracker.configValues, activity.drumLayout.config);
        HitHandler kit = activity.kit;
        assertArrayEquals(new float[] {0.5f, 2f, 3f, 20f}, new float[] {kit.minGain, kit.gainCurve, kit.layerCurve, kit.hatChokeMs}, 0f);
        level();
        call("play", Map.of("piece", "kick", "vel", 1));
        // -6 dB is 10^(-6/20) ≈ 0.501. The kick peaks at 0.5 and, at full velocity, the gain curve
        // gives 1, so the meter reads 0.5 × 0.501 ≈ 0.25.
        assertEquals(0.5 * 0.501, level(), 0.001);
        // Puts the master level back at 0 dB after the check.
        call("configure", Map.of("masterDb", 0));
    }

    @Test
    public void settersChangeWhatTheyName() {
        call("setDistance", 2);
        assertEquals(2.0, activity.drumLayout.distance, 0);
        // Geometry arrives as maps of piece, center c, normal n and radius r, and integer normal
        // components become floats.
        call("setGeometry", List.of(Map.of("piece", "tom", "c", List.of(0.1, 0.2, 0.3), "n", List.of(0, 1, 0), "r", 0.25)));
        DrumZone zone = (DrumZone) activity.drumLayout.zones.get(0);
        assertEquals("tom", zone.name);
        assertArrayEquals(new float[] {0.1f, 0.2f, 0.3f}, zone.center, 0f);
        assertArrayEquals(new float[] {0f, 1f, 0f}, zone.normal, 0f);
        assertEquals(0.25f, zone.radius, 0f);
        call("setHaptics", false);
        assertFalse(activity.sensorTracker.hapticsEnabled);
        call("setOpenHat", true);
        assertTrue(activity.sensorTracker.hihatOpen);
        // True because ALL_SENSORS gives the tracker every sensor it needs.
        assertEquals(true, call("available", null));
    }

    @Test
    public void kitCallsBeforeLoadKitBadConfigAndUnknownMethodsFail() {
        // The kit is a Kotlin lateinit property, so play before loadKit throws straight through
        // the call, naming the property in the message.
        UninitializedPropertyAccessException noKit = assertThrows(UninitializedPropertyAccessException.class,
            () -> call("play", Map.of("piece", "snare", "vel", 1.0)));
        assertTrue(noKit.getMessage().contains("kit"));
        Map before = activity.sensorTracker.configValues;
        // A non-numeric value makes configure throw ClassCastException, and the tracker keeps the
        // very same config map object.
        assertThrows(ClassCastException.class, () -> call("configure", Map.of("threshold", 2, "lever", "far")));
        assertSame(before, activity.sensorTracker.configValues);
        // An unknown method answers not-implemented instead of throwing.
        assertTrue(AppStart.call(activity, "tune", null).notImplemented);
    }
}
