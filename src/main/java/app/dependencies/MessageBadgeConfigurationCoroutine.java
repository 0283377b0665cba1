/*
 * Combines a badge state with a show flag into the badge to display. When the flag is false the
 * result is BadgeState.Hidden; otherwise it is the given state unchanged. It is a three-argument
 * suspend lambda whose last argument is the continuation, and it never suspends.
 */
package app.dependencies;

import app.bottomnav.BadgeState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

@DebugMetadata(c = "welbemex.tordelor.dependencies.EntryPointDependenciesImpl$messageBadgeConfiguration$1", f = "EntryPointDependenciesImpl.kt", l = {}, m = "invokeSuspend")
public final class MessageBadgeConfigurationCoroutine extends SuspendLambda implements Function3<BadgeState, Boolean, Continuation<? super BadgeState>, Object> {
    // Inputs copied in by invoke before invokeSuspend reads them.
    public BadgeState badgeState;
    public boolean showBadge;

    public MessageBadgeConfigurationCoroutine(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object invoke(BadgeState badgeState, Boolean showBadge, Continuation<? super BadgeState> continuation) {
        // Unboxes the flag; a null Boolean would throw NullPointerException here.
        boolean show = showBadge;
        // Each call builds a fresh instance holding the two inputs and runs it at once, so
        // concurrent calls share no fields.
        MessageBadgeConfigurationCoroutine messageBadgeConfigurationCoroutine = new MessageBadgeConfigurationCoroutine(3, continuation);
        messageBadgeConfigurationCoroutine.badgeState = badgeState;
        messageBadgeConfigurationCoroutine.showBadge = show;
        return messageBadgeConfigurationCoroutine.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed value carries a failure; on this first and only run it is Unit.
        ResultKt.throwOnFailure(obj);
        BadgeState badgeState = this.badgeState;
        // e.g. (s, true) gives s, and (s, false) gives Hidden for any s.
        return !this.showBadge ? BadgeState.Hidden.INSTANCE : badgeState;
    }
}
