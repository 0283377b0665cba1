package app.bridge

import android.content.Intent

/** Gets the result of an activity that a bridge command started. */
fun interface ActivityResultHandler {
    fun handleResult(data: Intent?, resultCode: Int)
}
