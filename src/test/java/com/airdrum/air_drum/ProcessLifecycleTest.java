/*
 * Checks the process lifecycle events that ProcessLifecycleTracker records as MainActivity moves
 * through its states, advancing time on the main looper. A pause reaches the registry only after
 * 700 ms of looper time, and a resume inside that delay cancels it. Stop and start arrive at once.
 */
package com.airdrum.air_drum;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.LifecycleEvent;
import unnamed.LifecycleRegistry;
import unnamed.ProcessLifecycleTracker;

@RunWith(RobolectricTestRunner.class)
public class ProcessLifecycleTest {
    private static void idleFor(long millis) {
        // Advances the main looper's clock and runs whatever falls due within that span.
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    @Test
    public void pauseIsDelayedThenStopAndStartFollow() throws Exception {
        ActivityController<MainActivity> controller = AppStart.launch(AppStart.ALL_SENSORS);
        LifecycleRegistry registry = ProcessLifecycleTracker.instance.registry;
        assertEquals(LifecycleEvent.ON_RESUME, registry.event);

        controller.pause();
        // At 699 ms the pause is still pending, and the next millisecond releases it.
        idleFor(699);
        assertEquals(LifecycleEvent.ON_RESUME, registry.event);
        idleFor(1);
        assertEquals(LifecycleEvent.ON_PAUSE, registry.event);

        controller.stop();
        assertEquals(LifecycleEvent.ON_STOP, registry.event);

        controller.start();
        assertEquals(LifecycleEvent.ON_START, registry.event);
    }

    @Test
    public void resumeWithinDelaySendsNoPause() throws Exception {
        ActivityController<MainActivity> controller = AppStart.launch(AppStart.ALL_SENSORS);
        LifecycleRegistry registry = ProcessLifecycleTracker.instance.registry;

        controller.pause();
        idleFor(300);
        // Resuming at 300 ms, before the 700 ms delay ends, leaves no pause to fire.
        controller.resume();
        idleFor(1000);

        assertEquals(LifecycleEvent.ON_RESUME, registry.event);
    }
}
