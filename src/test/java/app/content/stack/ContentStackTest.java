/*
 * Drives a ContentStack directly through pushContent and goBack and checks the resulting list of
 * pages by name. Each push is made blocking with runBlocking, and a page's name is the path of its
 * url on site.test, read back without the leading slash. The shared stack runs on an unconfined
 * scope with a chain of resolvers for navigation parents; the last test builds its own stack on
 * the main dispatcher so that stack work queues on the looper and the test chooses when it runs by
 * idling it.
 */
package app.content.stack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import app.content.ContentRequest;
import app.content.ContentRequest2;
import app.content.StackAction;
import app.content.UrlMatcher;
import app.navigation.CompositeResolver;
import app.navigation.CurrentPageResolver;
import app.navigation.FallbackResolver;
import app.navigation.NoneResolver;
import app.navigation.SiteResolver;
import app.request.RequestOptions;
import app.web.HttpRequestFactory;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContentStackTest {

    /**
     * The navigation-parent test relies on this resolver chain to map "site" to the stack's root
     * and to leave the stack as it is for a url that no entry has.
     */
    private final ContentStack stack = new ContentStack(
            CoroutineScopeKt.CoroutineScope(Dispatchers.getUnconfined()),
            new CompositeResolver(Arrays.asList(new CurrentPageResolver(true), new SiteResolver(), new NoneResolver(), new FallbackResolver())),
            "home");

    /**
     * The given stack action decides how pushContent changes the stack for this page.
     */
    static ContentRequest2 page(String name, StackAction step) {
        String url = "https://site.test/" + name;
        return new ContentRequest2(HttpRequestFactory.create(url), new RequestOptions(url, null, null, false, 0), step, null, null, 0);
    }

    private void push(String... names) {
        for (String name : names) {
            push(page(name, StackAction.AddToContentStack.instance));
        }
    }

    private void push(ContentRequest request) {
        try {
            // pushContent suspends; runBlocking makes the test wait until the push has finished
            // before it reads the list.
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> stack.pushContent(request, continuation));
        } catch (InterruptedException e) {
            // Turns the checked interruption into a test failure, so callers of push need no
            // throws clause.
            throw new AssertionError(e);
        }
    }

    private List<String> names() {
        return names(stack.getListFlow().getValue());
    }

    private static List<String> names(List<? extends ContentRequest> requests) {
        List<String> names = new ArrayList<>();
        for (ContentRequest request : requests) {
            // Path "/a" becomes "a"; substring(1) expects the leading slash that every url built
            // by page has.
            names.add(request.getContent().getPath().substring(1));
        }
        return names;
    }

    @Test
    public void addReplaceTheHeadReplaceTheWholeStackAndGoBack() {
        push("a", "b", "c");
        assertEquals(Arrays.asList("a", "b", "c"), names());
        assertEquals(3, (int) stack.getSizeFlow().getValue());

        // Replacing the head swaps only the top entry: c goes, d takes its place and the count
        // stays three.
        push(page("d", StackAction.ReplaceStackHeadEntry.instance));
        assertEquals(Arrays.asList("a", "b", "d"), names());

        assertTrue(stack.goBack());
        assertEquals(Arrays.asList("a", "b"), names());

        push(page("e", StackAction.ReplaceEntireStack.instance));
        assertEquals(Arrays.asList("e"), names());
        // With e the only entry there is nothing to go back to, so goBack returns false and e
        // stays.
        assertFalse(stack.goBack());
    }

    @Test
    public void popToAnEntryReplacesItsNewestMatchAndDropsTheEntriesAboveAndBelowIt() {
        // b is on the stack twice (as after a login that came back to where it started): the
        // newest b is replaced, the older one goes with the entries below it.
        push("b", "a", "b", "c");
        // Traced on b, a, b, c: the match at index 2 becomes x, c above it is dropped, and b and a
        // below it are dropped too, so x is left alone.
        push(page("x", new StackAction.PopStackToEntry(new UrlMatcher("https://site.test/b"))));
        assertEquals(Arrays.asList("x"), names());
    }

    @Test
    public void aNavigationParentReRootsTheCurrentPageWhichStaysOnceAndIsNotRemoved() {
        push("a", "b", "c");
        // On a, b, c the parent "site" resolves to the root a, so c is placed right above a and b,
        // which lay between them, is removed.
        UpdateNavigationParentActionKt.updateNavigationParentOfCurrentContent(stack, "site");
        assertEquals(Arrays.asList("a", "c"), names());
        // Only b left the stack: the page shown (c) keeps its view models.
        assertEquals(Arrays.asList("b"), names(stack.getStackState$app().getValue().removed));

        // A parent that is not on the stack leaves the page where it is, once.
        UpdateNavigationParentActionKt.updateNavigationParentOfCurrentContent(stack, "https://site.test/elsewhere");
        // The unknown parent leaves the list as a, c, without a second copy of c.
        assertEquals(Arrays.asList("a", "c"), names());
    }

    @Test
    public void twoQuickBacksOnTwoPagesLeaveTheFirstPageShown() {
        // The stack's work runs on the main thread, so both backs come before either pop runs.
        CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getMain());
        // A scope on the main dispatcher runs on Robolectric's main looper, so the stack's work
        // waits until the test idles the looper.
        ContentStack onMain = new ContentStack(scope,
                new CompositeResolver(Arrays.asList(new CurrentPageResolver(true), new SiteResolver(), new NoneResolver(), new FallbackResolver())),
                "home");
        for (String name : new String[] {"a", "b"}) {
            try {
                BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> onMain.pushContent(page(name, StackAction.AddToContentStack.instance), c));
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Runs any work the two pushes queued, so the list is a, b before the backs begin.
        shadowOf(Looper.getMainLooper()).idle();

        // Neither pop has run yet, so both calls still see two entries and each returns true.
        assertTrue(onMain.goBack());
        assertTrue(onMain.goBack());
        shadowOf(Looper.getMainLooper()).idle();
        // After idling, two queued backs on a two-page stack still leave a shown.
        assertEquals(Arrays.asList("a"), names(onMain.getListFlow().getValue()));
        // The queued pops leave the stack's scope active, so the stack can go on working.
        assertTrue(JobKt.isActive(scope.getCoroutineContext()));
        // Now a is the only entry, so goBack returns false.
        assertFalse(onMain.goBack());
    }
}
