package app.dependencies;

import aa.g_2;
import app.content.ContentSession;
import app.content.ExternalBrowserOpenCoroutine;
import app.kotlin.Unit;
import functions.Function1;
import runtime.FunctionReferenceImpl;
import runtime.Intrinsics;

/**
 * The receiver must be a ContentSession, or the cast throws. Each non-null string is handed to a
 * new ExternalBrowserOpenCoroutine on that session's scope.
 */
public final class ScriptCallbackFunction extends FunctionReferenceImpl implements Function1<String, Unit> {
    public ScriptCallbackFunction(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }

    @Override
    public final Unit invoke(String str) {
        Intrinsics.checkNotNullParameter(str, "p0");
        ContentSession contentSession = (ContentSession) this.receiver;
        g_2.h(contentSession.scope, null, null, new ExternalBrowserOpenCoroutine(contentSession, str, null), 3);
        return Unit.INSTANCE;
    }
}
