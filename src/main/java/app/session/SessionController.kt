package app.session

import android.content.SharedPreferences
import app.applock.AppLockRepository
import kotlinx.coroutines.CoroutineScope

/**
 * What the sign-in session's parts share, set once by the container: the scope they run in, the
 * global preferences (where the logout tokens are kept) and the app-lock repository.
 */
object SessionController {
    @Volatile
    var isInitialized = false

    lateinit var coroutineScope: CoroutineScope

    lateinit var preferencesProvider: () -> SharedPreferences

    lateinit var appLockRepositoryProvider: () -> AppLockRepository
}
