package app.content;

import androidx.appcompat.app.AppCompatActivity;
import app.dependencies.ActivityFunctionRefAlt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;

public final class ContentSession {

    public final Function1<Continuation<? super AppCompatActivity>, Object> loadFunction;

    public final CoroutineScope scope;

    /**
     * Only the scope is null-checked. loadFunction is stored as given and, as a suspend function,
     * produces an AppCompatActivity.
     */
    public ContentSession(CoroutineScope coroutineScope, Function1<Continuation<? super AppCompatActivity>, Object> loadFunction) {
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        this.scope = coroutineScope;
        this.loadFunction = loadFunction;
    }

    /** Opens the URL in the device's browser from the current activity; returns at once. */
    public final void open(String url) {
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ExternalBrowserOpenCoroutine(this, url, null));
    }
}
