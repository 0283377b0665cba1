package app.content

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.bottomnav.ResetTab
import app.api.ApiSequencer
import app.api.ContentPayload
import app.api.ContentSourceList
import app.api.ContentSourceSingle
import app.binding.ContentUiState
import app.binding.NavigationMenuViewModel
import app.binding.TabbedContentViewModel
import app.bottomnav.BadgeState
import app.bottomnav.BottomNavigationViewModel
import app.bottomnav.BottomTabConfiguration
import app.bottomnav.BottomTabViewModel
import app.bottomnav.MergedBadgeFlow
import app.bottomnav.NavIconConfigs
import app.pipeline.WebViewEventFlow
import app.pipeline.WebViewEventHandler
import app.content.pipeline.WebViewPipeline
import app.presenter.ContentPresenter
import app.site.SiteRequestRepository
import app.theme.SiteTheme
import app.web.HttpRequestFactory as WebViewHostFactory
import app.usermenu.UserMenuPresenter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ui.menu.MenuItemViewModel
import androidx.lifecycle.asFlow
import toolbar.ToolbarViewModel
import app.session.SessionManager
import app.dependencies.SessionCompleteInvoker
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/** The container's name of the main content controller. */
typealias MainContentController = ContentInitializer

/**
 * Turns a content response into web view pipelines for each tab and the bottom navigation items
 * that go with them.
 */
