/*
 * Runs after each activity resumes or starts. A resume is passed to the owner's dispatchResumed.
 * The first start after a dispatched stop sends ON_START and clears stopDispatched, pairing with
 * LifecycleDispatchCallbacks.onActivityStopped.
 */
package unnamed;

import android.app.Activity;

public final class PostActivityCallbacks extends ActivityLifecycleAdapter {

  @Override
  public void onActivityPostResumed(final Activity activity) {
    activity.getClass();
    this.owner.dispatchResumed();
  }

  @Override
  public void onActivityPostStarted(final Activity activity) {
    activity.getClass();
    ProcessLifecycleTracker processLifecycleOwner = this.owner;
    int i = processLifecycleOwner.startedCount + 1;
    processLifecycleOwner.startedCount = i;
    if (i == 1 && processLifecycleOwner.stopDispatched) {
      processLifecycleOwner.registry.handleEvent(LifecycleEvent.ON_START);
      processLifecycleOwner.stopDispatched = false;
    }
  }

  final ProcessLifecycleTracker owner;

  public PostActivityCallbacks(ProcessLifecycleTracker owner) {
    this.owner = owner;
  }
}
