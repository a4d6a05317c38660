/*
 * Stand-in for the app's native audio engine and the device's audio output (neither is part of
 * this project). It reads 16-bit PCM WAV files and keeps each one's peak; instead of sounding, a
 * played sample raises the level that meter reports, until meter is read or the sample stopped.
 */
package com.airdrum.air_drum;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class NativeAudio {
    public static final NativeAudio INSTANCE = new NativeAudio();

    private final List<Float> peaks = new ArrayList<>();
    private final Map<Integer, Float> sounding = new HashMap<>();
    private int sampleRate;
    private float master = 1.0f;

    public synchronized boolean open(int sampleRate) {
        if (sampleRate <= 0) {
            return false;
        }
        this.sampleRate = sampleRate;
        return true;
    }

    /**
     * The new sample's id, or -1 when the file is unreadable or not 16-bit PCM.
     */
    public synchronized int load(String path) {
        try {
            ByteBuffer wav = ByteBuffer.wrap(Files.readAllBytes(Paths.get(path))).order(ByteOrder.LITTLE_ENDIAN);
            if (wav.getInt(0) != 0x46464952 || wav.getInt(8) != 0x45564157) { // "RIFF", "WAVE"
                return -1;
            }
            int bits = 0;
            for (int chunk = 12; chunk + 8 <= wav.limit(); chunk += 8 + ((wav.getInt(chunk + 4) + 1) & ~1)) {
                int id = wav.getInt(chunk);
                if (id == 0x20746d66) { // "fmt ": format 1 is PCM
                    bits = (wav.getShort(chunk + 8) == 1) ? wav.getShort(chunk + 22) : 0;
                } else if (id == 0x61746164 && bits == 16) { // "data"
                    int end = Math.min(wav.limit(), chunk + 8 + wav.getInt(chunk + 4));
                    float peak = 0.0f;
                    for (int i = chunk + 8; i + 1 < end; i += 2) {
                        peak = Math.max(peak, Math.abs(wav.getShort(i)) / 32768.0f);
                    }
                    peaks.add(peak);
                    return peaks.size() - 1;
                }
            }
        } catch (Exception e) {
        }
        return -1;
    }

    public synchronized void play(int sample, float gain) {
        sounding.merge(sample, peaks.get(sample) * gain * master, Math::max);
    }

    public synchronized void stop(int sample, float fadeMs) {
        sounding.remove(sample);
    }

    public synchronized void setMaster(float gain) {
        master = gain;
    }

    /**
     * The loudest level played since the last call, or 0.
     */
    public synchronized float[] meter() {
        float level = 0.0f;
        for (float value : sounding.values()) {
            level = Math.max(level, value);
        }
        sounding.clear();
        return new float[] {level};
    }

    /**
     * Empty until opened, then the sample rate and the number of samples loaded.
     */
    public synchronized double[] info() {
        return (sampleRate == 0) ? new double[0] : new double[] {sampleRate, peaks.size()};
    }
}