class ContentInitializer(
    val coroutineScope: CoroutineScope,
    val apiSequencer: ApiSequencer,
    val multi: MultiContentController,
    val multi2: ContentPipelineController,
    val loginWorkflowDependencies: LoginWorkflowDependencies,
    val modalContentPresenter: ContentPresenter,
    val loginContentPresenter: ContentPresenter,
    val siteRequestRepository: SiteRequestRepository,
    siteTheme: Flow<SiteTheme>,
    val userMenuPresenter: UserMenuPresenter,
    val screenViewModel: ContentUiState,
    val tabbedContentViewModel: TabbedContentViewModel,
    val bottomNavigationViewModel: BottomNavigationViewModel,
    val contentTabBottomNavigationViewModel: BottomTabViewModel,
    val navigationMenuViewModel: NavigationMenuViewModel,
    messagingBadgeFlow: Flow<BadgeState>,
) {
    val siteTheme = siteTheme
    val messagingBadgeFlow = messagingBadgeFlow
    private val started = AtomicBoolean()
    /**
     * combine emits nothing until every one of the three sources has emitted at least once.
     */
    internal val combinedFlow = combine(
        MessagingFlow(
            apiSequencer.messagingSource
        ),
        messagingBadgeFlow,
        ToolbarUserMenuBadgeCoroutine(
            3,
            null
        )
    )
    /**
     * Stays false until the bottom navigation items and badges have been set, then turns true.
     */
    private val initializedState = MutableStateFlow(false)
    val initializedFlow = initializedState.asSharedFlow()

    /** The login workflow's latest state; null until a login has come back. */
    val loginWorkflowState = MutableStateFlow<LoginWorkflowResult?>(null)

    /** The parts that the start-up job reads, under the names it uses. */
    internal val dependencies: ApiSequencer get() = apiSequencer
    internal val isLoading: MutableStateFlow<Boolean> get() = apiSequencer.isLoading
    internal val uiState: ContentUiState get() = screenViewModel
    internal val title: TabbedContentViewModel get() = tabbedContentViewModel
    internal val loading: BottomNavigationViewModel get() = bottomNavigationViewModel
    internal val error: NavigationMenuViewModel get() = navigationMenuViewModel
    internal val scope: CoroutineScope get() = coroutineScope

    /** The scope in which each active tab index is published ([ActivePipelineInitializer]). */
    @JvmField
    val configureBottomNavigation: CoroutineScope = coroutineScope

    /** The active tab's index, shown selected in the tabbed content and on the tab bar. */
    @JvmField
    val activeTabIndex = ActiveTabIndex(tabbedContentViewModel.selectedIndex, bottomNavigationViewModel.selectedIdState)

    /** The tab bar, whose selections and taps on the active tab the start-up collectors follow. */
    internal val pipelineController: BottomTabViewModel get() = contentTabBottomNavigationViewModel

    /** The tabs, which the tab bar's selections switch. */
    internal val tabSelector: MultiContentController get() = multi

    /** The main screen's toolbar: its view model, once the screen shows one. */
    internal val toolbar = ScreenToolbar(screenViewModel.subtitleState)

    /**
     * Starts the content, once: each hello response sets the screen's parts and builds its tabs
     * ([ContentInitializeJob]). A tab picked on the bar becomes the active tab, a tap on the active
     * tab refreshes it to its root, and the active tab shows selected on the bar and in the
     * tabbed content, whoever switched it (back, a link to another tab).
     */
    fun start(toolbar: ToolbarViewModel) {
        if (!started.compareAndSet(false, true)) return
        coroutineScope.launch { ContentInitializeJob(this@ContentInitializer, toolbar)() }
        setToolbarVisibility(toolbar)
        setUserMenuItem(toolbar)
        // A closed login tab, and each answer of the login API (its analytics and side effects
        // first), move the login workflow's state.
        val workflow = loginWorkflowDependencies
        val answers = apiSequencer.loginStatus.filterNotNull().map { answer ->
            workflow.handleLoginResponse(app.login.biometric.LoginResult(apiSequencer.loginEvents.value!!, answer))
            ApiResponseState(answer)
        }
        // Each state then acts on the tabs (LoginWorkflowEffects), also one equal to the last.
        val requests = siteRequestRepository.requests
        val onSessionComplete = SessionCompleteInvoker(1, multi, MultiContentController::class.java, "launchRequest", "launchRequest(Lapp/content/ContentRequest;)V", 0)
        val effects = LoginWorkflowEffects(workflow.currentHello::invoke, onSessionComplete::invoke, multi::refreshAllButActiveTab) {
            requests.replayCache.lastOrNull()?.let { requests.tryEmit(it) }
        }
        coroutineScope.launch {
            LoginStateFlow2(merge(LoginEventMapper(LoginIntentFlow(workflow.activityResults)), answers), workflow)
                .collect {
                    loginWorkflowState.value = it; effects.emit(it)
                    // A resolved login closes the dialog it ran in (the user menu's sign-in and sign-out show there).
                    if (it !is LoginStarted) withContext(Dispatchers.Main) { modalContentPresenter.currentDialog?.dismiss() }
                }
        }
        coroutineScope.launch(Dispatchers.Main) { ContentInitFlowCoroutine(this@ContentInitializer)() }
        coroutineScope.launch(Dispatchers.Main) { ContentSettingsInitCoroutine(this@ContentInitializer)() }
        coroutineScope.launch(Dispatchers.Main) {
            multi.state.collect { state ->
                val index = state.activePipelineIndex
                if (index >= 0 && index < state.pipelines.size) {
                    // A deep link that the hello asked for opens once the tabs are there.
                    SessionManager.takePendingRequest()?.let { multi.addContentRequestToPipelineAtCurrentIndex(it, true) }
                    suspendCoroutineUninterceptedOrReturn<Any?> { ActivePipelineInitializer(this@ContentInitializer, null).invoke(state, it) }
                }
            }
        }
    }

    /** The index of the tab with the id [tabId] on the bottom tab bar; null when no tab has it. */
    fun tabIndexOf(tabId: String): Int? =
        bottomNavigationViewModel.navItems.value?.firstOrNull { it.tabId == tabId }?.id

    /**
     * Also marks the initializer as initialized once it has run. It must be called from a
     * coroutine, because it switches to the main thread.
     */
    private suspend fun configureBottomNavigation(list: List<ContentTabConfiguration>) {
        // only the messaging tab shows a live badge, every other tab stays hidden
        val configurations: List<BottomTabConfiguration> = list.map { configuration ->
            when {
                // The id must match exactly; any other id, including an empty one, gets a badge
                // that stays hidden.
                configuration.id == "messaging" -> BottomTabConfiguration(
                    configuration,
                    messagingBadgeFlow
                )

                else -> BottomTabConfiguration(
                    configuration,
                    flowOf(BadgeState.Hidden.INSTANCE)
                )
            }
        }

        // LiveData.setValue must be called on the main thread, so both updates run there.
        withContext(Dispatchers.Main) {
            contentTabBottomNavigationViewModel
                .navigationViewModel
                .navItems
                .setValue(
                    configurations.mapIndexed { index, tabConfiguration ->
                        val config = tabConfiguration.contentTabConfiguration
                        val iconName = config.iconName
                        // An unknown icon name gives a null config, so both the default and active
                        // icons are null.
                        val iconConfig = NavIconConfigs.iconConfigsByName.get(iconName)
                        MenuItemViewModel(
                            index,
                            config.id,
                            config.title,
                            iconConfig?.defaultIcon,
                            iconConfig?.activeIcon,
                            contentTabBottomNavigationViewModel::onClickSelectedMenuItem,
                        )
                    }
                )
            // The badge flows are passed in the same order as the nav items, so the badge at
            // position i belongs to the item with index i.
            contentTabBottomNavigationViewModel
                .navigationViewModel
                .itemsState
                .setValue(
                    MergedBadgeFlow(
                        configurations
                            .map { tabConfigurations ->
                                tabConfigurations.badgeConfiguration
                            }
                            .toList()
                            .toTypedArray()
                    ).asLiveData()
                )
        }

        // This is set only after both values are set, so anyone who sees true also sees the nav
        // items.
        initializedState.value = true
    }

    /** The tabs of the last hello, built into pipelines. */
    private var shownTabs: List<ContentTabConfiguration>? = null

    /**
     * Pipelines are built only for the first multi.maxPipelines tabs, but the bottom navigation
     * gets every tab in list.
     */
    suspend fun configureTabs(list: List<ContentTabConfiguration>) {
        // A hello with the tabs already shown (a sign-in or out, a page's state change) takes them
        // back to their roots, from the first tab, rather than building their pages again.
        if (list.isNotEmpty() && list == shownTabs) {
            multi.coroutineScope.launch { refreshAllToRootContent(multi) }
            return
        }
        shownTabs = list
        // Destructuring is by position: the third component becomes the pipeline root and the
        // first becomes the tab id.
        val contentConfigs = list
            .map { (url, name, cdn, cdnUrl) ->
                ContentConfig(
                    url,
                    cdn
                )
            }
            .take(multi.maxPipelines)
            .map { config ->
                val pipelineFactory = multi.pipelineFactory
                val rootKgoUrl = config.url
                val tabId = config.tabId
                val webViewState = pipelineFactory.webViewProvider.obtain(false, tabId)
                val clients = pipelineFactory.createClients(webViewState)
                // The pipeline state starts at the third component of the tab configuration.
                val pipelineState = pipelineFactory.createPipelineState(clients.client, rootKgoUrl)
                // events of the web view are handled for as long as the factory scope lives
                WebViewEventFlow(webViewState.events)
                    .onEach(
                        WebViewEventHandler(
                            pipelineFactory,
                            pipelineState,
                            pipelineFactory.errorReporter,
                            null
                        )
                    )
                    .launchIn(pipelineFactory.scope)
                WebViewPipeline(
                    rootKgoUrl,
                    pipelineState,
                    webViewState,
                    clients.navigator
                )
            }
        // This is not awaited, so the bottom navigation is set up whether or not the pipelines
        // have been handed over yet. Index 0 is the starting position.
        multi.coroutineScope.launch {
            UpdateConfigsContinuation(multi, contentConfigs, 0).invoke(this)
        }

        configureBottomNavigation(list.take(multi.maxPipelines))
    }

    /**
     * An empty result still reaches configureTabs, which leaves no pipelines and no nav items but
     * still marks the initializer as initialized.
     */
    suspend fun loadContentResponse(response: ContentPayload) {
        val configurations = when (val content = response.content) {
            is ContentSourceList -> content.items.map { configuration ->
                val (url, title, cdn, tabId) = configuration
                val host = WebViewHostFactory
                    .createHost(cdn)
                // Any item missing a url, title, host or tab id is dropped without notice.
                val tab = when {
                    url == null -> null
                    title == null -> null
                    host == null -> null
                    tabId == null -> null
                    else -> ContentTabConfiguration(
                        url,
                        title,
                        host,
                        tabId,
                    )
                }
                tab
            }
                .filterNotNull()

            is ContentSourceSingle -> WebViewHostFactory
                .createHost(response.url)
                .let { host ->
                    when (host) {
                        // If response.url gives no host, the tab list is empty. Otherwise the
                        // single tab has empty strings for url, title and tab id.
                        null -> listOf()
                        else -> listOf(
                            ContentTabConfiguration(
                                "",
                                "",
                                host,
                                "",
                            )
                        )
                    }
                }
        }
        configureTabs(configurations)
    }
}

