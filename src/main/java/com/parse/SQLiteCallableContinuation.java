/*
 * A continuation with a single untyped argument. then() casts it to the type the kind requires (an
 * OfflineStore.SQLiteDatabaseCallable, a Capture, an AtomicBoolean or a ParseUser) and forwards it
 * with the completed task.
 */
package com.parse;

import com.parse.boltsinternal.Capture;
import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SQLiteCallableContinuation implements Continuation {
  @Override
  public Object then(Task task) {
    // Kinds 0 to 2 are explicit. Kind 3 and any other value treat argument as a ParseUser.
    switch (kind) {
      case 0:
        return OfflineStore.c(((OfflineStore.SQLiteDatabaseCallable) argument), task);
      case 1:
        return ParseCommandCache.d(((Capture) argument), task);
      case 2:
        return ParseObject.m(((AtomicBoolean) argument), task);
    }
    return ParseUser.R(((ParseUser) argument), task);
  }

  public final Object argument;
  // Selects which callback then() runs.
  public final int kind;

  public SQLiteCallableContinuation(Object callback,
                                    int kind) {
    this.kind = kind;
    this.argument = callback;
  }
}
