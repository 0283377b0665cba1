package plugins;

import app.activity.ModuleActivity2;

/**
 * Stand-in for an activity plug-in (outside code): a plug-in module's screen on the app's legacy
 * module screen, which answers its caller as such screens do: a menu tap or a search finishes it
 * with result 111 and the chosen URL, back with RESULT_CANCELED.
 */
public class SamplePluginActivity extends ModuleActivity2 {
}
