/*
 * Settings and marker tokens for a segmented semaphore. The spin limit and segment size are read
 * from the kotlinx.coroutines.semaphore system properties, with defaults of 100 and 16, and four
 * named tokens mark slot states.
 */
package unnamed;

public abstract class SemaphoreConstants {
  public static final int MAX_SPIN_CYCLES = SystemProps.readIntProperty("kotlinx.coroutines.semaphore.maxSpinCycles", 100, 12);
  public static final SemaphoreToken PERMIT = new SemaphoreToken("PERMIT", 3);
  public static final SemaphoreToken TAKEN = new SemaphoreToken("TAKEN", 3);
  public static final SemaphoreToken BROKEN = new SemaphoreToken("BROKEN", 3);
  public static final SemaphoreToken CANCELLED = new SemaphoreToken("CANCELLED", 3);
  public static final int SEGMENT_SIZE = SystemProps.readIntProperty("kotlinx.coroutines.semaphore.segmentSize", 16, 12);
}
