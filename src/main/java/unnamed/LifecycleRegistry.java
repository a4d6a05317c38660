/*
 * Keeps the process's current lifecycle event.
 */
package unnamed;

public final class LifecycleRegistry {
    public volatile LifecycleEvent event;

    public final void handleEvent(LifecycleEvent event) {
        this.event = event;
    }
}
