/*
 * Reacts to each content payload from the initializer's dependencies by publishing the UI state on
 * the main thread, storing the app URL, restoring the session and recording any deep-link request.
 * It then either routes an unauthenticated user to an authentication tab or loads the content.
 */
package app.content

import android.text.TextUtils
import app.binding.BindingViewModel
import app.web.HttpRequestFactory
import app.login.AppConfig
import app.session.SessionManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import toolbar.ToolbarViewModel

class ContentInitializeJob(
    private val viewModel: ContentInitializer,
    private val pendingLink: ToolbarViewModel,
) {
    suspend operator fun invoke() {
        viewModel.dependencies.contentFlow.collect { payload ->
            viewModel.isLoading.value = false
            // A null payload only resets the title state and leaves the session and pending
            // request untouched.
            if (payload == null) {
                withContext(Dispatchers.Main) {
                    viewModel.uiState.titleState.value = BindingViewModel()
                }
                return@collect
            }

            withContext(Dispatchers.Main) {
                viewModel.uiState.titleState.value = viewModel.title
                viewModel.uiState.subtitleState.value = pendingLink
                viewModel.uiState.loadingState.value = viewModel.loading
                viewModel.uiState.errorState.value = viewModel.error
            }

            val appUrl = payload.appUrl
            // Only a non-empty URL overwrites the current one, so the last saved value survives
            // payloads without one.
            if (!appUrl.isNullOrEmpty()) {
                AppConfig.currentUrl = appUrl
                AppConfig.saveString("LastAppUrl", AppConfig.currentUrl)
            }

            SessionManager.restore(payload.siteConfig)

            val deepLink = payload.deepLink
            // If the factory returns null for a non-empty deep link, the earlier pending request
            // stays in place; only an empty link clears it.
            if (!TextUtils.isEmpty(deepLink)) {
                val request = HttpRequestFactory.create(deepLink)
                if (request != null) {
                    SessionManager.pendingRequest = request.build()
                }
            } else {
                SessionManager.pendingRequest = null
            }

            val authentication = payload.authentication
            // Returning here skips loadContentResponse, so content loads only when no
            // authentication is outstanding.
            if (authentication != null && authentication.isRequired && !authentication.isAuthenticated) {
                viewModel.scope.launch {
                    val request = HttpRequestFactory.create(payload.authentication?.authUrl)
                    viewModel.configureTabs(
                        if (request != null) listOf(
                            ContentTabConfiguration("", "", request, "")
                        ) else emptyList()
                    )
                }
                return@collect
            }

            viewModel.loadContentResponse(payload)
        }
    }
}
