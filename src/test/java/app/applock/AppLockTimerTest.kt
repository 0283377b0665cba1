package app.applock

import android.app.Application
import android.os.Looper
import app.activity.ActivityLifecycleMonitor
import app.applock.AppLockRepository.AppLockAuthorityConfig
import app.host.HostActivity
import app.login.AppConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/**
 * The app lock's timeout rule as the container joins it (AppLockTimer over the repository and the
 * activity monitor): a return to the app within the timeout cancels the pending lock. The lock
 * after the timeout, the cover and each outcome of the challenge run from the app's start in
 * AppLockFromStartTest.
 */
@RunWith(RobolectricTestRunner::class)
class AppLockTimerTest {
    class Host : HostActivity()

    private val app: Application = RuntimeEnvironment.getApplication()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private lateinit var repository: DefaultAppLockRepository
    private lateinit var host: ActivityController<Host>

    @Before
    fun setUp() {
        AppConfig.init(app)
        repository = DefaultAppLockRepository()
        repository.saveAuthorityConfig(AppLockAuthorityConfig("campus", 2, false, false))
        repository.unlock()
        val monitor = ActivityLifecycleMonitor()
        app.registerActivityLifecycleCallbacks(monitor)
        AppLockTimer(scope, monitor, repository)
        host = Robolectric.buildActivity(Host::class.java).setup()
    }

    @After
    fun tearDown() = scope.cancel()

    @Test
    fun returnWithinTimeoutKeepsAppUnlocked() {
        host.pause().stop()
        host.restart().resume()
        Thread.sleep(2300)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))

        assertFalse(repository.isLocked())
    }
}
