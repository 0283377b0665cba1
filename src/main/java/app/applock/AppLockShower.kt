/*
 * Shows the obscure-screen dialog over a host activity, waits 500 ms, then acts on the current
 * lock state by dismissing the dialog, letting the lock UI handle it, or showing its authorities
 * and launching the locked-state display.
 */
package app.applock

import androidx.appcompat.app.AppCompatActivity
import app.applock.AppLockRepository.AppLockState
import app.applock.AppLockUi.AppLockFailure
import app.dialogs.ObscureScreenDialogFragment
import app.dialogs.SplashDismissAction
import app.host.HostActivity
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AppLockShower(
    private val appLock: AppLockUi,
    private val activity: AppCompatActivity,
    private val timeoutState: AppLockFailure
) {

    suspend operator fun invoke() {
        // Suspends until the collector holding the continuation is given the dialog.
        val fragment: ObscureScreenDialogFragment = suspendCoroutine { continuation ->
            val callback = WeakFragmentCollector(appLock, continuation)
            // Holding the companion's lock keeps find-or-create and show together, so concurrent
            // callers don't add a second dialog.
            synchronized(ObscureScreenDialogFragment.Companion) {
                val dialog = ObscureScreenDialogFragment.Companion.findInstance(activity as HostActivity) ?: ObscureScreenDialogFragment()
                // An already added dialog goes to the collector at once; a new one reaches it
                // through its attach callback after being shown.
                if (!dialog.isAdded) {
                    val fragmentManager = activity.supportFragmentManager
                    @Suppress("UNCHECKED_CAST")
                    dialog.attachCallback = SplashDismissAction(callback, dialog) as () -> Unit
                    dialog.show(fragmentManager, "obscure_screen_dialog")
                } else {
                    callback(dialog)
                }
            }
        }

        // Short pause after the obscure screen has been shown.
        delay(500L)

        // Check the lock state again now that the screen is showing
        val lockState = appLock.repository.lockSettings.value

        // The state is read after the pause, so an unlock in the meantime just dismisses the
        // dialog.
        if (lockState !is AppLockState.Locked) {
            fragment.dismiss()
        } else if (appLock.handleLocked(activity, fragment, lockState)) {
            return
        } else {
            appLock.showAuthorities(lockState.authorities)

            synchronized(appLock) {
                appLock.scope.launch(context = Dispatchers.Main) {
                    showLockedState(activity, appLock, lockState, timeoutState)
                }
            }
        }
    }
}
