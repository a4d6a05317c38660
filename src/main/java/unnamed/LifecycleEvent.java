/*
 * The lifecycle events of the whole process.
 */
package unnamed;

public enum LifecycleEvent {
    ON_CREATE, ON_START, ON_RESUME, ON_PAUSE, ON_STOP
}
