/*
 * Parses a map of login-return keys. With status "2", isSuccess is false, the loaded page is the
 * failure URL, and the authority is an empty string when none is given.
 */
package app.login2

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

/** The login return's params: which page a login action loads. */
class LoginParamsTest {

    @Test
    fun anyStatusButOneIsAFailureThatKeepsTheFailurePage() {
        val params = LoginParams.Factory.parse(linkedMapOf("_kgologin_status" to "2", "_kgologin_action" to "login",
            "_kgologin_success_url" to "https://site/ok", "_kgologin_failure_url" to "https://site/failed"), null)

        assertFalse(params.isSuccess)
        assertEquals("https://site/failed", params.loginUrlSuccessOrFailure)
        assertEquals("", params.authority)
    }
}
