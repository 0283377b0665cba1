/*
 * A function reference that builds a new ContentStack on the receiver's coroutine scope. Its
 * NavigationIndexResolver is made from the flag, ContentResolverLambda and an AccountProvider for
 * the receiver.
 */
package app.dependencies;

import app.content.stack.ContentStack;
import app.navigation.NavigationIndexResolver;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ScriptPayloadFactory extends FunctionReferenceImpl implements Function2 {
    public ScriptPayloadFactory(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        return invoke((Boolean) p0, (String) p1);
    }

    public final ContentStack invoke(Boolean bool, String str) {
        EntryPointDependenciesImpl entryPointDependenciesImpl = (EntryPointDependenciesImpl) this.receiver;
        // A null flag throws NullPointerException when unboxed. The string is not checked here and
        // is passed on as is.
        return new ContentStack(entryPointDependenciesImpl.coroutineScope, new NavigationIndexResolver(bool.booleanValue(), ContentResolverLambda.INSTANCE, new AccountProvider(entryPointDependenciesImpl)), str);
    }
}
