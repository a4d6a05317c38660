/*
 * Opens the audio output at the activity's sample rate on the audio thread, and answers whether
 * it opened on the main thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.airdrum.air_drum.MainActivity;
import com.airdrum.air_drum.NativeAudio;

public final class OpenAudioTask implements Runnable {
    public final int kind;
    public final MainActivity activity;
    public final MethodResult result;

    public OpenAudioTask(int kind, MainActivity activity, MethodResult result) {
        this.kind = kind;
        this.activity = activity;
        this.result = result;
    }

    @Override
    public final void run() {
        boolean opened = NativeAudio.INSTANCE.open(activity.sampleRate);
        new Handler(Looper.getMainLooper()).post(() -> result.success(opened));
    }
}
