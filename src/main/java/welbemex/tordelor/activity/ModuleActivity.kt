package welbemex.tordelor.activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import app.activity.EdgeToEdgeConfigCoroutine
import app.activity.EdgeToEdgeSetupCoroutine
import app.activity.KeyboardVisibilityCoroutine
import app.activity.TordelorBaseActivity
import app.binding.ContentUiState
import app.dependencies.EntryPointDependenciesImpl
import app.dependencies.EntryPointHolder
import app.viewbinding.BinderRegistry
import app.viewbinding.ViewBinder
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import timber.log.Timber
import ui.binding.ScreenBinding
import welbemex.tordelor.application.TordelorApplication

/**
 * The main screen, which the launcher starts: the site's tabs of web content with the toolbar, the
 * navigation drawer and the bottom tabs. Its views are bound to the container's screen state
 * through the binder registry, and the URLs that notifications, logins and plug-ins hand it are
 * opened in the content.
 */
class ModuleActivity : TordelorBaseActivity() {

    private val binderRegistry: BinderRegistry by inject()

    /**
     * The container of the application that the screen started in, taken once: a screen's late
     * callbacks (a layout pass after its application ended, as when tests start one application
     * after another in one process) must not make a container for an ended application.
     */
    private val dependencies: EntryPointDependenciesImpl by lazy {
        EntryPointHolder.getInstance(application as TordelorApplication) as EntryPointDependenciesImpl
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val uiState: ContentUiState = dependencies.notifications
        val binding = ScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        @Suppress("UNCHECKED_CAST")
        val binder = binderRegistry.bindings[ContentUiState::class.java]?.invoke() as ViewBinder<ScreenBinding, ContentUiState>
        binder.bind(lifecycleScope, binding, uiState)
        // The status bar follows the toolbar's theme while the screen lives.
        lifecycleScope.launch { EdgeToEdgeSetupCoroutine(uiState, this@ModuleActivity)() }
        lifecycleScope.launch { EdgeToEdgeConfigCoroutine(uiState, this@ModuleActivity)() }
        // The bottom tabs hide while the soft keyboard shows.
        lifecycleScope.launch {
            callbackFlow { KeyboardVisibilityCoroutine(binding.root)(this) }
                .collect { dependencies.loadingState.value = it }
        }
        // The site's hello, once per process and again after an app switch (the error screen's reset): the content initializer fills the screen's state.
        dependencies.startContent()
        // Back: a page's full-screen view first, then the active tab's history, then the first
        // tab; on the first tab's root the screen closes.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val content = dependencies.location
                if (!content.multi2.hideFullScreen() && !content.multi.handleBack()) {
                    isEnabled = false
                    onBackPressedDispatcher.onBackPressed()
                }
            }
        })
        if (savedInstanceState == null) openUrl(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        openUrl(intent)
    }

    /**
     * Opens the URL that a notification (extras "url" and "NotificationActivity") hands on.
     */
    private fun openUrl(intent: Intent) {
        val url = intent.getStringExtra("url") ?: intent.getStringExtra("NotificationActivity")
        if (!url.isNullOrEmpty()) {
            Timber.d("Opening $url from ${intent.getStringExtra("STATE")}")
            dependencies.openUrl(url)
        }
    }
}
