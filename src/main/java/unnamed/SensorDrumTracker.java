/*
 * Turns gyroscope, accelerometer and rotation-vector events into drum hits and pose updates. All
 * three sensors deliver to one motion-thread handler. The rotation vector keeps rotationMatrix
 * current, and the other two streams wait until it has arrived once. Accelerometer samples
 * integrate into velocity and position. Gyroscope samples combine a world-frame rate with
 * velocity[2] into downSpeed and drive a swing state machine, which picks a drum piece from the
 * yaw captured at swing start. Hit and pose maps go to the main thread through PostHitRunnable.
 * Tuning comes from configValues and layout.config, with the _kDefault constants as fallbacks.
 */
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.os.VibratorManager;

import com.airdrum.air_drum.MainActivity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

/**
 * IMU-based air-drum tracker built on Android's native sensor stack
 * (high-rate gyro + accelerometer integration + rotation vector fusion).
 * A strike is detected from the downward swing speed and mapped to the
 * nearest drum zone by the yaw captured at the start of the swing.
 */
public final class SensorDrumTracker implements SensorEventListener {
  private static final double _kDefaultBodyY = -0.15;
  private static final double _kDefaultRadiusScale = 0.95;
  private static final double _kDefaultYawOffset = 0.0;
  private static final double _kDefaultHandSpeedGain = 1.0;
  private static final double _kDefaultLever = 0.45;
  private static final double _kDefaultThreshold = 1.6;
  private static final double _kDefaultReleaseRatio = 0.6;
  private static final double _kDefaultRefractoryMs = 70.0;
  private static final double _kDefaultStopWindowMs = 150.0;
  private static final double _kDefaultMaxSwingMs = 600.0;
  private static final double _kDefaultStillAccel = 0.6;
  private static final double _kDefaultStillGyro = 0.5;
  private static final double _kDefaultStillMs = 60.0;
  private static final double _kDefaultVelLeakSec = 0.5;
  private static final double _kDefaultPosLeakSec = 2.5;
  private static final double _kDefaultHandLimit = 0.5;
  private static final double _kDefaultVelRange = 2.0;

  public final DrumLayout layout;
  public final AudioKit hitListener;
  public final EventSink eventSink;

  public final SensorManager _sensorManager;
  public final Sensor _gyroscope;
  public final Sensor _accelerometer;
  public final Sensor _rotationVectorSensor;

  public final Vibrator _vibrator;
  public final Handler _mainHandler = new Handler(Looper.getMainLooper());

  // Tuning values, looked up by key.
  public volatile Map configValues = MapsKt.emptyMap();
  /**
   * hapticsEnabled and hihatOpen are volatile so that writes from another thread are seen by the
   * motion thread at the next hit.
   */
  public volatile boolean hapticsEnabled = true;
  public volatile boolean hihatOpen;
  /**
   * Both stay null until start() succeeds, and a non-null _motionThread is what stops start() from
   * registering the listeners twice.
   */
  public HandlerThread _motionThread;
  public Handler _motionHandler;

  // Identity until the first rotation-vector sample arrives.
  public final float[] rotationMatrix = {1.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 1.0f};
  /**
   * Holds the latest gyroscope sample rotated into the world frame. The accelerometer branch reads
   * it back as the rotation-rate magnitude for its stillness test.
   */
  public final float[] worldGyro = new float[3];
  /**
   * The accelerometer branch integrates this in world axes. velocity[2] also feeds downSpeed, and
   * a hit zeroes it and scales x and y by 0.3 so the finished stroke does not carry into the next
   * one.
   */
  public final float[] velocity = new float[3];
  public final float[] position = new float[3];
  /**
   * Starts at standard gravity and moves toward the measured magnitude only while the device is
   * held still.
   */
  public float gravity = SensorManager.GRAVITY_EARTH;
  public boolean rotationReady = false;
  public long lastAccelNanos = 0L;
  public long stillStartNanos = 0L;

  /**
   * sampleRateHz is the number of gyroscope events counted in the last window of at least one
   * second, and pose events report it as "hz".
   */
  public int sampleCount = 0;
  public long sampleWindowStartNanos = 0L;
  public int sampleRateHz = 0;

