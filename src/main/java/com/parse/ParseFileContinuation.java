/*
 * A continuation with four untyped slots and a kind code. then() casts the slots for
 * OfflineStore.j, ParseRequest.c or ParseFile.o and passes the completed task with them. Which
 * type each slot must hold depends entirely on kind, so the slot names only fit the kind 1 shape.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;
import com.parse.http.ParseHttpRequest;

public final class ParseFileContinuation implements Continuation {

  @Override
  public Object then(Task task) {
    switch (kind) {
      case 0:
        // For kind 0 the slots named client, request and callback hold a ParseQuery.State, a
        // ParseUser and a ParseSQLiteDatabase.
        return OfflineStore.j(((OfflineStore) self),
                (ParseQuery.State) client,
                (ParseUser) request,
                (ParseSQLiteDatabase) callback,
                task);
      case 1:
        return ParseRequest.c(((ParseRequest) self),
                (ParseHttpClient) client,
                (ParseHttpRequest) request,
                (ProgressCallback) callback,
                task);

    }
    // Any kind other than 0 or 1 lands here. client must then hold a Task and request a String,
    // which goes last, after the completed task.
    return ParseFile.o(((ParseFile) self),
            (ProgressCallback) callback,
            (Task) client,
            task,
            (String) request);
  }

  public final Object client;
  public final Object callback;
  public final Object request;
  public final Object self;
  // Selects which callback then() runs.
  public final int kind;

  public ParseFileContinuation(Object self,
                               Object client,
                               Object request,
                               Object callback,
                               int kind) {
    this.kind = kind;
    this.self = self;
    this.client = client;
    this.request = request;
    this.callback = callback;
  }

}
