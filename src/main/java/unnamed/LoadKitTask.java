/*
 * Loads every .wav file of a folder on the audio thread. A file's piece is its name up to the
 * first '_' or '.', so "snare_2.wav" is a layer of "snare", and layers follow the names' order.
 * The new kit replaces the activity's, and the sorted piece names go to result on the main thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.airdrum.air_drum.MainActivity;
import com.airdrum.air_drum.NativeAudio;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.TreeMap;

public final class LoadKitTask implements Runnable {
    public final MainActivity activity;
    public final String dir;
    public final MethodResult result;

    public LoadKitTask(MainActivity activity, String dir, MethodResult result) {
        this.activity = activity;
        this.dir = dir;
        this.result = result;
    }

    @Override
    public final void run() {
        TreeMap<String, int[]> pieces = new TreeMap<>();
        File[] files = new File(dir).listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                String name = file.getName();
                if (!name.endsWith(".wav")) {
                    continue;
                }
                int sample = NativeAudio.INSTANCE.load(file.getPath());
                if (sample == -1) {
                    continue;
                }
                String piece = name.split("[_.]", 2)[0];
                int[] layers = pieces.getOrDefault(piece, new int[0]);
                layers = Arrays.copyOf(layers, layers.length + 1);
                layers[layers.length - 1] = sample;
                pieces.put(piece, layers);
            }
        }
        activity.kit = new HitHandler(pieces);
        ArrayList names = new ArrayList<>(pieces.keySet());
        new Handler(Looper.getMainLooper()).post(() -> result.success(names));
    }
}
