package app.dialogs

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import app.bridge.ActivityResultHandler
import app.bridge.BridgeRegistry
import app.bridge.JavaScriptBridge
import app.bridge.JavaScriptCallbackPayload
import app.host.HostActivity
import com.morganstanleysample.app.R
import kotlinx.coroutines.MainScope
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The choice dialog a page opens: a tap answers the page's callback with the row chosen. */
@RunWith(RobolectricTestRunner::class)
class ChoiceDialogFragmentTest {
    class Host : HostActivity()

    @Test
    fun tapAnswersThePageWithTheChosenRowAndDismissForgetsTheBridge() {
        val sent = mutableListOf<JavaScriptCallbackPayload>()
        BridgeRegistry.bridges["page-1"] = object : JavaScriptBridge {
            override val coroutineScope = MainScope()
            override fun dispatchPayload(payload: JavaScriptCallbackPayload) { sent += payload }
            override fun startActivityForHandler(intent: Intent, handler: ActivityResultHandler?, requestCode: Int) {}
        }
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        val dialog = ChoiceDialogFragment()
        dialog.arguments = Bundle().apply {
            putStringArray("e", arrayOf("Red", "Green", "Blue"))
            putString("title", "Colour")
            putString("javaScriptWebBridgeRegistryId", "page-1")
            putInt("statusCallback", 7)
        }
        dialog.show(host.supportFragmentManager, "choice")
        shadowOf(Looper.getMainLooper()).idle()

        val list = (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<ListView>(R.id.dlg_choices)!!
        shadowOf(list).performItemClick(2)

        assertEquals(7, sent.single().callbackId)
        assertEquals(2, sent.single().result!!.getInt("button"))
        dialog.dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(BridgeRegistry.bridges.containsKey("page-1"))
    }
}
