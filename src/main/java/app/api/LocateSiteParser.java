/*
 * Turns a raw locate-site reply string into a LocateSiteResponse after validating the reply as
 * "locatesite". The response holds the "summary" string and a map read from the "prompt" node.
 */
package app.api;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import app.json.JsonHelper;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LocateSiteParser extends Lambda implements Function1 {
    public static final LocateSiteParser FACTORY = new LocateSiteParser(1);

    @Override
    public final Object invoke(Object obj) {
        String json = (String) obj;
        Intrinsics.checkNotNullParameter(json, "it");
        JsonNode parse = JsonHelper.parse(json);
        ResponseValidator.Checker.check(parse, "locatesite");
        JsonNode jsonNode = parse.get("response");
        Intrinsics.checkNotNullExpressionValue(jsonNode, "get(...)");
        JsonNode jsonNodeNode = jsonNode.get("prompt");
        // A missing "prompt" node, or one that JsonHelper.getMap turns into null, becomes an empty
        // map, so LocateSiteResponse never receives a null map.
        Map map = jsonNodeNode != null ? JsonHelper.getMap(jsonNodeNode) : null;
        if (map == null) {
            map = MapsKt.emptyMap();
        }
        return new LocateSiteResponse(JsonHelper.getString("summary", jsonNode), map);
    }

    public LocateSiteParser(int arity) {
        super(arity);
    }
}
