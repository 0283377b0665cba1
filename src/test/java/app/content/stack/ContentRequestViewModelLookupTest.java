/*
 * Assembles one tab the way the tab set-up does: a pipeline factory, a stack wired to a single web
 * stack handler, an intake, and an event loop that feeds the stack's events to the factory's
 * handler. It then pushes a page above the root and checks the tracker's per-page entries. Lookups
 * of the same request return the same entry, two pages get different scopes, and going back
 * cancels only the popped page's scope.
 */
package app.content.stack;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.content.ContentRequest;
import app.content.ContentRequest2;
import app.content.ContentRequestHandlerPair;
import app.content.NavigationRequestHandler;
import app.content.handler.CompositeContentRequestHandler;
import app.content.pipeline.ContentPipeline;
import app.content.pipeline.ContentRequestIntake;
import app.content.pipeline.WebViewPipeline;
import app.content.web.WebContentStackRequestHandler;
import app.navigation.FallbackResolver;
import app.pipeline.WebViewEventFlow;
import app.pipeline.WebViewEventHandler;
import app.request.RequestOptions;
import app.web.HttpRequestFactory;
import app.web.WebViewHost;
import java.util.Collections;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.flow.FlowKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each page on a stack has a scope of its own for its view model, which ends when the page leaves the stack. */
@RunWith(RobolectricTestRunner.class)
public class ContentRequestViewModelLookupTest {

    /**
     * One unconfined scope serves the tracker, the factory, the stack and the event loop, so their
     * work runs in the test's thread until it suspends.
     */
    private final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getUnconfined());
    private final ContentRequestViewModelLookup tracker = new ContentRequestViewModelLookup(scope);

    private StackEntry lookup(ContentRequest request) throws InterruptedException {
        // tracker.lookup suspends, so runBlocking supplies its continuation from Java;
        // runBlocking's InterruptedException goes on to the test.
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> tracker.lookup(request, c));
    }

    private static boolean active(StackEntry entry) {
        // An entry's scope counts as live while the Job in its context is active; cancelling the
        // scope makes this false.
        return JobKt.isActive(entry.scope.getCoroutineContext());
    }

    @Test
    public void aPageThatLeavesTheStackLosesItsScope() throws InterruptedException {
        // The second argument builds each stack: isModal is not used and tag names the stack. Each
        // stack's pipeline holds just one web stack handler, whose navigator is the one returned
        // in the pair.
        ContentPipeline factory = new ContentPipeline(scope, (isModal, tag) -> {
            ContentStack stack = new ContentStack(scope, new FallbackResolver(), tag);
            stack.setCreatePipeline(s -> {
                NavigationRequestHandler navigator = new NavigationRequestHandler();
                return new ContentRequestHandlerPair(new CompositeContentRequestHandler(
                        Collections.singletonList(new WebContentStackRequestHandler(s, navigator))), navigator);
            });
            return stack;
        }, () -> null, () -> null, tracker, null, () -> null);
        // The tab is put together as the tab set-up does it, following its stack's changes.
        WebViewHost root = HttpRequestFactory.create("https://site.test/news");
        ContentStack stack = factory.getWebViewProvider().obtain(false, "news");
        ContentRequestHandlerPair clients = factory.createClients(stack);
        ContentRequestIntake intake = factory.createPipelineState(clients.getClient(), root);
        FlowKt.launchIn(FlowKt.onEach(new WebViewEventFlow(stack.getEvents()),
                new WebViewEventHandler(factory, intake, factory.getErrorReporter(), null)), scope);
        WebViewPipeline pipeline = new WebViewPipeline(root, intake, stack, clients.getNavigator());

        String url = "https://site.test/news/1";
        // Pushes one page above the root through the pipeline's creator, so the stack holds two
        // entries: index 0 is the root, index 1 the new page.
        pipeline.creator.create(new ContentRequest2(HttpRequestFactory.create(url), new RequestOptions(url, null, null, false, 0), null, null, null, 0));
        ContentRequest home = stack.getListFlow().getValue().get(0);
        ContentRequest page = stack.getListFlow().getValue().get(1);
        StackEntry homeEntry = lookup(home);
        StackEntry pageEntry = lookup(page);
        // The page above the root gets a PageEntry, and looking it up again returns that entry
        // instead of building another.
        assertTrue(pageEntry instanceof PageEntry);
        assertSame(pageEntry, lookup(page));
        assertNotSame(homeEntry.scope, pageEntry.scope);

        // There was an entry below the head, so goBack returns true; popping page cancels its
        // entry's scope while the root keeps both its entry and its scope.
        assertTrue(stack.goBack());
        assertFalse(active(pageEntry));
        assertTrue(active(homeEntry));
        assertSame(homeEntry, lookup(home));
    }
}
