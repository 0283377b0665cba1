package app.ui.support

import android.app.Activity
import android.content.Intent

/** Starts [intent] from this activity as [NativeLinkHelper.startActivityWithFlags] does. */
fun Activity.startActivityWithFlags(intent: Intent, requestCode: Int) =
    NativeLinkHelper.startActivityWithFlags(this, intent, requestCode)
