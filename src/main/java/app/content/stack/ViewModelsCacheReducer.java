package app.content.stack;

import aa.h0_2;
import aa.h2_2;
import aa.i0_2;
import aa.j0_2;
import aa.y0_2;
import aa.y_2;
import aa.z1_2;

import app.content.ContentRequest;
import app.content.NativeContentRequest;
import app.content.WebContentRequest;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.EmptyMap;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

/**
 * Reducer for the view-model cache. It takes the current map and a CacheAction and returns the
 * next map. It never modifies the map it was given.
 */
@DebugMetadata(c = "welbemex.tordelor.content.stack.ContentRequestViewModelLookup$viewModelsCache$1", f = "ContentRequestViewModelLookup.kt", l = {}, m = "invokeSuspend")
public final class ViewModelsCacheReducer extends SuspendLambda implements Function3 {
    public CacheAction action;
    public final ContentRequestViewModelLookup lookup;
    public Map viewModels;

    public ViewModelsCacheReducer(ContentRequestViewModelLookup contentRequestViewModelLookup, Continuation<? super ViewModelsCacheReducer> continuation) {
        super(3, (Continuation) continuation);
        this.lookup = contentRequestViewModelLookup;
    }

    @Override
    public final Object invoke(Object currentViewModels, Object cacheAction, Object continuation) {
        // Each call builds a new instance and sets both fields before invokeSuspend reads them, so
        // no state carries over between calls.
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
            // Get keeps an existing entry unchanged, so repeated lookups for one request reuse the
            // same entry and scope.
            if (!map.containsKey(contentRequest)) {
                ContentRequestViewModelLookup contentRequestViewModelLookup = this.lookup;
                ha.c_2 defaultDispatcher = y0_2.a;
                z1_2 mainDispatcher = fa.s_2.a;
                h2_2 job = new h2_2(null);
                CoroutineContext context = CoroutineContext.DefaultImpls.plus(mainDispatcher, job);
                fa.f_2 scope = j0_2.d(contentRequestViewModelLookup.scope, context);
                // A null id skips the second scope step, but the entry is still created.
                String id = contentRequest.getContent().getId();
                if (id != null) {
                    scope = j0_2.d(scope, new h0_2(id));
                }
                // Only web and native requests get entries. Any other ContentRequest subtype
                // throws.
                if (contentRequest instanceof WebContentRequest) {
                    entry = new PageEntry((WebContentRequest) contentRequest, scope);
                } else if (contentRequest instanceof NativeContentRequest) {
                    entry = new ListEntry((NativeContentRequest) contentRequest, scope);
                } else {
                    throw new y_2();
                }
                // plus returns a new map, so the caller's map keeps its old contents.
                immutableMap = MapsKt.plus(map, new Pair(contentRequest, entry));
            }
        } else if (cacheAction instanceof CacheAction.Clear) {
            immutableMap = map;
            // The entry's scope goes to j0_2.b while the entry can still be looked up, and before
            // it leaves the map. A request missing from the map skips that step, and removing it
            // changes nothing.
            for (ContentRequest clearedRequest : ((CacheAction.Clear) cacheAction).contentRequests) {
                StackEntry stackEntry = (StackEntry) immutableMap.get(clearedRequest);
                if (stackEntry != null) {
                    i0_2 entryScope = stackEntry.scope;
                    if (entryScope != null) {
                        j0_2.b(entryScope);
                    }
                }
                // The map is copied once for each cleared request. Clearing 3 requests from a
                // 5-entry map makes 3 copies, and the input map is never touched.
                LinkedHashMap linkedHashMap = new LinkedHashMap(immutableMap);
                linkedHashMap.remove(clearedRequest);
                // Sizes 0 and 1 collapse to the shared empty map and a singleton map. Larger
                // results keep the LinkedHashMap and its insertion order.
                int size = linkedHashMap.size();
                if (size == 0) {
                    immutableMap = EmptyMap.INSTANCE;
                } else if (size != 1) {
                    immutableMap = linkedHashMap;
                } else {
                    immutableMap = MapsKt.toSingletonMap(linkedHashMap);
                }
            }
        } else if (Intrinsics.areEqual(cacheAction, CacheAction.ClearAll.INSTANCE)) {
            // Every entry's scope goes to j0_2.b before the whole cache is replaced.
            for (Map.Entry mapEntry : (Set<Map.Entry>) map.entrySet()) {
                j0_2.b(((StackEntry) mapEntry.getValue()).scope);
            }
            immutableMap = EmptyMap.INSTANCE;
        } else {
            // An unknown action type throws instead of returning the map unchanged.
            throw new y_2();
        }
        return immutableMap;
    }
}
