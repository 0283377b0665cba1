/*
 * Holds a non-null ParseQuery for coroutine-style query operations and keeps it in a private final
 * field.
 */
package com.parse.coroutines;

import com.parse.ParseObject;
import com.parse.ParseQuery;

import kotlin.jvm.internal.Intrinsics;

public final class ParseQueryOperationImpl<T extends ParseObject> implements ParseQueryOperation<T> {
    private final ParseQuery<T> query;

    public ParseQueryOperationImpl(ParseQuery<T> parseQuery) {
        // A null argument throws here, with the message naming the parameter query, before the
        // field is set.
        Intrinsics.checkNotNullParameter(parseQuery, "query");
        this.query = parseQuery;
    }
}
