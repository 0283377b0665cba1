/*
 * Intercepts login requests whose URL carries a cached, encrypted token and turns them into a
 * biometric challenge. canHandleContentRequest accepts a request only when the token decrypts and
 * the device has a secure lock screen. handleContentRequest then decrypts the token again, builds
 * the challenge UI in the given scope and drops the original request at once. The challenge's
 * success callback sends login parameters to loginParamsHandler, and its second callback sends a
 * logout action. decryptToken reads ciphertext and IV from shared preferences and decrypts them
 * with AES-GCM.
 */
package tordelor.login

import android.app.KeyguardManager
import android.content.Context
import android.text.TextUtils
import android.util.Base64
import app.content.ContentRequest2
import app.handler.ContentRequestHandler
import app.content.pipeline.ContentRequestResult
import app.dialogs.BiometricOptInDialogFragment
import timber.log.Timber
import app.login.AppConfig
import app.login.biometric.BiometricAuthenticationChallengeUi
import app.login.biometric.ShowChallengeCoroutine
import app.login2.LoginParams
import app.login2.LoginParamsHandler
import app.web.HttpRequestFactory
import app.web.WebViewHost
import helpers.Builders
import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.UnrecoverableKeyException
import java.security.cert.CertificateException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.GCMParameterSpec
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import welbemex.tordelor.login.EncryptServiceV23

/**
 * The factory gets the decrypted token, a callback that is run on success (its string argument is
 * not read) and a callback that is run with a logout URL.
 */
