/*
 * Coroutine body that, when its boolean argument is true, writes a new random UUID under
 * session_id in the app's SharedPreferences, where DeviceInformation.Factory later reads it.
 * invoke copies the lambda with the flag stored in Z$0 and runs invokeSuspend straight away. With
 * no suspension point, it finishes synchronously and returns Unit.
 */
package analytics;

import android.content.SharedPreferences;

import java.util.UUID;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import session.SessionTracker;

@DebugMetadata(c = "welbemex.tordelor.logging.SessionIdManager$1", f = "SessionIdManager.kt", l = {}, m = "invokeSuspend")
public final class SessionIdManager extends SuspendLambda implements Function2<Object, Object, Object> {
    public boolean Z$0;
    public final SessionTracker $sessionTracker;
    public final DeviceMetadataRepository $metadata;

    public SessionIdManager(SessionTracker sessionTracker, DeviceMetadataRepository deviceMetadataRepository, Continuation<? super SessionIdManager> continuation) {
        super(2, (Continuation) continuation);
        this.$sessionTracker = sessionTracker;
        this.$metadata = deviceMetadataRepository;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation2) {
        SessionIdManager sessionIdManager = new SessionIdManager(this.$sessionTracker, this.$metadata, (Continuation) continuation2);
        sessionIdManager.Z$0 = ((Boolean) obj).booleanValue();
        return (Continuation<Unit>) (Continuation) sessionIdManager;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The continuation may be null, as DeviceMetadataRepository.update passes it, because
        // nothing here suspends or resumes it.
        return ((SessionIdManager) (Object) create(((Boolean) obj).booleanValue(), (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the incoming result is a failure; the Unit passed by invoke goes through.
        ResultKt.throwOnFailure($result);
        // Stores a freshly generated session id when the flag is set.
        if (this.Z$0) {
            String uuid = UUID.randomUUID().toString();
            Intrinsics.checkNotNullExpressionValue(uuid, "toString(...)");
            SharedPreferences preferences = this.$metadata.preferences.sharedPreferences();
            SharedPreferences.Editor edit = preferences.edit();
            edit.putString("session_id", uuid);
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so a snapshot built right after sees the new id.
            edit.apply();
        }
        return Unit.INSTANCE;
    }
}
