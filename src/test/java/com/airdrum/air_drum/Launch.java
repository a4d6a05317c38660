package com.airdrum.air_drum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starts the app as Android's launcher does, then asks the "audio" channel whether motion tracking is available. */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() throws Exception {
        MainActivity activity = AppStart.launch(AppStart.ALL_SENSORS).get();
        System.out.println("available: " + AppStart.call(activity, "available", null).value);
    }
}
