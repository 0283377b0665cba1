/*
 * Builds three tabs, news, events and people, on one ContentPipeline, each a WebViewPipeline made
 * from a root host, its ContentStack, an intake and a navigator. setUp emits them into a
 * MultiContentController as a PipelineState with tab 0 active. The helpers push pages onto a tab's
 * stack through its creator, read a tab's stack size and top path and the active index, and switch
 * tabs while blocking. One test walks back through a tab's history and then back to the first tab;
 * the other refreshes tabs to their roots.
 */
package app.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import app.content.handler.CompositeContentRequestHandler;
import app.content.pipeline.ContentPipeline;
import app.content.pipeline.ContentRequestIntake;
import app.content.pipeline.WebViewPipeline;
import app.content.stack.ContentStack;
import app.content.web.WebContentStackRequestHandler;
import app.navigation.CompositeResolver;
import app.navigation.CurrentPageResolver;
import app.navigation.FallbackResolver;
import app.navigation.NoneResolver;
import app.navigation.SiteResolver;
import app.request.RequestOptions;
import app.web.HttpRequestFactory;
import app.web.WebViewHost;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Tabs: switching, back through a tab's history then to the first tab, and refreshes to the root. */
@RunWith(RobolectricTestRunner.class)
public class MultiContentControllerTest {

    /**
     * With the unconfined dispatcher, coroutines start in the calling thread, so most emissions
     * land before the next line and can be asserted directly.
     */
    private final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getUnconfined());
    private final List<WebViewPipeline> pipelines = new ArrayList<>();
    private MultiContentController multi;

    @Before
    public void setUp() throws InterruptedException {
        // Each call for an isModal flag and a tag builds a ContentStack with these four resolvers;
        // the other constructor arguments are nulls or lambdas returning null.
        ContentPipeline factory = new ContentPipeline(scope, (isModal, tag) -> {
            ContentStack stack = new ContentStack(scope, new CompositeResolver(Arrays.asList(
                    new CurrentPageResolver(isModal), new SiteResolver(), new NoneResolver(), new FallbackResolver())), tag);
            // Each stack gets one navigator, shared by its web request handler and the returned
            // pair.
            stack.setCreatePipeline(s -> {
                NavigationRequestHandler navigator = new NavigationRequestHandler();
                return new ContentRequestHandlerPair(new CompositeContentRequestHandler(
                        Collections.singletonList(new WebContentStackRequestHandler(s, navigator))), navigator);
            });
            return stack;
        }, () -> null, () -> null, null, null, () -> null);
        // Each tab is put together as the tab set-up does it.
        for (String tab : Arrays.asList("news", "events", "people")) {
            WebViewHost root = HttpRequestFactory.create("https://site.test/" + tab);
            ContentStack stack = factory.getWebViewProvider().obtain(false, tab);
            ContentRequestHandlerPair clients = factory.createClients(stack);
            ContentRequestIntake intake = factory.createPipelineState(clients.getClient(), root);
            pipelines.add(new WebViewPipeline(root, intake, stack, clients.getNavigator()));
        }
        multi = new MultiContentController(scope, factory);
        // Blocks until the state is emitted, with tab 0 active.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (s, c) -> multi.requestChannel.emit(new PipelineState(pipelines, 0), c));
    }

    private void open(int tab, String path) {
        String url = "https://site.test/" + path;
        // The same URL goes into both the host and the options.
        pipelines.get(tab).creator.create(new ContentRequest2(HttpRequestFactory.create(url), new RequestOptions(url, null, null, false, 0), null, null, null, 0));
    }

    private String top(int tab) {
        List<ContentRequest> stack = pipelines.get(tab).pipelineContext.getListFlow().getValue();
        // Formatted as size then path; the root plus two opened pages give "3:/news/2". An empty
        // stack would throw here.
        return stack.size() + ":" + stack.get(stack.size() - 1).getContent().getPath();
    }

    private int active() {
        return multi.state.getValue().activePipelineIndex;
    }

    private void switchTo(int tab) throws InterruptedException {
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (s, c) -> MultiContentController.switchToTab(multi, tab, false, false, c));
    }

    @Test
    public void backWalksTheTabsHistoryThenGoesToTheFirstTab() throws InterruptedException {
        open(0, "news/1");
        open(0, "news/2");
        // The root plus the two pages opened.
        assertEquals("3:/news/2", top(0));
        // Back pops the top page, and true means it was handled.
        assertTrue(multi.handleBack());
        assertEquals("2:/news/1", top(0));

        switchTo(2);
        assertEquals(2, active());
        // Tab 2 is at its root, so back moves to tab 0 rather than popping.
        assertTrue(multi.handleBack());
        // Runs the work posted to the main looper before the state is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The first tab is shown from its root again.
        assertEquals(0, active());
        // Tab 0 is shown from its root again: news/1 has gone from its stack.
        assertEquals("1:/news", top(0));
        // At the first tab's root there is nowhere left to go back to.
        assertFalse(multi.handleBack());
    }

    @Test
    public void refreshesTakeTabsBackToTheirRoots() throws InterruptedException {
        open(0, "news/1");
        open(1, "events/1");
        open(2, "people/1");
        switchTo(1);

        // Tab 1 is active, so only tabs 0 and 2 return to their roots.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (s, c) -> new RefreshAllButActiveTabContinuation(multi, null).invoke(s, c));
        assertEquals("1:/news", top(0));
        assertEquals("2:/events/1", top(1));
        assertEquals("1:/people", top(2));

        // Takes the active tab, tab 1, back to its root.
        multi.reload();
        assertEquals("1:/events", top(1));

        open(2, "people/2");
        // Every tab returns to its root and tab 0 becomes active again.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> RefreshAllToRootContentKt.refreshAllToRootContent(multi, c));
        assertEquals(0, active());
        assertEquals("1:/people", top(2));
    }
}
