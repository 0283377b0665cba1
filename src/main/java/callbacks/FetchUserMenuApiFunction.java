package callbacks;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * The user menu's suspending look-up of the activity that the menu pops up over (a Kotlin
 * {@code suspend () -> AppCompatActivity} seen from Java).
 */
public interface FetchUserMenuApiFunction extends Function1<Continuation<? super AppCompatActivity>, Object> {
}
