/*
 * Checks PrefsHelper writes and two continuation frames against the platform's SharedPreferences
 * in the Robolectric application. Writes go to the file named in the options, or to the default
 * FlutterSharedPreferences file when that name is null. The frames are resumed by hand with a
 * Completion that keeps the last result.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import io.flutter.plugins.sharedpreferences.SharedPreferencesApiRegistrar;
import io.flutter.plugins.sharedpreferences.SharedPreferencesAsyncApiRegistrar;
import io.flutter.plugins.sharedpreferences.SharedPreferencesPigeonOptions;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharedPreferencesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Records the last result handed to resumeWith, so a test can read what a frame completed
     * with.
     */
    private static final class Completion implements Continuation<Object> {
        Object result;

        @Override public CoroutineContext getContext() { return EmptyCoroutineContext.INSTANCE; }

        @Override public void resumeWith(Object result) { this.result = result; }
    }

    private SharedPreferences prefs(String name) {
        return app.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Test
    public void writesStringsAndEncodedListsToTheNamedFile() {
        PrefsHelper helper = new PrefsHelper(app);
        SharedPreferencesPigeonOptions named = new SharedPreferencesPigeonOptions("custom");
        List<String> list = List.of("kick", "snare");

        helper.setString("name", "air", named);
        // A null name selects the default file, and an encoded list is stored as given.
        helper.setEncodedStringList("encoded", "abc", new SharedPreferencesPigeonOptions(null));
        helper.setStringList("list", list, named);

        assertEquals("air", prefs("custom").getString("name", null));
        assertEquals("abc", prefs("FlutterSharedPreferences").getString("encoded", null));
        // A plain list is stored as a fixed prefix followed by ListEncoder's encoding of the list.
        assertEquals("VGhpcyBpcyB0aGUgcHJlZml4IGZvciBhIGxpc3Qu" + new ListEncoder().encode(list),
                prefs("custom").getString("list", null));
    }

    @Test
    public void resumedGetKeysFrameHandsStoredKeysToCompletion() {
        // commit writes synchronously, so the frame sees both keys.
        prefs("keys").edit().putString("a", "1").putInt("b", 2).commit();
        Completion completion = new Completion();
        GetKeysContinuation frame = new GetKeysContinuation(new SharedPreferencesAsyncApiRegistrar(prefs("keys")), completion);

        frame.resumeWith("resumed");

        // Key order from the preferences is not fixed, so the list is sorted before comparing.
        assertEquals(List.of("a", "b"), ((List<?>) completion.result).stream().sorted().toList());
        assertEquals("resumed", frame.result);
        // A resumed frame keeps its argument as result and sets the sign bit of its label.
        assertNotEquals(0, frame.resultLabel & Integer.MIN_VALUE);
    }

    @Test
    public void removeFrameReentersRemoveAndReturnsItsAnswer() {
        SharedPreferences prefs = prefs("remove");
        // A value is stored under the null key, which the frame's re-entered remove is shown to
        // delete.
        prefs.edit().putString(null, "gone").commit();
        assertTrue(prefs.contains(null));
        RemoveContinuation frame = new RemoveContinuation(new SharedPreferencesApiRegistrar(prefs), new Completion());

        Object answer = frame.invokeSuspend("resumed");

        // The remove answers Boolean.TRUE, and the frame returns it as is.
        assertSame(Boolean.TRUE, answer);
        assertFalse(prefs.contains(null));
        assertEquals("resumed", frame.result);
        assertNotEquals(0, frame.label & Integer.MIN_VALUE);
    }
}
