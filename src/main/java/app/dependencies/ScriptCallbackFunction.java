/*
 * A function reference whose receiver is a ContentSession. For each string it gets, it launches
 * ExternalBrowserOpenCoroutine with that string on the session's scope and returns without
 * waiting.
 */
package app.dependencies;

import app.content.ContentSession;
import app.content.ExternalBrowserOpenCoroutine;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ScriptCallbackFunction extends FunctionReferenceImpl implements Function1 {
    public ScriptCallbackFunction(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object p0) {
        return invoke((String) p0);
    }

    public final Unit invoke(String str) {
        // A null string throws before anything is launched.
        Intrinsics.checkNotNullParameter(str, "p0");
        ContentSession contentSession = (ContentSession) this.receiver;
        // The coroutine runs in the session's scope, so its lifetime follows that scope rather
        // than the caller's.
        BuildersKt.launch(contentSession.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ExternalBrowserOpenCoroutine(contentSession, str, null));
        return Unit.INSTANCE;
    }
}
