package app.navigation;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Opens a URL that a page hands to the app, such as one for the device's browser. */
public interface UrlOpener extends Function1<String, Unit> {
}