/** The tab bar's selections, by index, as [ContentInitFlowCoroutine] follows them. */
internal val BottomTabViewModel.requests: LiveData<Int> get() = selectedTab

/** The taps on the tab bar's active tab, as [ContentSettingsInitCoroutine] follows them. */
internal val BottomTabViewModel.events: LiveData<ResetTab> get() = resetTab

/** Switches [selector] to the tab at [index]; with [refresh], a tap on the active tab takes it back to its root. */
internal fun SelectTabJob(selector: MultiContentController, index: Int, refresh: Boolean): suspend CoroutineScope.() -> Unit =
    { selector.switchToTab(index, refresh, refresh) }

/** The main screen's toolbar, as the tab bar's collectors read it: [navigationAction]'s state is its view model. */
class ScreenToolbar(toolbar: StateFlow<ToolbarViewModel?>) {
    val navigationAction = StateHolder(toolbar)
}

/** The scope of a screen part's view model, in which its own jobs run. */
internal val ViewModel.scope: CoroutineScope get() = viewModelScope

/** The hello responses, as the start-up job follows them. */
internal val ApiSequencer.contentFlow get() = siteState

/** A request to open this link in a tab, on top of the tab's page. */
internal fun app.web.WebViewHost.build(): ContentRequest2 = ContentRequest2(this, app.request.RequestOptions(url))
