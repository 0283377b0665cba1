/*
 * These tests run content requests through a ContentRequestIntake built over a chain of two
 * handlers. The chain is an internal-browser handler that collects its requests in a modal list,
 * then a stack handler that claims any web link. The intake starts with a home request that
 * replaces the entire stack. The tests check that a request goes to the first handler that claims
 * it. Pages land in the intake's replayed request state, and unclaimed requests reach the
 * not-handled callback and are returned as well.
 */
package app.content.pipeline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.content.ContentRequest2;
import app.content.StackAction;
import app.content.handler.CompositeContentRequestHandler;
import app.content.requesthandler.InternalBrowserKgoUrlContentRequestHandler;
import app.handler.ContentRequestHandler;
import app.request.RequestOptions;
import app.web.HttpRequestFactory;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContentRequestIntakeTest {

    static ContentRequest2 request(String url, StackAction step) {
        // Only the URL and the stack step differ between requests; every other option is null,
        // false or 0.
        return new ContentRequest2(HttpRequestFactory.create(url), new RequestOptions(url, null, null, false, 0), step, null, null, 0);
    }

    /** Takes every web page onto the stack, as a tab's stack handler does. */
    private final ContentRequestHandler stackHandler = new ContentRequestHandler() {
        @Override
        public boolean canHandleContentRequest(ContentRequest2 contentRequest) {
            // Claims web links only, so a tel: link falls past it and no handler takes it.
            return contentRequest.link.isWebLink();
        }

        @Override
        public ContentRequestResult handleContentRequest(ContentRequest2 contentRequest) {
            return new ContentRequestResult.AddToContentStack(contentRequest, true);
        }
    };

    /**
     * Records what the internal-browser handler sends to its modal callback, so a test can check
     * which requests it took.
     */
    private final List<ContentRequest2> modal = new ArrayList<>();
    private final List<ContentRequestResult.NotHandled> notHandled = new ArrayList<>();
    /**
     * Order matters: the internal-browser handler comes first, so it claims an internal link
     * before the stack handler, which would also take it as a web link.
     */
    private final ContentRequestIntake intake = new ContentRequestIntake(
            new CompositeContentRequestHandler(Arrays.asList(
                    new InternalBrowserKgoUrlContentRequestHandler(r -> { modal.add(r); return Unit.INSTANCE; }),
                    stackHandler)),
            request("https://site.test/home", StackAction.ReplaceEntireStack.instance),
            r -> { notHandled.add(r); return Unit.INSTANCE; });

    @Test
    public void eachRequestTakesTheFirstHandlerThatClaimsItAndItsResultReachesTheCaller() {
        ContentRequest2 internal = request("https://site.test/doc?_kgourl_nativebrowser=internal", StackAction.AddToContentStack.instance);
        assertSame(ContentRequestResult.Dropped.INSTANCE, intake.handleContentRequest(internal));
        assertEquals(Collections.singletonList(internal), modal);

        ContentRequest2 page = request("https://site.test/page", StackAction.AddToContentStack.instance);
        assertEquals(new ContentRequestResult.AddToContentStack(page, true), intake.handleContentRequest(page));
        // The replay cache holds only the latest request: it held home, and now it holds just the
        // page.
        assertEquals(Collections.singletonList(page), intake.contentRequestState.flow.getReplayCache());

        ContentRequest2 phone = request("tel:555", StackAction.AddToContentStack.instance);
        ContentRequestResult result = intake.handleContentRequest(phone);
        assertEquals(new ContentRequestResult.NotHandled(phone), result);
        // The unclaimed tel: request's result goes both to the callback and back to the caller.
        assertEquals(Collections.singletonList(result), notHandled);
    }

    @Test
    public void theFirstRequestIsOnTheStackAndOneWithoutStackActionGetsTheTopAsParent() {
        // Before any request is handled, the replay cache already holds the initial home request.
        Object home = intake.contentRequestState.flow.getReplayCache().get(0);
        assertEquals("https://site.test/home", ((ContentRequest2) home).link.getUrl());

        ContentRequestResult result = intake.handleContentRequest(request("https://site.test/next", null));
        // With no stack action, the added request gets the current top of the stack, which is
        // home, as its parent.
        assertSame(home, ((ContentRequest2) ((ContentRequestResult.AddToContentStack) result).contentRequest).parent);
        assertTrue(notHandled.isEmpty());
    }
}
