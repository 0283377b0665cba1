/*
 * Reduces a map of content requests to stack entries by one CacheAction and returns the resulting
 * map, never changing the map it was given. A Get adds an entry with its own coroutine scope when
 * the request is absent. Clear and ClearAll cancel the scopes of the entries they remove before
 * dropping them. Each invoke builds a fresh instance holding the current map and the action, then
 * runs invokeSuspend directly, and no branch suspends.
 */
package app.content.stack;

import app.content.ContentRequest;
import app.content.NativeContentRequest;
import app.content.ContentRequest2;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineName;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.SupervisorKt;

@DebugMetadata(c = "welbemex.tordelor.content.stack.ContentRequestViewModelLookup$viewModelsCache$1", f = "ContentRequestViewModelLookup.kt", l = {}, m = "invokeSuspend")
public final class ViewModelsCacheReducer extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public CacheAction action;
    public final ContentRequestViewModelLookup lookup;
    public Map viewModels;

    public ViewModelsCacheReducer(ContentRequestViewModelLookup contentRequestViewModelLookup, Continuation<? super ViewModelsCacheReducer> continuation) {
        super(3, (Continuation) continuation);
        this.lookup = contentRequestViewModelLookup;
    }

    @Override
    public final Object invoke(Object currentViewModels, Object cacheAction, Object continuation) {
        // A new instance per call keeps the viewModels and action fields private to that one
        // reduction.
        ViewModelsCacheReducer viewModelsCacheReducer = new ViewModelsCacheReducer(this.lookup, (Continuation) continuation);
        viewModelsCacheReducer.viewModels = (Map) currentViewModels;
        viewModelsCacheReducer.action = (CacheAction) cacheAction;
        return viewModelsCacheReducer.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Map immutableMap;
        StackEntry entry;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        Map map = this.viewModels;
        CacheAction cacheAction = this.action;
        if (cacheAction instanceof CacheAction.Get) {
            ContentRequest contentRequest = ((CacheAction.Get) cacheAction).contentRequest;
            immutableMap = map;
            // An entry already cached is kept, and the very map passed in is returned.
            if (!map.containsKey(contentRequest)) {
                ContentRequestViewModelLookup contentRequestViewModelLookup = this.lookup;
                CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
                MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain();
                // A fresh SupervisorJob with no parent replaces the lookup scope's job in the
                // combined context. The entry's coroutines are therefore not children of the
                // lookup's job, and one failing child does not cancel the others. Ending them is
                // left to Clear and ClearAll.
                CompletableJob job = SupervisorKt.SupervisorJob(null);
                CoroutineContext context = CoroutineContext.DefaultImpls.plus(mainDispatcher, job);
                CoroutineScope scope = CoroutineScopeKt.plus(contentRequestViewModelLookup.scope, context);
                // When the content has an id, the scope is also named with it, e.g. id "home"
                // gives a CoroutineName of "home"; a null id leaves the scope unnamed.
                String id = contentRequest.getContent().getId();
                if (id != null) {
                    scope = CoroutineScopeKt.plus(scope, new CoroutineName(id));
                }
                // The request's concrete type picks the entry kind; any other ContentRequest
                // subtype makes Get throw NoWhenBranchMatchedException.
                if (contentRequest instanceof ContentRequest2) {
                    entry = new PageEntry((ContentRequest2) contentRequest, scope);
                } else if (contentRequest instanceof NativeContentRequest) {
                    entry = new ListEntry((NativeContentRequest) contentRequest, scope);
                } else {
                    throw new NoWhenBranchMatchedException();
                }
                // MapsKt.plus returns a new map with the pair added, leaving the caller's map as
                // it was.
                immutableMap = MapsKt.plus(map, new Pair(contentRequest, entry));
            }
        } else if (cacheAction instanceof CacheAction.Clear) {
            immutableMap = map;
            // The entry's scope is cancelled while the entry can still be looked up, and before
            // it leaves the map. A request missing from the map skips that step, and removing it
            // changes nothing.
            for (ContentRequest clearedRequest : ((CacheAction.Clear) cacheAction).contentRequests) {
                StackEntry stackEntry = (StackEntry) immutableMap.get(clearedRequest);
                if (stackEntry != null) {
                    CoroutineScope entryScope = stackEntry.scope;
                    if (entryScope != null) {
                        CoroutineScopeKt.cancel(entryScope, null);
                    }
                }
                // Each removal copies the current map. With keys A and B and Clear([A, C]), A's
                // scope is cancelled and {B} becomes a singleton map; C then removes nothing from
                // a fresh copy of {B}. An empty collection returns the input map unchanged.
                LinkedHashMap linkedHashMap = new LinkedHashMap(immutableMap);
                linkedHashMap.remove(clearedRequest);
                int size = linkedHashMap.size();
                // The result is narrowed by size to an empty map, a singleton map, or the copied
                // LinkedHashMap itself.
                if (size == 0) {
                    immutableMap = MapsKt.emptyMap();
                } else if (size != 1) {
                    immutableMap = linkedHashMap;
                } else {
                    immutableMap = MapsKt.toSingletonMap(linkedHashMap);
                }
            }
        } else if (Intrinsics.areEqual(cacheAction, CacheAction.ClearAll.INSTANCE)) {
            // Every entry's scope is cancelled before the whole cache is replaced.
            for (Map.Entry mapEntry : (Set<Map.Entry>) map.entrySet()) {
                CoroutineScopeKt.cancel(((StackEntry) mapEntry.getValue()).scope, null);
            }
            immutableMap = MapsKt.emptyMap();
        } else {
            throw new NoWhenBranchMatchedException();
        }
        return immutableMap;
    }
}
