/*
 * A stateless continuation that sends the completed task to one of seven static callbacks based on
 * kind. It captures no other data.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class IntTaskContinuation implements Continuation {
  @Override
  public Object then(Task task) {
    // Kinds 0 through 5 are explicit. Kind 6 and any value outside 0 to 5 go to ParseObject.L.
    switch (kind) {
      case 0:
        return CachedCurrentUserController.c(task);
      case 1:
        return OfflineQueryLogic$4.a(task);
      case 2:
        return ParseSQLiteDatabase.d(task);
      case 3:
        return ParseSQLiteDatabase.t(task);
      case 4:
        return ParseSQLiteDatabase.w(task);
      case 5:
        return Parse.b(task);
    }
    return ParseObject.L(task);
  }

  // Selects which callback then() runs.
  public final int kind;

  public IntTaskContinuation(int kind) {
    this.kind = kind;
  }
}
