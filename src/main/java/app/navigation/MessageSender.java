package app.navigation;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/** Takes a URL that a page asks the app to download, as a suspending call. */
public interface MessageSender extends Function2<String, Continuation<? super kotlin.Unit>, Object> {
}
