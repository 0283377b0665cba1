/*
 * Builds Handlers that post asynchronous messages where the platform allows it. On API 28 and
 * above it calls Handler.createAsync through reflection. Below that, it looks up the hidden
 * constructor that takes an async flag and passes true, falling back to a plain Handler when that
 * constructor is absent. The object's init tries this once for the main looper inside runCatching,
 * so a failure does not stop initialisation.
 */
package app.handler

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.asCoroutineDispatcher
import java.lang.reflect.InvocationTargetException

object MainHandlers {

    init {
        runCatching { createMainHandler(Looper.getMainLooper()).asCoroutineDispatcher() }.getOrNull()
    }

    @Volatile
    private var choreographer: Choreographer? = null

    @JvmStatic
    @Throws(InstantiationException::class, IllegalAccessException::class, InvocationTargetException::class, NoSuchMethodException::class)
    fun createMainHandler(looper: Looper): Handler {
        // For example, on API 30 this branch is taken and the constructor lookup never happens.
        if (Build.VERSION.SDK_INT >= 28) {
            return Handler::class.java.getDeclaredMethod(
                "createAsync", Looper::class.java
            ).invoke(null, looper) as Handler
        }
        val declaredConstructor = try {
            Handler::class.java.getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java,
                Boolean::class.java
            )
        } catch (e: NoSuchMethodException) {
            // Hidden constructor absent. Fall back to non-async constructor.
            return Handler(looper)
        }
        // Reflection exceptions from newInstance or createAsync are not caught here and propagate
        // to the caller, as the @Throws list declares.
        return declaredConstructor.newInstance(looper, null, true)
    }
}
