/*
 * The loaded kit: each piece's sample ids, one a velocity layer, softest first. A hit's velocity
 * picks the layer and the gain; a closed hi-hat hit first chokes the open hi-hat.
 */
package unnamed;

import com.airdrum.air_drum.NativeAudio;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class HitHandler {
    public final Map pieces;
    public float minGain = 0.0f;
    public float gainCurve = 1.0f;
    public float layerCurve = 1.0f;
    public float hatChokeMs = 0.0f;

    public HitHandler(Map pieces) {
        this.pieces = pieces;
    }

    public final void play(String piece, float vel) {
        int[] layers = (int[]) pieces.get(piece);
        if (layers == null || layers.length == 0) {
            return;
        }
        float gain = minGain + (1.0f - minGain) * (float) Math.pow(vel, gainCurve);
        int layer = Math.min(layers.length - 1, (int) (Math.pow(vel, layerCurve) * layers.length));
        if (Intrinsics.areEqual(piece, "hihat")) {
            int[] open = (int[]) pieces.get("hihatOpen");
            if (open != null) {
                for (int sample : open) {
                    NativeAudio.INSTANCE.stop(sample, hatChokeMs);
                }
            }
        }
        NativeAudio.INSTANCE.play(layers[layer], gain);
    }
}
