/*
 * Process-wide activity callbacks that keep ProcessLifecycleTracker's counts and move its registry
 * into the stopped state. Each activity is given its own PostActivityCallbacks before it is
 * created, and those count starts and resumes. The callbacks here count pauses and stops. Below
 * API 29, the activity's report fragment is handed the owner's dispatcher instead.
 */
package unnamed;

import android.app.Activity;
import android.app.Fragment;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

public final class LifecycleDispatchCallbacks extends ActivityLifecycleAdapter {

  @Override
  public void onActivityPreCreated(final Activity activity, final Bundle bundle) {
    activity.getClass();
    ActivityLifecycleRegistrar.register(activity, new PostActivityCallbacks(this.owner));
  }

  @Override
  public void onActivityCreated(final Activity activity, final Bundle bundle) {
    activity.getClass();
    // Below API 29, the fragment with the report_fragment_tag tag must already be attached,
    // because it is cast and its dispatcher field is set directly.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
      Fragment fragment = activity.getFragmentManager()
          .findFragmentByTag("androidx.lifecycle.LifecycleDispatcher.report_fragment_tag");
      ((LifecycleReportFragment) fragment).dispatcher = this.owner.dispatcher;
    }
  }

  @Override
  public void onActivityPaused(final Activity activity) {
    activity.getClass();
    ProcessLifecycleTracker processLifecycleOwner = this.owner;
    int i = processLifecycleOwner.resumedCount - 1;
    processLifecycleOwner.resumedCount = i;
    // When the last resumed activity pauses, the pause is deferred by posting delayedPauseRunnable
    // 700 ms later.
    if (i == 0) {
      Handler handler = processLifecycleOwner.handler;
      handler.getClass();
      handler.postDelayed(processLifecycleOwner.delayedPauseRunnable, 700L);
    }
  }

  @Override
  public void onActivityStopped(final Activity activity) {
    activity.getClass();
    ProcessLifecycleTracker processLifecycleOwner = this.owner;
    int i = processLifecycleOwner.startedCount - 1;
    processLifecycleOwner.startedCount = i;
    // ON_STOP is sent once the last started activity stops, and only when stopEnabled is set.
    // stopDispatched records it so that a later start can send ON_START.
    if (i == 0 && processLifecycleOwner.stopEnabled) {
      processLifecycleOwner.registry.handleEvent(LifecycleEvent.ON_STOP);
      processLifecycleOwner.stopDispatched = true;
    }
  }

  final ProcessLifecycleTracker owner;

  public LifecycleDispatchCallbacks(ProcessLifecycleTracker owner) {
    this.owner = owner;
  }
}
