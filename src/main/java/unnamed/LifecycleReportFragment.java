/*
 * Below API 29, added to each activity to report its start and resume to the process tracker's
 * dispatcher, which LifecycleDispatchCallbacks sets when the activity is created.
 */
package unnamed;

import android.app.Fragment;

public final class LifecycleReportFragment extends Fragment {
    public PostActivityCallbacks dispatcher;

    @Override
    public void onStart() {
        super.onStart();
        dispatcher.onActivityPostStarted(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        dispatcher.onActivityPostResumed(getActivity());
    }
}
