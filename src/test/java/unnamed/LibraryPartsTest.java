/*
 * Unit-tests standalone library types under Robolectric: the ArrayMap collection and its views,
 * value-equality classes, sidecar version parsing, an id resolver, a handler-posted task, and
 * suspend-call adapters and continuation frames built on Kotlin's Continuation. The coroutine
 * tests drive frames by hand with a Continuation that records or drops results. A resumed frame
 * stores its result, sets the sign bit of its label and calls back into its receiver. The sidecar
 * test changes a static version string and restores it to null afterwards.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import androidx.window.sidecar.SidecarProvider;
import java.util.*;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {

    /**
     * Puts alternating key and value arguments in order, so kv must have even length. An odd
     * length throws ArrayIndexOutOfBoundsException on the last key.
     */
    private static ArrayMap mapOf(Object... kv) {
        ArrayMap m = new ArrayMap();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    /**
     * Removes the first element the iterator yields, so a view's iterator removes from the map
     * itself.
     */
    private static void removeFirst(Iterator it) { it.next(); it.remove(); }

    @Test
    public void arrayMapPutGetRemoveAndViews() {
        ArrayMap m = mapOf("a", 1, "b", 2, "c", 3);
        // put answers the value it replaced, and remove answers the value it took out.
        assertEquals(1, m.put("a", 10));
        assertEquals(10, m.get("a"));
        assertEquals(2, m.remove("b"));
        assertNull(m.get("b"));
        assertEquals(2, m.size());
        assertEquals(new HashSet<>(List.of(new AbstractMap.SimpleEntry<>("a", 10), new AbstractMap.SimpleEntry<>("c", 3))), new HashSet<>(m.entrySet()));
        assertEquals(new HashSet<>(List.of("a", "c")), new HashSet<>(m.keySet()));
        // Values come in insertion order, with b's slot gone.
        assertEquals(List.of(10, 3), new ArrayList<>(m.values()));
        // The views are fetched once, then checked after a put to show they are live and returned
        // as the same objects.
        Set entries = m.entrySet(), keys = m.keySet();
        Collection values = m.values();
        m.put("d", 4);
        assertTrue(keys.contains("d") && values.contains(4) && entries.size() == 3);
        assertSame(entries, m.entrySet());
        assertSame(keys, m.keySet());
        assertSame(values, m.values());
        // Entries, keys and values each remove their first element in turn: a, then c, then d,
        // leaving the map empty.
        removeFirst(m.entrySet().iterator());
        assertFalse(m.containsKey("a"));
        removeFirst(m.keySet().iterator());
        assertFalse(m.containsKey("c"));
        removeFirst(m.values().iterator());
        assertTrue(m.isEmpty());
    }

    @Test
    public void arrayMapPutAllWithAndWithoutGrowing() {
        ArrayMap m = mapOf("a", 1, "b", 2, "c", 3); // room for 4
        m.putAll(Map.of("d", 4));
        // Three more entries exceed the four slots. The duplicate a keeps its first position and
        // takes the value 7.
        m.putAll(new LinkedHashMap<Object, Object>(mapOf("e", 5, "f", 6, "a", 7)));
        assertEquals(6, m.size());
        assertEquals(List.of("a", "b", "c", "d", "e", "f"), new ArrayList<>(m.keySet()));
        assertEquals(List.of(7, 2, 3, 4, 5, 6), new ArrayList<>(m.values()));
    }

    @Test
    public void windowLayoutInfoAndStringKeyEquality() {
        WindowLayoutInfo info = new WindowLayoutInfo(List.of("a", "b"));
        // Equality and hash follow the list's contents, not its type.
        assertEquals(info, new WindowLayoutInfo(new ArrayList<>(List.of("a", "b"))));
        assertEquals(info.hashCode(), new WindowLayoutInfo(List.of("a", "b")).hashCode());
        assertNotEquals(info, new WindowLayoutInfo(List.of("a")));
        assertEquals("WindowLayoutInfo{ DisplayFeatures[a, b] }", info.toString());
        // StringKey compares by string content and hashes as the string does.
        assertEquals(new StringKey("k"), new StringKey(new String("k")));
        assertEquals("k".hashCode(), new StringKey("k").hashCode());
        assertNotEquals(new StringKey("k"), new StringKey("j"));
    }

    @Test
    public void sidecarVersionAndInterface() {
        try {
            // The version string splits into major 1, minor 2, patch 3 and description x. An empty
            // string yields null.
            SidecarProvider.apiVersion = "1.2.3-x";
            SidecarVersion v = SidecarUtils.getSidecarVersion();
            assertEquals(List.of(1, 2, 3, "x"), List.of(v.major, v.minor, v.patch, v.description));
            SidecarProvider.apiVersion = "";
            assertNull(SidecarUtils.getSidecarVersion());
        } finally {
            // The static is reset to null so no other test sees a version.
            SidecarProvider.apiVersion = null;
        }
        Application app = RuntimeEnvironment.getApplication();
        // The interface keeps the application, not the wrapper passed in.
        assertSame(app, SidecarUtils.getSidecarInterface(new ContextWrapper(app)).context);
    }

    @Test
    public void idResolverIds() {
        IdResolver r = IdResolver.INSTANCE;
        GroupKey known = new GroupKey(), fresh1 = new GroupKey(), fresh2 = new GroupKey();
        // A node's own nonzero id wins over its key's id 9.
        assertEquals(5L, r.idOfNode(new Node(5L, new KeyObject(9L, new GroupKey()))));
        // With id 0, the key object's id 7 is used and remembered for its group key.
        assertEquals(7L, r.idOfNode(new Node(0L, new KeyObject(7L, known))));
        assertEquals(7L, r.idOfKey((Object) known));
        // Unknown keys get negative ids counting down, with fresh2 one below fresh1. Later lookups
        // return the same ids, including through a KeyObject whose id is 0.
        long a = r.idOfNode(new Node(0L, new KeyObject(0L, fresh1)));
        long b = r.idOfKey((Object) fresh2);
        assertTrue(a < 0);
        assertEquals(a - 1, b);
        assertEquals(a, r.idOfKey(new KeyObject(0L, fresh1)));
        assertEquals(b, r.idOfKey((Object) fresh2));
    }

    @Test
    public void deferredTaskPostsResultOrNull() {
        List<Object> got = new ArrayList<>();
        DeferredTask task = new DeferredTask();
        task.target = got::add;
        task.handler = new Handler(Looper.getMainLooper());
        task.callable = () -> "v";
        // run posts the result instead of delivering it, so nothing arrives until the main looper
        // runs.
        task.run();
        assertTrue(got.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        // A throwing callable delivers null instead of an exception.
        task.callable = () -> { throw new Exception("x"); };
        task.run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("v", null), got);
    }

    private static Continuation<Object> completion(List<Object> results) {
        return new Continuation<Object>() {
            @Override public CoroutineContext getContext() { return EmptyCoroutineContext.INSTANCE; }
            @Override public void resumeWith(Object result) { results.add(result); }
        };
    }
    /**
     * Its list is never read, so results passed here are dropped.
     */
    private static final Continuation<Object> COMPLETION_SINK = completion(new ArrayList<>());

    @Test
    public void emitReferencePassesThrough() {
        Object[] seen = new Object[2];
        ValueCollector c = (value, cont) -> { seen[0] = value; seen[1] = cont; return "answer"; };
        // EMIT calls the collector with the value and continuation, and returns its answer
        // unchanged.
        assertEquals("answer", EmitFunctionReference.EMIT.invoke(c, "v", COMPLETION_SINK));
        assertArrayEquals(new Object[] {"v", COMPLETION_SINK}, seen);
    }

    @Test
    public void suspendAdapterKinds() {
        List<Object> got = new ArrayList<>();
        // Kind 0 hands the value to the consumer and returns Unit.
        assertSame(Unit.INSTANCE, new SuspendAdapter(0, (BlockingConsumer) got::add).invoke("v", COMPLETION_SINK));
        assertEquals(List.of("v"), got);
        AudioSyncSession session = new AudioSyncSession(got::add);
        session.queue.addAll(List.of("q1", "q2"));
        SuspendAdapter drain = new SuspendAdapter(1, session);
        // While the flow holds a Pending, draining leaves both queued items in place.
        session.flow.value = new Pending();
        assertSame(Unit.INSTANCE, drain.invoke(Unit.INSTANCE, COMPLETION_SINK));
        assertEquals(2, session.queue.size());
        session.flow.value = null;
        // With the flow empty, kind 1 passes the queue to the session's consumer in order and
        // empties it.
        assertSame(Unit.INSTANCE, drain.invoke(Unit.INSTANCE, COMPLETION_SINK));
        assertEquals(List.of("v", "q1", "q2"), got);
        assertTrue(session.queue.isEmpty());
        ValueHolder holder = new ValueHolder();
        SuspendAdapter store = new SuspendAdapter(2, holder);
        try {
            // Kind 2 stores the value, then throws SuspendSignal naming this adapter as its owner.
            store.invoke("w", COMPLETION_SINK);
            fail("no SuspendSignal");
        } catch (SuspendSignal s) {
            assertSame(store, s.owner);
        }
        assertEquals("w", holder.value);
    }

    @Test
    public void suspendingCallContinuationReentersReceiver() {
        List<Object> done = new ArrayList<>();
        Object[] seen = new Object[3];
        SuspendFunction receiver = (value, cont) -> { seen[0] = value; seen[1] = cont; seen[2] = "called"; return "r"; };
        SuspendingCallContinuation frame = new SuspendingCallContinuation(receiver, completion(done));
        // Resuming stores x and sets the label's sign bit. It then calls the receiver with a null
        // value and the frame as continuation, and passes the receiver's r to the completion.
        frame.resumeWith("x");
        assertArrayEquals(new Object[] {null, frame, "called"}, seen);
        assertEquals("x", frame.result);
        assertEquals(Integer.MIN_VALUE, frame.resultLabel & Integer.MIN_VALUE);
        assertEquals(List.of("r"), done);
    }

    @Test
    public void semaphoreDefaults() {
        // With neither property set, the constants take their defaults of 100 and 16.
        System.clearProperty("kotlinx.coroutines.semaphore.maxSpinCycles");
        System.clearProperty("kotlinx.coroutines.semaphore.segmentSize");
        assertEquals(100, SemaphoreConstants.MAX_SPIN_CYCLES);
        assertEquals(16, SemaphoreConstants.SEGMENT_SIZE);
    }
}