class CachedTokenLoginKgoUrlContentRequestHandler constructor(
    context: Context,
    private val coroutineScope: CoroutineScope,
    private val loginParamsHandler: LoginParamsHandler,
    private val createBiometricAuthenticationChallengeUi: suspend (String, (String) -> Unit, (String) -> Unit) -> BiometricAuthenticationChallengeUi
) : ContentRequestHandler {

    /**
     * Holding the application context rather than the one passed in keeps no activity reachable
     * from this handler.
     */
    private val applicationContext: Context = context.applicationContext

    override fun canHandleContentRequest(contentRequest: ContentRequest2): Boolean {
        val kgoUrl = contentRequest.kgoUrl
        // The checks short-circuit in order, so decryption runs only for a valid URL whose
        // _kgologin_action is exactly "login", and the keyguard is checked last; for example,
        // _kgologin_action=logout returns false without reading preferences.
        val canHandle = kgoUrl.isValid()
                && kgoUrl.hasParameter("_kgologin_action")
                && "login" == kgoUrl.getParameter("_kgologin_action")
                && null != decryptToken(kgoUrl)
                && (applicationContext.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager).isKeyguardSecure
        Timber.d("canHandleContentRequest: $canHandle")
        return canHandle
    }

    override fun handleContentRequest(contentRequest: ContentRequest2): ContentRequestResult {
        // Relies on canHandleContentRequest having just returned true for this request; if the
        // token no longer decrypts, the !! throws.
        val token = decryptToken(contentRequest.kgoUrl)!!
        // The challenge is built asynchronously, so this method returns before any UI appears.
        coroutineScope.launch {
            val challenge = createBiometricAuthenticationChallengeUi(token, {
                // The decrypted token is parsed as a URL, and its url becomes the login authority;
                // a token that does not parse makes the !! throw inside the callback.
                val request = HttpRequestFactory.create(token)!!
                val kgoUrl = contentRequest.kgoUrl
                val commonQuery = LoginParams.Factory.parse(Builders.queryMap(kgoUrl), null)
                val contentUrl = contentRequest.request?.content?.url ?: ""
                val fromUrl = kgoUrl.getParameter("_kgologin_from_url")?.let { from ->
                    HttpRequestFactory.create(from)?.url
                } ?: ""
                // Starts from the original URL's query parameters and overrides three fields; a
                // missing content URL, or a _kgologin_from_url that is absent or does not parse,
                // becomes an empty string.
                val copy = commonQuery.copy(
                    authority = request.url,
                    referrerUrl = contentUrl,
                    loginUrlSuccessOrFailure = fromUrl
                )
                loginParamsHandler.handle(copy)
            }, { logoutUrl ->
                HttpRequestFactory.create(logoutUrl)?.also {
                    // Logout parameters come from the logout URL's own query, with the action
                    // forced to "logout"; nothing happens if the URL does not parse or the handler
                    // declines it.
                    val c = LoginParams.Factory.parse(Builders.queryMap(it), null)
                        .copy(action = "logout", authority = logoutUrl)
                    if (loginParamsHandler.canHandle(c)) {
                        loginParamsHandler.handle(c)
                    }
                }
            })
            // A no-op, so a challenge that fails to show has no follow-up here.
            val failedToShowBiometricChallenge: () -> Unit = {}
            // singleOrNull gives null when _kgologin_authority is absent or repeated in the
            // challenge URL, and in that case the challenge is never shown.
            val authority = HttpRequestFactory.create(challenge.url)
                ?.queryParameters
                ?.get("_kgologin_authority")
                ?.singleOrNull()
            authority?.also {
                // Runs in the challenge's own scope, not in coroutineScope.
                challenge.coroutineScope.launch {
                    ShowChallengeCoroutine(
                        challenge,
                        it,
                        failedToShowBiometricChallenge
                    ).invoke()
                }
            }
        }
        // The request is reported as Dropped straight away; the login goes on only through the
        // challenge callbacks.
        return ContentRequestResult.Dropped.INSTANCE
    }

    companion object {

        private val logTag = "CachedTokenLoginKgoUrlContentRequestHandler".take(23)

        /**
         * Returns the token decrypted for the host's _kgologin_authority, or null when no
         * ciphertext or IV is stored or one of the caught exceptions is thrown. The preference key
         * is that authority passed through appendHost.
         */
        fun decryptToken(webViewHost: WebViewHost): String? {
            val token = webViewHost.getParameter("_kgologin_authority")
            val sharedPreferences = AppConfig.sharedPreferences()
            val tokenKey = BiometricOptInDialogFragment.appendHost(token)
            val encrypted = sharedPreferences.getString(tokenKey, null)
            // TextUtils.isEmpty treats a missing (null) stored value and an empty one alike.
            if (TextUtils.isEmpty(encrypted)) {
                Timber.e("failed to decrypt $token")
            } else {
                try {
                    val cipher = Cipher.getInstance("AES/GCM/NoPadding")
                    val secretKey = EncryptServiceV23.secretKey(tokenKey)
                    // the initialization vector is stored under the token key prefixed with the service name
                    val vectorValue =
                        sharedPreferences.getString("EncryptServiceV23$tokenKey", "")
                    if (TextUtils.isEmpty(vectorValue)) {
                        Timber.d("failed to retrieve vector $token")
                        return null
                    }
                    // 128 is the GCM authentication tag length in bits, and the IV is the stored
                    // string decoded from Base64.
                    val cipherSpec = GCMParameterSpec(
                        128, Base64.decode(vectorValue, Base64.DEFAULT)
                    )
                    cipher.init(Cipher.DECRYPT_MODE, secretKey, cipherSpec)
                    val encryptedTokenValue = Base64.decode(encrypted, Base64.DEFAULT)
                    // doFinal checks the GCM tag; a wrong key, a wrong IV or altered ciphertext
                    // throws AEADBadTagException, a subclass of BadPaddingException that is caught
                    // below.
                    val decryptedTokenValue = cipher.doFinal(encryptedTokenValue)
                    Timber.i("decrypt token for $token")
                    // The bytes are decoded with the platform default charset, which is UTF-8 on
                    // Android.
                    return String(decryptedTokenValue)
                } catch (e: KeyStoreException) {
                    e.printStackTrace()
                    Timber.w("failed to decrypt " + e.message)
                } catch (e: CertificateException) {
                    e.printStackTrace()
                    Timber.w("failed to decrypt " + e.message)
                } catch (e: UnrecoverableKeyException) {
                    e.printStackTrace()
                    Timber.w("failed to decrypt " + e.message)
                } catch (e: NoSuchAlgorithmException) {
                    e.printStackTrace()
                    Timber.w("failed to decrypt " + e.message)
                } catch (e: IOException) {
                    e.printStackTrace()
                    Timber.w("failed to decrypt " + e.message)
                } catch (e: InvalidKeyException) {
                    e.printStackTrace()
                    Timber.w("failed to decrypt " + e.message)
                } catch (e: NoSuchPaddingException) {
                    e.printStackTrace()
                    Timber.w("failed to decrypt " + e.message)
                } catch (e: BadPaddingException) {
                    e.printStackTrace()
                    Timber.w("failed to decrypt " + e.message)
                } catch (e: IllegalBlockSizeException) {
                    e.printStackTrace()
                    Timber.w("failed to decrypt " + e.message)
                } catch (e: InvalidAlgorithmParameterException) {
                    e.printStackTrace()
                    Timber.w("failed to decrypt " + e.message)
                } catch (e: NoSuchProviderException) {
                    e.printStackTrace()
                    Timber.w("failed to decrypt " + e.message)
                }
                // Reached only after one of the caught exceptions; control then falls through to
                // return null.
                Timber.e("decryption error, exception thrown")
            }
            return null
        }
    }

}
