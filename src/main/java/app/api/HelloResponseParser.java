/*
 * Parses a raw hello reply string into a ContentPayload in three steps: parse the JSON, validate
 * it as a "hello" response, then parse its "response" node.
 */
package app.api;

import com.fasterxml.jackson.databind.JsonNode;

import app.json.JsonHelper;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HelloResponseParser extends Lambda implements Function1 {
    public static final HelloResponseParser FACTORY = new HelloResponseParser(1);

    @Override
    public final Object invoke(Object obj) {
        String json = (String) obj;
        Intrinsics.checkNotNullParameter(json, "it");
        JsonNode parse = JsonHelper.parse(json);
        // Validation runs before "response" is read. If "response" is missing, the not-null check
        // then throws instead of passing null on.
        ResponseValidator.Checker.check(parse, "hello");
        JsonNode jsonNode = parse.get("response");
        Intrinsics.checkNotNullExpressionValue(jsonNode, "get(...)");
        return ContentPayload.Parser.parse(jsonNode);
    }

    public HelloResponseParser(int arity) {
        super(arity);
    }
}
