/*
 * Converts one JSON map entry into a Pair of its unchanged key and the NavigationEntry parsed from
 * its value.
 */
package app.api;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import app.navigation.NavigationEntry;
import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NavigationLinkMapper extends Lambda implements Function1 {
    public static final NavigationLinkMapper FACTORY = new NavigationLinkMapper(1);

    @Override
    public final Object invoke(Object obj) {
        Map.Entry e = (Map.Entry) obj;
        Intrinsics.checkNotNullParameter(e, "it");
        Object fail = e.getKey();
        // The value is cast to JsonNode, so an entry holding any other type fails here.
        NavigationEntry fail2 = NavigationEntry.fromNode((JsonNode) e.getValue());
        return new Pair(fail, fail2);
    }

    public NavigationLinkMapper(int arity) {
        super(arity);
    }
}
