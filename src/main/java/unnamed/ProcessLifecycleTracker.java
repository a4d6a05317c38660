/*
 * One lifecycle for the whole process, from the counts of started and resumed activities. ON_PAUSE
 * is sent 700 ms after the last resumed activity pauses, unless one resumes first, so that a
 * configuration change sends nothing; ON_STOP follows once no activity is started.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public final class ProcessLifecycleTracker {
    private static final String REPORT_TAG = "androidx.lifecycle.LifecycleDispatcher.report_fragment_tag";

    // The tracker of the running process, set by init.
    public static ProcessLifecycleTracker instance;

    public int startedCount;
    public int resumedCount;
    // Both start true: before any activity, the process counts as paused and stopped.
    public boolean stopEnabled = true;
    public boolean stopDispatched = true;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final LifecycleRegistry registry = new LifecycleRegistry();
    public final PostActivityCallbacks dispatcher = new PostActivityCallbacks(this);
    public final Runnable delayedPauseRunnable = () -> {
        if (resumedCount == 0) {
            stopEnabled = true;
            registry.handleEvent(LifecycleEvent.ON_PAUSE);
        }
        if (startedCount == 0 && stopEnabled) {
            registry.handleEvent(LifecycleEvent.ON_STOP);
            stopDispatched = true;
        }
    };

    public final void dispatchResumed() {
        resumedCount++;
        if (resumedCount == 1) {
            if (stopEnabled) {
                registry.handleEvent(LifecycleEvent.ON_RESUME);
                stopEnabled = false;
            } else {
                handler.removeCallbacks(delayedPauseRunnable);
            }
        }
    }

    public static void init(Context context) {
        ProcessLifecycleTracker tracker = new ProcessLifecycleTracker();
        instance = tracker;
        tracker.registry.handleEvent(LifecycleEvent.ON_CREATE);
        Application application = (Application) context.getApplicationContext();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // Registered first, so the fragment is there when LifecycleDispatchCallbacks looks for it.
            application.registerActivityLifecycleCallbacks(new ActivityLifecycleAdapter() {
                @Override
                public void onActivityCreated(Activity activity, Bundle bundle) {
                    FragmentManager manager = activity.getFragmentManager();
                    if (manager.findFragmentByTag(REPORT_TAG) == null) {
                        manager.beginTransaction().add(new LifecycleReportFragment(), REPORT_TAG).commit();
                        manager.executePendingTransactions();
                    }
                }
            });
        }
        application.registerActivityLifecycleCallbacks(new LifecycleDispatchCallbacks(tracker));
    }
}
