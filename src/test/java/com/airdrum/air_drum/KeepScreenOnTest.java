/*
 * Checks the keepScreenOn/set and keepScreenOn/get message channels, sending raw messages through
 * the activity's engine with arguments and replies wrapped in lists. A set with KeepScreenOnArgs
 * turns the window's keep-screen-on flag on or off, and get reports the stored value. A wrongly
 * typed argument yields a three-part error reply and leaves the flag clear.
 */
package com.airdrum.air_drum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.WindowManager;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.KeepScreenOnArgs;
import unnamed.KeepScreenOnResult;

@RunWith(RobolectricTestRunner.class)
public class KeepScreenOnTest {
    /**
     * Masked against the window flags to test only this bit.
     */
    private static final int FLAG = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;

    private static List<?> send(MainActivity activity, String channel, Object message) {
        AppStart.Answer answer = new AppStart.Answer();
        // The reply is expected synchronously: answered is asserted right after send, with no
        // looper idling.
        activity.engine.send(channel, message, answer);
        assertTrue(answer.answered);
        return (List<?>) answer.value;
    }

    private static boolean stored(MainActivity activity) {
        List<?> reply = send(activity, "keepScreenOn/get", null);
        assertEquals(1, reply.size());
        // A get reply is a one-element list holding the result object.
        return ((KeepScreenOnResult) reply.get(0)).keepScreenOn;
    }

    @Test
    public void setAppliesFlagToWindowAndGetReportsIt() throws Exception {
        MainActivity activity = AppStart.launch(AppStart.ALL_SENSORS).get();

        // A successful set replies with a list holding a single null.
        assertEquals(Arrays.asList((Object) null), send(activity, "keepScreenOn/set", List.of(new KeepScreenOnArgs(true))));
        assertEquals(FLAG, activity.getWindow().getAttributes().flags & FLAG);
        assertTrue(stored(activity));

        assertEquals(Arrays.asList((Object) null), send(activity, "keepScreenOn/set", List.of(new KeepScreenOnArgs(false))));
        assertEquals(0, activity.getWindow().getAttributes().flags & FLAG);
        assertFalse(stored(activity));
    }

    @Test
    public void setWithWrongArgumentRepliesErrorDetails() throws Exception {
        MainActivity activity = AppStart.launch(AppStart.ALL_SENSORS).get();

        List<?> reply = send(activity, "keepScreenOn/set", List.of("on"));

        // An error reply holds three strings: the exception's simple class name, its toString, and
        // details carrying the cause and stack trace.
        assertEquals(3, reply.size());
        assertEquals("ClassCastException", reply.get(0));
        assertTrue(((String) reply.get(1)).startsWith("java.lang.ClassCastException"));
        String details = (String) reply.get(2);
        assertTrue(details, details.startsWith("Cause: "));
        assertTrue(details, details.contains(", Stacktrace: "));
        assertEquals(0, activity.getWindow().getAttributes().flags & FLAG);
    }
}
