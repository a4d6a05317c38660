/*
 * Coroutine body that writes one value into the shared preferences selected by options. Kinds 0
 * and 1 store a string unchanged. Kind 2 encodes a list with helper.listEncoder, puts a fixed
 * prefix in front and stores the whole as a string. invoke builds a fresh copy through create with
 * the given completion and runs it at once. The body never suspends, so it returns Unit after a
 * single step.
 */
package unnamed;

import io.flutter.plugins.sharedpreferences.SharedPreferencesPigeonOptions;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class PutStringCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int kind;
    public final PrefsHelper helper;
    public final SharedPreferencesPigeonOptions options;
    public final String key;
    public final Object value;

    /**
     * Used for kinds 0 and 1, where value is the string to store.
     */
    public PutStringCoroutine(PrefsHelper helper, SharedPreferencesPigeonOptions options, String key, String value, Continuation continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.helper = helper;
        this.options = options;
        this.key = key;
        this.value = value;
    }

    /**
     * Used for kind 2 only, where value holds the list to encode.
     */
    public PutStringCoroutine(PrefsHelper helper, List list, SharedPreferencesPigeonOptions options, String key, Continuation continuation) {
        super(2, continuation);
        this.kind = 2;
        this.helper = helper;
        this.value = list;
        this.options = options;
        this.key = key;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        Scope coroutineScope = (Scope) scope;
        Continuation continuation = (Continuation) completion;
        switch (kind) {
            case 0:
                // Every kind does the same thing: it copies through create and then starts the
                // copy with Unit as its initial result.
                return ((PutStringCoroutine) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((PutStringCoroutine) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((PutStringCoroutine) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        switch (kind) {
            case 0:
                return new PutStringCoroutine(helper, options, key, (String) value, continuation, 0);
            case 1:
                return new PutStringCoroutine(helper, options, key, (String) value, continuation, 1);
            default:
                return new PutStringCoroutine(helper, (List) value, options, key, continuation);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (kind) {
            case 0:
                // Rethrows when the resumed result holds a failure, before anything is written.
                ResultKt.throwOnFailure(result);
                // apply() updates the in-memory preferences at once and writes to storage in the
                // background, so this returns without waiting for the disk.
                PrefsHelper.getPreferences(helper, options).edit().putString(key, (String) value).apply();
                return Unit.INSTANCE;
            case 1:
                ResultKt.throwOnFailure(result);
                PrefsHelper.getPreferences(helper, options).edit().putString(key, (String) value).apply();
                return Unit.INSTANCE;
            default:
                {
                    ResultKt.throwOnFailure(result);
                    // The stored text is the fixed prefix followed directly by the encoder's
                    // output for the list.
                    String encoded = "VGhpcyBpcyB0aGUgcHJlZml4IGZvciBhIGxpc3Qu".concat(helper.listEncoder.encode((List) value));
                    PrefsHelper.getPreferences(helper, options).edit().putString(key, encoded).apply();
                    return Unit.INSTANCE;
                }
        }
    }
}
