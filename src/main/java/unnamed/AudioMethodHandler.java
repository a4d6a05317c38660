/*
 * Dispatches named calls from a method channel to the drum app's audio and sensor state. Each case
 * reads call.arguments or named arguments and then either writes fields on the activity, its drum
 * layout, the kit or the sensor tracker, or calls NativeAudio. Most cases answer result once,
 * right away. loadKit and openAudio instead post a task to activity.audioHandler and hand it the
 * result object. A name with no case leaves the switch and gets result.notImplemented().
 */
package unnamed;

import android.os.Handler;

import com.airdrum.air_drum.MainActivity;
import com.airdrum.air_drum.NativeAudio;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class AudioMethodHandler implements MethodCallHandler {
    public final SensorDrumTracker tracker;
    public final MainActivity activity;

    public AudioMethodHandler(SensorDrumTracker tracker, MainActivity activity) {
        this.tracker = tracker;
        this.activity = activity;
    }

    @Override
    public final void onMethodCall(MethodCall call, MethodResult result) {
        String method = call.method;
        switch (method) {
            case "setDistance":
                {
                    DrumLayout layout = activity.drumLayout;
                    // The argument must be a Number, and any numeric type is widened to double, so
                    // an integer 2 becomes 2.0.
                    layout.distance = ((Number) call.arguments).doubleValue();
                    result.success(null);
                    return;
                }
            case "configure":
                {
                    Map map = (Map) call.arguments;
                    // Every value in the incoming map must be a Number and is stored as a Double,
                    // which is what lets the later (Double) casts succeed; a non-numeric value
                    // throws ClassCastException before any state changes.
                    LinkedHashMap config = new LinkedHashMap<>(MapsKt.mapCapacity(map.size()));
                    for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                        config.put(entry.getKey(), ((Number) entry.getValue()).doubleValue());
                    }
                    // The same config map instance goes to the sensor tracker, when one exists,
                    // and to the drum layout, so both read identical values.
                    SensorDrumTracker sensorTracker = activity.sensorTracker;
                    if (sensorTracker != null) {
                        sensorTracker.configValues = config;
                    }
                    DrumLayout layout = activity.drumLayout;
                    layout.config = config;
                    // Each kit setting is applied only when its key is present, and the previous
                    // value stays otherwise. A present key while the kit is still uninitialized
                    // throws through Intrinsics.throwUninitializedPropertyAccessException.
                    Double minGain = (Double) config.get("minGain");
                    if (minGain != null) {
                        HitHandler kit = activity.kit;
                        if (kit == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("kit");
                            throw null;
                        }
                        kit.minGain = (float) minGain.doubleValue();
                    }
                    Double gainCurve = (Double) config.get("gainCurve");
                    if (gainCurve != null) {
                        HitHandler kit = activity.kit;
                        if (kit == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("kit");
                            throw null;
                        }
                        kit.gainCurve = (float) gainCurve.doubleValue();
                    }
                    Double layerCurve = (Double) config.get("layerCurve");
                    if (layerCurve != null) {
                        HitHandler kit = activity.kit;
                        if (kit == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("kit");
                            throw null;
                        }
                        kit.layerCurve = (float) layerCurve.doubleValue();
                    }
                    Double hatChokeMs = (Double) config.get("hatChokeMs");
                    if (hatChokeMs != null) {
                        HitHandler kit = activity.kit;
                        if (kit == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("kit");
                            throw null;
                        }
                        kit.hatChokeMs = (float) hatChokeMs.doubleValue();
                    }
                    Double masterDb = (Double) config.get("masterDb");
                    // For example masterDb -6 gives 10^(-0.3), about 0.50, and 0 gives 1.0;
                    // without the key the master level is left untouched.
                    if (masterDb != null) {
                        // decibels to linear gain
                        NativeAudio.INSTANCE.setMaster((float) Math.pow(10.0, masterDb.doubleValue() / 20.0));
                    }
                    result.success(null);
                    return;
                }
            case "available":
                // Reports true only when the tracker found all three sensors.
                result.success(tracker._gyroscope != null && tracker._rotationVectorSensor != null && tracker._accelerometer != null);
                return;
            case "setHaptics":
                {
                    Object enabled = call.arguments;
                    // Arguments must be a non-null Boolean.
                    Objects.requireNonNull(enabled);
                    tracker.hapticsEnabled = (Boolean) enabled;
                    result.success(null);
                    return;
                }
            case "resetPosition":
                {
                    Handler handler = tracker._motionHandler;
                    // The reset runs later on the motion handler. Without a handler nothing is
                    // reset, yet success is still returned right away.
                    if (handler != null) {
                        handler.post(new ResetPositionTask(3, tracker));
                    }
                    result.success(null);
                    return;
                }
            case "setGeometry":
                {
                    // Arguments are a list of zone maps. Each needs a non-null "piece" string,
                    // float arrays under "c" and "n" read by MainActivity.readFloats, and a
                    // numeric "r". The built list replaces layout.zones as a whole, so zones not
                    // sent are dropped.
                    Iterable zones = (List) call.arguments;
                    DrumLayout layout = activity.drumLayout;
                    ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(zones, 10));
                    for (Map zone : (Iterable<Map>) zones) {
                        Object piece = zone.get("piece");
                        Objects.requireNonNull(piece);
                        String name = (String) piece;
                        float[] center = MainActivity.readFloats(zone, "c");
                        float[] normal = MainActivity.readFloats(zone, "n");
                        float radius = ((Number) zone.get("r")).floatValue();
                        list.add(new DrumZone(name, center, normal, radius));
                    }
                    layout.zones = list;
                    result.success(null);
                    return;
                }
            case "play":
                {
                    HitHandler kit = activity.kit;
                    // Playing requires the kit to be initialized.
                    if (kit == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("kit");
                        throw null;
                    }
                    Object piece = call.argument("piece");
                    Objects.requireNonNull(piece);
                    String name = (String) piece;
                    Object vel = call.argument("vel");
                    // "vel" must be present and numeric; a missing value fails on the cast to
                    // Number.
                    kit.play(name, (float) ((Number) vel).doubleValue());
                    result.success(null);
                    return;
                }
            case "meter":
                {
                    float[] levels = NativeAudio.INSTANCE.meter();
                    ArrayList list = new ArrayList<>(levels.length);
                    // Each float level is boxed as a Double, so the channel receives a list of
                    // doubles.
                    for (int i = 0; i < levels.length; i++) {
                        list.add(Double.valueOf(levels[i]));
                    }
                    result.success(list);
                    return;
                }
            case "audioInfo":
                {
                    double[] info = NativeAudio.INSTANCE.info();
                    int length = info.length;
                    List list;
                    // An empty info array maps to the shared empty list and a single value to a
                    // one-element list; longer arrays are copied element by element.
                    if (length != 0) {
                        if (length != 1) {
                            ArrayList values = new ArrayList<>(info.length);
                            list = values;
                            for (int i = 0; i < info.length; i++) {
                                values.add(Double.valueOf(info[i]));
                            }
                        } else {
                            list = CollectionsKt.listOf(info[0]);
                        }
                    } else {
                        list = CollectionsKt.emptyList();
                    }
                    result.success(list);
                    return;
                }
            case "loadKit":
                {
                    Object dir = call.arguments;
                    Objects.requireNonNull(dir);
                    // The result is not answered here; it travels with the LoadKitTask posted to
                    // the audio handler.
                    activity.audioHandler.post(new LoadKitTask(activity, (String) dir, result));
                    return;
                }
            case "openAudio":
                {
                    // sampleRate is stored before the task is posted, so it is already set when
                    // OpenAudioTask runs. As with loadKit, the result goes to the task.
                    activity.sampleRate = ((Number) call.arguments).intValue();
                    activity.audioHandler.post(new OpenAudioTask(0, activity, result));
                    return;
                }
            case "setOpenHat":
                {
                    Object open = call.arguments;
                    // Arguments must be a non-null Boolean, which becomes the tracker's hi-hat
                    // open flag.
                    Objects.requireNonNull(open);
                    tracker.hihatOpen = (Boolean) open;
                    result.success(null);
                    return;
                }
            default:
                break;
        }
        result.notImplemented();
    }
}
