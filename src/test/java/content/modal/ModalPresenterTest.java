/*
 * Checks that a modal presenter gives each dialog it shows its own content stack, and that a
 * request made through a dialog's own loader pipeline lands on that dialog's stack. A helper wires
 * the presenter the way the container would: a pipeline whose stack factory builds a stack with
 * four resolvers and a web request handler, a runner for requests, and a view-model lookup. The
 * test shows two dialogs, picks the map dialog by its stack's first page, pushes one more request
 * through that dialog's pipeline creator, and reads the stack back.
 */
package content.modal;

import static org.junit.Assert.assertEquals;

import app.host.HostActivity;

import app.binding.BrowserSessionModel;
import app.content.ContentRequest;
import app.content.ContentRequest2;
import app.content.ContentRequestHandlerPair;
import app.content.ContentRequestRunner;
import app.content.NavigationRequestHandler;
import app.content.error.ContentRequestErrorHandler;
import app.content.handler.CompositeContentRequestHandler;
import app.content.pipeline.ContentPipeline;
import app.content.stack.ContentRequestViewModelLookup;
import app.content.stack.ContentStack;
import app.content.web.WebContentStackRequestHandler;
import app.navigation.CompositeResolver;
import app.navigation.CurrentPageResolver;
import app.navigation.FallbackResolver;
import app.navigation.NoneResolver;
import app.navigation.SiteResolver;
import app.request.RequestOptions;
import app.resources.ResourcesWrapper;
import app.web.HttpRequestFactory;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.FlowKt;
import modal.ModalState;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The modal content dialog: a stack of its own per dialog, which the dialog's links deepen. */
@RunWith(RobolectricTestRunner.class)
public class ModalPresenterTest {

    /**
     * Coroutines on the unconfined dispatcher start in the calling thread, so the test reads state
     * right after each call without idling any looper.
     */
    private final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getUnconfined());

    private static ContentRequest2 request(String path) {
        // For "map/floor2" the URL ends in /map/floor2, and the test later expects that page's
        // content path to read "/map/floor2".
        String url = "https://site.test/" + path;
        return new ContentRequest2(HttpRequestFactory.create(url), new RequestOptions(url, null, null, false, 0), null, null, null, 0);
    }

    /** The presenter as the container builds it, over [registry], showing dialogs over [activity]. */
    private ModalPresenter presenter(ModalState registry, HostActivity activity) {
        // The stack factory takes the modal flag and a tag; the flag goes only to the current-page
        // resolver, and each stack it makes gets a fresh navigator and handler pair when its
        // pipeline is created.
        ContentPipeline factory = new ContentPipeline(scope, (isModal, tag) -> {
            ContentStack stack = new ContentStack(scope, new CompositeResolver(Arrays.asList(
                    new CurrentPageResolver(isModal), new SiteResolver(), new NoneResolver(), new FallbackResolver())), tag);
            stack.setCreatePipeline(s -> {
                NavigationRequestHandler navigator = new NavigationRequestHandler();
                return new ContentRequestHandlerPair(new CompositeContentRequestHandler(
                        Collections.singletonList(new WebContentStackRequestHandler(s, navigator))), navigator);
            });
            return stack;
        }, () -> null, () -> null, null, null, () -> null);
        ContentRequestRunner runner = new ContentRequestRunner(
                new BrowserSessionModel(scope, null, null, null, null, null, null, null, null, null, null, null),
                new ContentRequestErrorHandler(new ResourcesWrapper(RuntimeEnvironment.getApplication().getResources()), c -> activity));
        return new ModalPresenter(scope, registry, FlowKt.emptyFlow(), null, c -> activity,
                factory, runner, new ContentRequestViewModelLookup(scope));
    }

    @Test
    public void eachDialogGetsItsOwnStackWhichItsLinksDeepen() {
        ModalState registry = new ModalState();
        // No activity is given, so each lambda that supplies the host activity answers null.
        ModalPresenter presenter = presenter(registry, null);
        presenter.show(request("map"));
        presenter.show(request("help"));
        assertEquals(2, registry.getRegistryMap().size());

        // The dialog is picked by the path of its stack's first page, so the test does not rely on
        // the registry's iteration order.
        ModalDependencies map = registry.getRegistryMap().values().stream()
                .filter(d -> d.getContentStack().getListFlow().getValue().get(0).getContent().getPath().equals("/map"))
                .findFirst().get();
        // A link the dialog's page follows goes through the dialog's own chain onto its stack.
        map.getContentLoader().getPipeline().creator.create(request("map/floor2"));
        List<ContentRequest> stack = map.getContentStack().getListFlow().getValue();
        assertEquals(2, stack.size());
        assertEquals("/map/floor2", stack.get(1).getContent().getPath());
    }
}
