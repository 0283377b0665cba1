/*
 * Holds together the flows, helpers and callbacks that one browser session needs, all passed in
 * through the constructor. It exposes activity results, site theme, cached page updates and
 * content message requests as flows. It also exposes a URL handler, a message sender and a factory
 * that builds a JavaScriptBridge from a coroutine scope and a callback. ContentSelectionHandler
 * reads contentFlowFactory to create a bridge for each web view model it is given.
 */
package app.binding;

import app.activity.ActivityClassAndLifecycleEvent;
import app.activity.ActivityLifecycleMonitor;
import app.activity.ActivityResult;
import app.message.TransientMessageHelper;
import app.navigation.MessageSender;
import app.navigation.ScriptBridgeFactory;
import app.navigation.UrlOpener;
import app.page.ContentMessageRequest;
import app.page.PageContent;
import app.resources.ResourceProvider;
import app.bridge.JavaScriptBridge;
import app.bridge.JavaScriptCallbackPayload;
import app.theme.SiteTheme;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlow;

public final class BrowserSessionModel {
    /**
     * Not final and not set by the constructor, so it is null until something assigns it.
     */
    public Flow<ActivityClassAndLifecycleEvent> activityEvents;
    public final CoroutineScope coroutineScope;
    public final ResourceProvider resourceProvider;
    public final ActivityLifecycleMonitor activityLifecycleMonitor;
    public final Flow<ActivityResult> activityResults;
    public final TransientMessageHelper transientMessageHelper;
    public final Flow<SiteTheme> siteTheme;
    public final Flow<PageContent> cachedPageUpdates;
    public final Flow<ContentMessageRequest> updatedContentMessageRequests;
    public final Function1<String, Unit> urlHandler;
    /**
     * Builds a JavaScriptBridge from a coroutine scope and a callback that receives
     * JavaScriptCallbackPayload values.
     */
    public final Function2<CoroutineScope, Function1<? super JavaScriptCallbackPayload, Unit>, JavaScriptBridge> contentFlowFactory;
    /**
     * Suspend function taking a String; it holds the MessageSender passed to the constructor.
     */
    public final Function2<String, Continuation<? super Unit>, Object> function2Messenger;

    /** The factory of pages' JavaScript bridges, under the name the bridge providers read. */
    public final Function2<CoroutineScope, Function1<? super JavaScriptCallbackPayload, Unit>, JavaScriptBridge> javaScriptBridgeFactory;

    public BrowserSessionModel(CoroutineScope coroutineScope, ResourceProvider resourceProvider, ActivityLifecycleMonitor activityLifecycleMonitor,
            MutableSharedFlow activityResult, TransientMessageHelper transientMessageHelper, Flow siteTheme, MutableSharedFlow cachedPageUpdates,
            MutableSharedFlow updatedContentMessageRequests, UrlOpener urlHandler, ScriptBridgeFactory contentFlowFactory, MessageSender messageSender,
            SharedFlow activityClassAndLifecycleEvent) {
        this.coroutineScope = coroutineScope;
        this.resourceProvider = resourceProvider;
        this.activityLifecycleMonitor = activityLifecycleMonitor;
        this.activityResults = activityResult;
        this.transientMessageHelper = transientMessageHelper;
        this.siteTheme = siteTheme;
        this.cachedPageUpdates = cachedPageUpdates;
        this.updatedContentMessageRequests = updatedContentMessageRequests;
        this.urlHandler = urlHandler;
        // The double cast only changes the static type; the same ScriptBridgeFactory object is
        // stored, and its generic types are not checked.
        this.contentFlowFactory = (Function2<CoroutineScope, Function1<? super JavaScriptCallbackPayload, Unit>, JavaScriptBridge>) (Function2) contentFlowFactory;
        this.function2Messenger = messageSender;
        // Both factory fields point at one object, so either name reaches the same bridge builder.
        this.javaScriptBridgeFactory = this.contentFlowFactory;
    }
}
