package tordelor.login

import android.content.Context
import android.content.Intent
import app.login.LoginExtras
import app.ui.support.NativeLinkHelper
import app.web.WebViewHost
import com.morganstanleysample.app.R
import java.io.Serializable
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import welbemex.tordelor.activity.TabLoginActivity

internal class ShowLoginContentCoroutine constructor(
    private val presenter: ExternalLoginContentPresenter,
    private val webViewHost: WebViewHost,
    private val context: Context,
    private val resultFlow: Flow<Int>
) : suspend (CoroutineScope) -> Unit {

    /** The form the external login handler launches; the continuation argument is not read. */
    constructor(
        presenter: ExternalLoginContentPresenter,
        webViewHost: WebViewHost,
        context: Context,
        resultFlow: Flow<Int>,
        @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
    ) : this(presenter, webViewHost, context, resultFlow)

    /** Runs as a coroutine of the scope it is launched in. */
    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {
        presenter.loginAction()

        // Suspends until an activity is available to start the login screen from.
        val fromActivity = presenter.activityLifecycleMonitor.awaitActivity()

        // Null when the provider returns null. The extras are then built without a URL.
        val url = (presenter.loginKgoUrlProvider() as WebViewHost?)?.url

        val intent = Intent(fromActivity, TabLoginActivity::class.java)
        intent.putExtra(
            "LoginActivity",
            LoginExtras.create(webViewHost, url)
        )

        val key = context.getString(R.string.top_navigation_bar_theme_background_color)
        // Suspends for the first value and throws NoSuchElementException if the flow completes
        // without emitting.
        intent.putExtra(key, resultFlow.first() as Serializable)

        NativeLinkHelper.startActivityWithFlags(
            fromActivity,
            intent,
            30,
        )
    }

}

/** Runs the presenter's action before the login shows: its Java field holds a suspend function. */
@Suppress("UNCHECKED_CAST")
private suspend fun ExternalLoginContentPresenter.loginAction() = (loginAction as suspend () -> Unit)()
