package app.login.biometric

import java.io.IOException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * Ends the logout API call of [manager]: resumes with the address the logout ended at, or with
 * the failure.
 */
class LogoutCallback(
    private val continuation: Continuation<String?>,
    private val manager: SignOutManager
) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        continuation.resumeWithException(e)
    }

    override fun onResponse(call: Call, response: Response) {
        response.use {
            if (it.isSuccessful) {
                continuation.resume(it.request.url.toString())
            } else {
                continuation.resumeWithException(IOException("logout API answered ${it.code} to $manager"))
            }
        }
    }
}
