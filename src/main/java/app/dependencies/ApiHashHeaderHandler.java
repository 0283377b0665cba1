/*
 * Folds the menu and site-config hash headers of a response into the stored general API result. It
 * lowercases the header names, keeps only four known names, and takes the last value of each. When
 * the stored result is a SuccessResult, it builds a new one and passes it to
 * GeneralApiResponseUpdater, which writes it to the session controller. A null map, no matching
 * header, or a stored result that is not a success leaves the state unchanged.
 */
package app.dependencies;

import app.api.ApiResult;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class ApiHashHeaderHandler extends Lambda implements Function1 {
    public final EntryPointDependenciesImpl this$0;

    public ApiHashHeaderHandler(EntryPointDependenciesImpl entryPointDependenciesImpl) {
        super(1);
        this.this$0 = entryPointDependenciesImpl;
    }

    @Override
    public final Object invoke(Object obj) {
        Map map = (Map) obj;
        EntryPointDependenciesImpl entryPointDependenciesImpl = this.this$0;
        // The stored result is read once, before any header is examined, and this value is the one
        // merged.
        ApiResult apiResult = (ApiResult) entryPointDependenciesImpl.getSessionController().apiResponseState.stateFlow.getValue();
        GeneralApiResponseUpdater generalApiResponseUpdater = new GeneralApiResponseUpdater(entryPointDependenciesImpl);
        // A null header map skips all the work, and the method still returns Unit.
        if (map != null) {
            Set setOf = SetsKt.setOf(new String[]{"x-tordelor-page-navigationmenuapihash", "x-tordelor-page-usermenuapihash", "x-tordelor-page-siteconfigapihash", "x-tordelor-page-unreadmessagecount"});
            // header names are matched case-insensitively
            LinkedHashMap linkedHashMap = new LinkedHashMap(MapsKt.mapCapacity(map.size()));
            // If two names differ only in case, the entry that comes later in the map's iteration
            // order overwrites the earlier one.
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                String key = (String) entry.getKey();
                Locale locale = Locale.ENGLISH;
                Intrinsics.checkNotNullExpressionValue(locale, "ENGLISH");
                String lowerCase = key.toLowerCase(locale);
                Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
                linkedHashMap.put(lowerCase, entry.getValue());
            }
            LinkedHashMap mapFilterKeys = new LinkedHashMap();
            for (Map.Entry entry : (Set<Map.Entry>) linkedHashMap.entrySet()) {
                if (setOf.contains((String) entry.getKey())) {
                    mapFilterKeys.put(entry.getKey(), entry.getValue());
                }
            }
            Map linkedHashMap2 = new LinkedHashMap(MapsKt.mapCapacity(mapFilterKeys.size()));
            for (Map.Entry entry2 : (Set<Map.Entry>) mapFilterKeys.entrySet()) {
                // Only the last value in each header's list is kept. An empty list makes
                // CollectionsKt.last throw NoSuchElementException.
                linkedHashMap2.put(entry2.getKey(), (String) CollectionsKt.last((List) entry2.getValue()));
            }
            // An empty map becomes null, so the update below is skipped and the updater is never
            // called.
            if (linkedHashMap2.isEmpty()) {
                linkedHashMap2 = null;
            }
            if (linkedHashMap2 != null) {
                ApiResult.SuccessResult updatedResult = null;
                // Any stored result that is not a SuccessResult, null included, leaves
                // updatedResult null, and nothing is written.
                if (apiResult instanceof ApiResult.SuccessResult) {
                    ApiResult.SuccessResult successResult = (ApiResult.SuccessResult) apiResult;
                    // A header that is absent keeps the stored hash, and deployHash and loginHash
                    // always carry over. For example, only X-Tordelor-Page-UserMenuApiHash: [abc]
                    // replaces just userMenuApiHash with abc. An unread count alone rebuilds the
                    // result with every hash unchanged.
                    String str = (String) linkedHashMap2.get("x-tordelor-page-navigationmenuapihash");
                    String str2 = str == null ? successResult.navigationMenuApiHash : str;
                    String str3 = (String) linkedHashMap2.get("x-tordelor-page-usermenuapihash");
                    String str4 = str3 == null ? successResult.userMenuApiHash : str3;
                    String str5 = (String) linkedHashMap2.get("x-tordelor-page-siteconfigapihash");
                    String str6 = str5 == null ? successResult.siteConfigApiHash : str5;
                    updatedResult = new ApiResult.SuccessResult(successResult.deployHash, str2, str4, str6, successResult.loginHash);
                }
                if (updatedResult != null) {
                    generalApiResponseUpdater.invoke(updatedResult);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
