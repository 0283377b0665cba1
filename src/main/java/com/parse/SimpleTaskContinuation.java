/*
 * A stateless continuation that forwards only the completed task to one of four static callbacks,
 * chosen by kind.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class SimpleTaskContinuation implements Continuation {
  // Selects which callback then() runs.
  public final int kind;

  public SimpleTaskContinuation(int kind) {
    this.kind = kind;
  }

  @Override
  public Object then(Task task) {
    // Kind 0 reaches OfflineQueryLogic$2.a, kinds 1 and 2 reach ParseSQLiteDatabase.v and n, and
    // any other value reaches ParseSQLiteDatabase.f.
    switch (kind) {
      case 0:
        return OfflineQueryLogic$2.a(task);
      case 1:
        return ParseSQLiteDatabase.v(task);
      case 2:
        return ParseSQLiteDatabase.n(task);
    }
    return ParseSQLiteDatabase.f(task);
  }
}
