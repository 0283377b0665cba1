/*
 * Builds one intake over a chain of six link handlers with recording callbacks, feeds it links of
 * each kind and checks both the result it returns and the side effect each handler leaves. The
 * download and internal-browser callbacks append the request to lists, the not-handled callback
 * collects what the intake gives up on, and started activities are read back from Robolectric's
 * shadow application. JUnit makes a new instance for each test, so every list starts empty and
 * downloadStarts starts true.
 */
package app.content.requesthandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import app.content.ContentRequest2;
import app.content.NavigationRequestHandler;
import app.content.StackAction;
import app.content.handler.CompositeContentRequestHandler;
import app.content.pipeline.ContentRequestIntake;
import app.content.pipeline.ContentRequestResult;
import app.content.pipeline.NavigationBlockReason;
import app.content.stack.ContentStack;
import app.content.web.WebContentStackRequestHandler;
import app.navigation.FallbackResolver;
import app.request.RequestOptions;
import app.web.HttpRequestFactory;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Links through a pipeline's chain of handlers, each kind to its handler, each result to the caller. */
@RunWith(RobolectricTestRunner.class)
public class LinkRoutingTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ContentRequest2> downloads = new ArrayList<>();
    private final List<ContentRequest2> modal = new ArrayList<>();
    private final List<ContentRequestResult.NotHandled> notHandled = new ArrayList<>();
    /**
     * Return value of the download callback, read on each call, so a test can flip it between two
     * requests to turn that handler's Dropped into NotHandled.
     */
    private boolean downloadStarts = true;

    /**
     * The unconfined dispatcher runs the stack's coroutine work in the calling thread until it
     * first suspends, so the stack can be read right after handleContentRequest returns.
     */
    private final ContentStack stack = new ContentStack(
            CoroutineScopeKt.CoroutineScope(Dispatchers.getUnconfined()), new FallbackResolver(), "news");

    /**
     * The web stack handler comes last in the list, after the handlers for special links. The
     * native handler's activity supplier returns null, which the native-link test relies on for
     * its UnableToGetActivity reason.
     */
    private final ContentRequestIntake intake = new ContentRequestIntake(new CompositeContentRequestHandler(Arrays.asList(
            new ContactKgoUrlContentRequestHandler(app),
            new NativeKgoUrlContentRequestHandler(new CompositeContentRequestHandler(Collections.emptyList()), () -> null),
            new IntentKgoUrlContentRequestHandler(app),
            new DownloadKgoUrlContentRequestHandler(r -> { downloads.add(r); return downloadStarts; }),
            new InternalBrowserKgoUrlContentRequestHandler(r -> { modal.add(r); return Unit.INSTANCE; }),
            new WebContentStackRequestHandler(stack, new NavigationRequestHandler()))),
            null, r -> { notHandled.add(r); return Unit.INSTANCE; });

    private ContentRequest2 link(String url) {
        // The url also serves as the options' url, and the request carries no stack action and
        // zeros for the numeric arguments, so routing depends on the url alone.
        return new ContentRequest2(HttpRequestFactory.create(url), new RequestOptions(url, null, null, false, 0), null, null, null, 0);
    }

    private Intent nextStarted() {
        // Removes and returns the oldest activity start recorded by the shadow application, or
        // null if nothing was started.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void contactIntentAndDownloadLinksAreDroppedAfterTheirHandlerActs() {
        assertSame(ContentRequestResult.Dropped.INSTANCE, intake.handleContentRequest(link("tel:5550100")));
        // The contact handler starts an activity for the tel link itself, with the link unchanged
        // as the intent's data.
        assertEquals("tel:5550100", nextStarted().getDataString());

        String intentUrl = "intent://scan/#Intent;scheme=zxing;package=com.example.scanner;component=com.example/.Evil;end";
        assertSame(ContentRequestResult.Dropped.INSTANCE, intake.handleContentRequest(link(intentUrl)));
        Intent started = nextStarted();
        // Though the link names a package and a component, the started intent is limited to
        // browsable activities and has no explicit component, so Android picks the target by its
        // intent filters.
        assertTrue(started.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertNull(started.getComponent());

        ContentRequest2 file = link("https://site.test/report.pdf?_kgourl_download=1");
        assertSame(ContentRequestResult.Dropped.INSTANCE, intake.handleContentRequest(file));
        assertEquals(Collections.singletonList(file), downloads);
        // The same request again with the callback now failing: the download handler yields
        // NotHandled, and the intake also reports it once through its callback.
        downloadStarts = false;
        assertEquals(new ContentRequestResult.NotHandled(file), intake.handleContentRequest(file));
        assertEquals(1, notHandled.size());
    }

    @Test
    public void internalBrowserPagesGoToTheModalAndOtherPagesOntoTheStack() {
        ContentRequest2 internal = link("https://other.test/page?_kgourl_nativebrowser=internal");
        assertSame(ContentRequestResult.Dropped.INSTANCE, intake.handleContentRequest(internal));
        // The internal value of _kgourl_nativebrowser sends the page to the modal callback instead
        // of onto the stack.
        assertEquals(Collections.singletonList(internal), modal);

        ContentRequestResult result = intake.handleContentRequest(link("https://site.test/news/1"));
        // A plain https page comes back as AddToContentStack, wrapping a request whose stack
        // action has been set to add.
        ContentRequest2 added = (ContentRequest2) ((ContentRequestResult.AddToContentStack) result).contentRequest;
        assertSame(StackAction.AddToContentStack.instance, added.getStackAction());
    }

    @Test
    public void aNativeLinkWithoutAnActivityIsNotHandledWithItsReason() {
        ContentRequest2 nativeLink = link("https://site.test/x?_kgourl_nativeappreference=market%3A%2F%2Fdetails%3Fid%3Dapp");
        // The supplier gives no activity to launch the native app from, so the result names
        // UnableToGetActivity as its reason.
        assertEquals(new ContentRequestResult.NotHandled(nativeLink, NavigationBlockReason.UnableToGetActivity.INSTANCE),
                intake.handleContentRequest(nativeLink));
        assertEquals(1, notHandled.size());
    }
}
