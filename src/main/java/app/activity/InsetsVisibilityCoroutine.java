/*
 * A two-parameter suspend lambda that, each time it runs, reads the view's root window insets once
 * and sends one boolean into the producer's channel. invoke builds a fresh copy through create,
 * which carries over the producer scope and view, then runs invokeSuspend on it, so every call
 * starts at label 0. The label drives a small state machine: 0 means not yet started, and 1 means
 * the send has been made and may have suspended.
 */
package app.activity;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.channels.ProducerScope;

/**
 * Sends whether the root window insets report the soft keyboard (type mask 8) as visible. Null
 * root insets count as keyboard hidden.
 */
public final class InsetsVisibilityCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ProducerScope producerScope;
    public final View view;
    public int label;

    /**
     * The arity 2 given to the superclass matches the Function2 shape of invoke, which takes a
     * receiver and a continuation.
     */
    public InsetsVisibilityCoroutine(ProducerScope producerScope, View view, Continuation<? super InsetsVisibilityCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.producerScope = producerScope;
        this.view = view;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new InsetsVisibilityCoroutine(this.producerScope, this.view, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        return ((InsetsVisibilityCoroutine) (Object) create((CoroutineScope) receiver, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        if (this.label == 0) {
            ResultKt.throwOnFailure(result);
            // The label is set to 1 before sending so that, when send resumes this coroutine,
            // invokeSuspend takes the else branch instead of sending a second value.
            this.label = 1;
            WindowInsetsCompat rootInsets = ViewCompat.getRootWindowInsets(this.view);
            // send suspends while the channel is full; it then resumes this coroutine, label 1.
            if (this.producerScope.send(rootInsets != null && rootInsets.isVisible(8), this) == CoroutineSingletons.COROUTINE_SUSPENDED) {
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            }
        } else {
            // A send that ended in failure is rethrown here; otherwise the call completes with
            // Unit.
            ResultKt.throwOnFailure(result);
        }
        return Unit.INSTANCE;
    }
}