  /**
   * lastHitNanos starts the refractory period and is written only when a hit fires, not when a
   * swing is dropped.
   */
  public boolean swinging = false;
  public float swingPeak = 0.0f;
  public long peakNanos = 0L;
  public long swingStartNanos = 0L;
  public long lastHitNanos = 0L;
  public long lastPoseNanos = 0L;
  public float downSpeed = 0.0f;
  public double lastYaw = 0.0;

  public SensorDrumTracker(MainActivity context, DrumLayout layout, AudioKit hitListener, EventSink eventSink) {
    this.layout = layout;
    this.hitListener = hitListener;
    this.eventSink = eventSink;
    _sensorManager = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
    _gyroscope = _sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
    _accelerometer = _sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    Sensor rotation = _sensorManager.getDefaultSensor(Sensor.TYPE_GAME_ROTATION_VECTOR);
    // The game rotation vector is preferred and the plain rotation vector is the fallback. Any of
    // the three sensors may be null, and then start() does nothing.
    _rotationVectorSensor = (rotation != null) ? rotation : _sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
    // On API 31 and later the vibrator comes from VibratorManager, and on earlier versions from
    // the legacy service. _vibrator is null when neither gives one, and hits then skip haptics.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      Object vm = context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE);
      VibratorManager vmgr = (vm instanceof VibratorManager) ? (VibratorManager)vm : null;
      _vibrator = (vmgr != null) ? vmgr.getDefaultVibrator() : null;
    } else {
      Object vib = context.getSystemService(Context.VIBRATOR_SERVICE);
      _vibrator = (vib instanceof Vibrator) ? (Vibrator)vib : null;
    }
  }

  /**
   * Any non-zero "reversed" value flips the sign applied to the rotation-matrix entries: 1.0 gives
   * -1, and an absent key gives +1.
   */
  public final float getDirectionSign() {
    Double v = (Double)configValues.get("reversed");
    return ((v != null) ? v.doubleValue() : 0.0) != 0.0 ? -1.0f : 1.0f;
  }

  public final float getConfigValue(String key, double fallback) {
    Double v = (Double)configValues.get(key);
    return (float)((v != null) ? v.doubleValue() : fallback);
  }

  /**
   * Runs once, and only when all three sensors exist. All listeners share one high-priority
   * handler thread, so onSensorChanged never runs concurrently with itself.
   */
  public final void start() {
    if ((_motionThread == null) && (_gyroscope != null) && (_rotationVectorSensor != null) && (_accelerometer != null)) {
      HandlerThread thread = new HandlerThread("motion", Process.THREAD_PRIORITY_URGENT_DISPLAY);
      thread.start();
      _motionThread = thread;
      Handler handler = new Handler(thread.getLooper());
      _motionHandler = handler;
      _sensorManager.registerListener(this, _gyroscope, SensorManager.SENSOR_DELAY_FASTEST, handler);
      _sensorManager.registerListener(this, _accelerometer, SensorManager.SENSOR_DELAY_FASTEST, handler);
      _sensorManager.registerListener(this, _rotationVectorSensor, SensorManager.SENSOR_DELAY_FASTEST, handler);
    }
  }

  public final HashMap buildEventMap(String type) {
    float dir = getDirectionSign();
    // Entries 1, 4 and 7 form the matrix's second column, the world components of the device y
    // axis. yaw is that axis's heading in the horizontal plane and pitch its elevation, so the
    // identity matrix gives 0 for both.
    float yAxisX = dir * rotationMatrix[1];
    float yAxisY = getDirectionSign() * rotationMatrix[4];
    float yAxisZ = getDirectionSign() * rotationMatrix[7];
    double yaw = Math.toDegrees(Math.atan2(-yAxisX, yAxisY));
    // Clamping keeps asin from returning NaN when float rounding pushes the value just past ±1.
    double pitch = Math.toDegrees(Math.asin(RangesKt.coerceIn(yAxisZ, -1.0f, 1.0f)));
    Pair[] pairs = {
      new Pair("type", type),
      new Pair("yaw", yaw),
      new Pair("pitch", pitch),
      new Pair("px", (double)position[0]),
      new Pair("py", (double)position[1]),
      new Pair("pz", (double)position[2])
    };
    // Callers add more keys after this returns: piece, vel, peak and lagMs for hits, or down and
    // hz for poses.
    HashMap map = new HashMap(MapsKt.mapCapacity(pairs.length));
    for (Pair pair : pairs) {
      map.put(pair.getFirst(), pair.getSecond());
    }
    return map;
  }

  @Override
  public final void onAccuracyChanged(Sensor sensor, int accuracy) { }

  @Override
  public final void onSensorChanged(SensorEvent event) {
    switch (event.sensor.getType()) {
      case Sensor.TYPE_GAME_ROTATION_VECTOR: case Sensor.TYPE_ROTATION_VECTOR: {
        SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values);
        rotationReady = true;
        break;
      }
      case Sensor.TYPE_GYROSCOPE: {
        long now = event.timestamp;
        sampleCount++;
        // The window closes on the first event at least 1,000,000,000 ns after its start, so at
        // 400 events per second sampleRateHz reads about 400.
        if (now - sampleWindowStartNanos >= 1000000000L) {
          sampleRateHz = sampleCount;
          sampleCount = 0;
          sampleWindowStartNanos = now;
        }
        // The rate count runs before this check, so it keeps counting even while orientation is
        // not yet available.
        if (!rotationReady) return;
        // Rotate the gyro rates into the world frame.
        worldGyro[0] = rotationMatrix[0] * event.values[0] + rotationMatrix[1] * event.values[1] + rotationMatrix[2] * event.values[2];
        worldGyro[1] = rotationMatrix[3] * event.values[0] + rotationMatrix[4] * event.values[1] + rotationMatrix[5] * event.values[2];
        worldGyro[2] = rotationMatrix[6] * event.values[0] + rotationMatrix[7] * event.values[1] + rotationMatrix[8] * event.values[2];
        float yAxisX = getDirectionSign() * rotationMatrix[1];
        float yAxisY = getDirectionSign() * rotationMatrix[4];
        // angularVel weights the world x and y rates by the horizontal components of the device y
        // axis. Scaling it by lever, adding handZ and negating gives downSpeed. For example,
        // angularVel -3 with the default lever 0.45 and handZ 0 gives 1.35, which is below the
        // default threshold of 1.6.
        float angularVel = (worldGyro[0] * yAxisY) - (worldGyro[1] * yAxisX);
        float lever = getConfigValue("lever", _kDefaultLever);
        float handZ = velocity[2] * getConfigValue("handSpeedGain", _kDefaultHandSpeedGain);
        downSpeed = -((angularVel * lever) + handZ);
        float threshold = getConfigValue("threshold", _kDefaultThreshold);
        if (!swinging) {
          // A swing starts when downSpeed exceeds the threshold and more than refractoryMs has
          // passed since the last hit; the default 70 ms becomes 70,000,000 ns.
          if ((downSpeed > threshold) && (now - lastHitNanos) > ((long)(getConfigValue("refractoryMs", _kDefaultRefractoryMs) * 1000000.0f))) {
            swinging = true;
            swingPeak = downSpeed;
            peakNanos = now;
            swingStartNanos = now;
            // The yaw is frozen here, at swing start, and later chooses the drum piece, so turning
            // during the stroke does not change the zone.
            lastYaw = Math.toDegrees(Math.atan2(-((double)(getDirectionSign() * rotationMatrix[1])), (double)(getDirectionSign() * rotationMatrix[4])));
          }
        } else {
          if (downSpeed > swingPeak) {
            swingPeak = downSpeed;
            peakNanos = now;
          }
          // A release comes when speed drops below releaseRatio times the peak. With the default
          // 0.6 and a peak of 4.0, the swing releases once downSpeed falls under 2.4.
          if (downSpeed < (swingPeak * getConfigValue("releaseRatio", _kDefaultReleaseRatio))) {
            swinging = false;
            float stopWindow = getConfigValue("stopWindowMs", _kDefaultStopWindowMs);
            // Only count a hit when the release follows the peak closely enough.
            if ((stopWindow <= 0.0f) || ((now - peakNanos) < ((long)(stopWindow * 1000000.0f)))) {
              lastHitNanos = now;
              float velRange = getConfigValue("velRange", _kDefaultVelRange) * threshold;
              // Velocity rises linearly from the threshold across velRange times the threshold.
              // With the defaults, the range is 3.2 above a threshold of 1.6, so a peak of 3.2
              // gives 0.5 and any peak from 4.8 up gives 1.0. A zero range gives full velocity.
              float vel = (float)((velRange != 0.0f) ? RangesKt.coerceIn((swingPeak - threshold) / velRange, 0.0f, 1.0f) : 1.0f);
              // Project the swing yaw onto the drum layout and pick the nearest zone.
              Double yawOffset = (Double)layout.config.get("yawOffset");
              double yawRad = Math.toRadians(((yawOffset != null) ? yawOffset.doubleValue() : _kDefaultYawOffset) + lastYaw);
              // When yawOffset and lastYaw are both 0, the point lies at localX 0 and localZ reach
              // + bodyY. For example, a reach of 0.5 with the default bodyY of -0.15 gives 0.35.
              double localX = -Math.sin(yawRad) * layout.distance;
              Double bodyYValue = (Double)layout.config.get("bodyY");
              double bodyY = (bodyYValue != null) ? bodyYValue.doubleValue() : _kDefaultBodyY;
              double localZ = Math.cos(yawRad) * layout.distance + bodyY;
              Double radiusScaleValue = (Double)layout.config.get("radiusScale");
              double radiusScale = (radiusScaleValue != null) ? radiusScaleValue.doubleValue() : _kDefaultRadiusScale;
              double bestDist = Double.MAX_VALUE;
              String id = "snare";
              for (DrumZone p : (List<DrumZone>)layout.zones) {
                double dx = localX - p.center[0];
                double dz = localZ - p.center[1];
                // Distance is measured to each piece's scaled edge rather than its centre, so a
                // larger piece can win over one with a nearer centre. If layout.zones is empty,
                // the id stays "snare".
                double dist = Math.sqrt((dx * dx) + (dz * dz)) - (p.radius * radiusScale);
                if (dist < bestDist) {
                  bestDist = dist;
                  id = p.name;
                }
              }
              // While the hihatOpen flag is set, a hihat hit is sent as "hihatOpen".
              if (Intrinsics.areEqual(id, "hihat") && hihatOpen) id = "hihatOpen";
              hitListener.trigger(id, vel);
              if (hapticsEnabled && _vibrator != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                  _vibrator.vibrate(VibrationEffect.createPredefined(VibrationEffect.EFFECT_CLICK));
                } else {
                  _vibrator.vibrate(VibrationEffect.createOneShot(10L, VibrationEffect.DEFAULT_AMPLITUDE));
                }
              }
              final HashMap ev = buildEventMap("hit");
              ev.put("piece", id);
              ev.put("vel", (double)vel);
              ev.put("peak", (double)swingPeak);
              // lagMs is the time from the sensor event's timestamp to now on the elapsed-realtime
              // clock, in milliseconds.
              ev.put("lagMs", (double)(SystemClock.elapsedRealtimeNanos() - now) / 1000000.0);
              velocity[2] = 0.0f;
              velocity[0] *= 0.3f;
              velocity[1] *= 0.3f;
              // The hit map goes to the front of the main queue, ahead of pending pose maps. Pose
              // updates below use the ordinary queue and are throttled to one per 16 ms.
              _mainHandler.postAtFrontOfQueue(new PostHitRunnable(this, ev, 1));
            }
          } else if ((now - swingStartNanos) > ((long)(getConfigValue("maxSwingMs", _kDefaultMaxSwingMs) * 1000000.0f))) {
            swinging = false;
          }
        }
        if ((now - lastPoseNanos) > 16000000L) {
          lastPoseNanos = now;
          final HashMap pose = buildEventMap("pose");
          pose.put("down", (double)downSpeed);
          pose.put("hz", sampleRateHz);
          _mainHandler.post(new PostHitRunnable(this, pose, 0));
        }
        break;
      }
      case Sensor.TYPE_ACCELEROMETER: {
        if (!rotationReady) return;
        long now = event.timestamp;
        // dt is 0 for the first sample and is clamped to at most 0.02 s, so a gap in delivery
        // cannot integrate one large step.
        float dt = (lastAccelNanos != 0L) ? RangesKt.coerceIn((float)(now - lastAccelNanos) / 1000000000.0f, 0.0f, 0.02f) : 0.0f;
        lastAccelNanos = now;
        float wx = rotationMatrix[0] * event.values[0] + rotationMatrix[1] * event.values[1] + rotationMatrix[2] * event.values[2];
        float wy = rotationMatrix[3] * event.values[0] + rotationMatrix[4] * event.values[1] + rotationMatrix[5] * event.values[2];
        // Subtracting gravity from the world z axis leaves linear acceleration for accelMag.
        // gyroMag instead uses the gyro values stored in worldGyro.
        float wz = (rotationMatrix[6] * event.values[0] + rotationMatrix[7] * event.values[1] + rotationMatrix[8] * event.values[2]) - gravity;
        float accelMag = (float)Math.sqrt((wx * wx) + (wy * wy) + (wz * wz));
        float worldX = worldGyro[0];
        float worldY = worldGyro[1];
        float worldZ = worldGyro[2];
        float gyroMag = (float)Math.sqrt((worldX * worldX) + (worldY * worldY) + (worldZ * worldZ));
        // While the device is held still, reset the velocity and refine the gravity estimate.
        if ((accelMag < getConfigValue("stillAccel", _kDefaultStillAccel)) && (gyroMag < getConfigValue("stillGyro", _kDefaultStillGyro))) {
          if (stillStartNanos == 0L) {
            stillStartNanos = now;
          }
          // Stillness must hold continuously for stillMs, because any moving sample resets
          // stillStartNanos to 0.
          if ((now - stillStartNanos) > ((long)(getConfigValue("stillMs", _kDefaultStillMs) * 1000000.0f))) {
            Arrays.fill(velocity, 0.0f);
            float impliedGravity = (float)Math.sqrt((event.values[0] * event.values[0]) + (event.values[1] * event.values[1]) + (event.values[2] * event.values[2]));
            // Gravity closes 2% of the gap on each still sample. For example, starting from
            // 9.80665 with a measured 9.90, it rises by about 0.0019.
            gravity += 0.02f * (impliedGravity - gravity);
          }
        } else {
          stillStartNanos = 0L;
        }
        float velLeakSec = getConfigValue("velLeakSec", _kDefaultVelLeakSec);
        float posLeakSec = getConfigValue("posLeakSec", _kDefaultPosLeakSec);
        float leak;
        // Each leak is a linear per-sample decay factor. With dt 0.01 s, the default velLeakSec of
        // 0.5 gives 0.98 and the default posLeakSec of 2.5 gives 0.996. A time of 0 or less
        // disables that leak, and a dt longer than the time clamps the factor to 0.
        if (velLeakSec > 0.0f) {
          leak = 1.0f - (dt / velLeakSec);
          if (leak < 0.0f) leak = 0.0f;
        } else {
          leak = 1.0f;
        }
        float posLeak;
        if (posLeakSec > 0.0f) {
          posLeak = 1.0f - (dt / posLeakSec);
          if (posLeak < 0.0f) posLeak = 0.0f;
        } else {
          posLeak = 1.0f;
        }
        velocity[0] = (velocity[0] + (wx * dt)) * leak;
        velocity[1] = (velocity[1] + (wy * dt)) * leak;
        velocity[2] = (velocity[2] + (wz * dt)) * leak;
        for (int i = 0; i < 3; i++) position[i] = (position[i] + (velocity[i] * dt)) * posLeak;
        // Position is clamped on each axis to ±handLimit (default 0.5), and a limit of 0 or less
        // disables the clamp.
        float limit = getConfigValue("handLimit", _kDefaultHandLimit);
        if (limit > 0.0f) {
          for (int i = 0; i < 3; i++) position[i] = RangesKt.coerceIn(position[i], -limit, limit);
        }
        break;
      }
    }
  }
}
