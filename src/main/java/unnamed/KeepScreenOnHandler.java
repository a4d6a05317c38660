/*
 * Handles two message-channel calls about keeping the screen on, chosen by mode. Mode 0 reads a
 * KeepScreenOnArgs from the first element of the message list, stores its flag in the host's
 * WindowState and applies it to the activity window. Any other mode answers with the stored flag.
 * Both reply with a one-element list on success, or with a three-element list of error details
 * when anything throws.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import java.util.List;
import java.util.Objects;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

public final class KeepScreenOnHandler implements MethodChannelHandler {
    public final int mode;
    public final ActivityWindowHost owner;

    public KeepScreenOnHandler(ActivityWindowHost owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void handleCall(Object message, MethodCall call) {
        switch (mode) {
            case 0:
                {
                    List reply;
                    try {
                        Object first = ((List) message).get(0);
                        Objects.requireNonNull(first);
                        KeepScreenOnArgs args = (KeepScreenOnArgs) first;
                        // The flag is saved before the window is touched, so with no activity or
                        // window it is still stored and later reads report it.
                        WindowState state = owner.state;
                        state.keepScreenOn = args.keepScreenOn;
                        Activity activity = state.activity;
                        if (activity != null) {
                            Window window = activity.getWindow();
                            if (window != null) {
                                if (state.keepScreenOn) {
                                    window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                                } else {
                                    window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                                }
                            }
                        }
                        // A successful set replies with a list holding a single null.
                        reply = CollectionsKt.listOf((Object) null);
                    } catch (Throwable error) {
                        // Error replies carry the exception's simple class name, its toString, and
                        // a line joining its cause and stack trace, e.g. ["IllegalStateException",
                        // "java.lang.IllegalStateException: ...", "Cause: null, Stacktrace: ..."].
                        String[] details = new String[3];
                        details[0] = error.getClass().getSimpleName();
                        details[1] = error.toString();
                        Throwable cause = error.getCause();
                        String stackTrace = Log.getStackTraceString(error);
                        details[2] = "Cause: " + cause + ", Stacktrace: " + stackTrace;
                        reply = ArraysKt.toList(details);
                    }
                    call.reply(reply);
                    return;
                }
            default:
                {
                    List reply;
                    try {
                        WindowState state = owner.state;
                        // Reads back whatever flag the last set call stored, whether or not a
                        // window was present then.
                        reply = CollectionsKt.listOf(new KeepScreenOnResult(state.keepScreenOn));
                    } catch (Throwable error) {
                        String[] details = new String[3];
                        details[0] = error.getClass().getSimpleName();
                        details[1] = error.toString();
                        Throwable cause = error.getCause();
                        String stackTrace = Log.getStackTraceString(error);
                        details[2] = "Cause: " + cause + ", Stacktrace: " + stackTrace;
                        reply = ArraysKt.toList(details);
                    }
                    call.reply(reply);
                    return;
                }
        }
    }
}
