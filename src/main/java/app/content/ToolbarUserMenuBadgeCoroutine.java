/*
 * Picks a badge state from a flag and an incoming badge. invoke copies both into a fresh instance,
 * and invokeSuspend returns the choice without suspending.
 */
package app.content;

import app.bottomnav.BadgeState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

@DebugMetadata(c = "welbemex.tordelor.content.Modo4ContentInitializer$toolbarUserMenuBadgeConfiguration$2", f = "Modo4ContentInitializer.kt", l = {}, m = "invokeSuspend")
public final class ToolbarUserMenuBadgeCoroutine extends SuspendLambda implements Function3<Boolean, BadgeState, Continuation<? super BadgeState>, Object> {
    public boolean useDefaultBadge;
    public BadgeState badge;

    public ToolbarUserMenuBadgeCoroutine(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure($result);
        boolean useDefault = this.useDefaultBadge;
        BadgeState externalBadge = this.badge;
        // A true flag gives BadgeState.Hidden whatever badge arrives. A false flag passes the
        // incoming badge through unchanged, even when it is null. A null flag throws when invoke
        // unboxes it.
        return useDefault ? BadgeState.Hidden.INSTANCE : externalBadge;
    }

    @Override
    public final Object invoke(Boolean bool, BadgeState badgeState, Continuation<? super BadgeState> continuation) {
        boolean z = bool;
        ToolbarUserMenuBadgeCoroutine toolbarUserMenuBadgeCoroutine = new ToolbarUserMenuBadgeCoroutine(3, continuation);
        toolbarUserMenuBadgeCoroutine.useDefaultBadge = z;
        toolbarUserMenuBadgeCoroutine.badge = badgeState;
        return toolbarUserMenuBadgeCoroutine.invokeSuspend(Unit.INSTANCE);
    }
}
