/*
 * A stateless continuation that forwards only the completed task to one of six static callbacks,
 * picked by kind.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class EventuallyContinuation implements Continuation {

  @Override
  public Object then(Task task) {
    // Kinds 0 to 4 have cases. Kind 5 and any other value, including negatives, fall to
    // ParseUser.a0.
    switch (kind) {
      case 0:
        return EventuallyPin.Q(task);
      case 1:
        return ParseSQLiteDatabase.x(task);
      case 2:
        return ParseSQLiteDatabase.c(task);
      case 3:
        return ParseSQLiteDatabase.j(task);
      case 4:
        return ParseSQLiteDatabase.z(task);
    }
    return ParseUser.a0(task);
  }

  // Selects which callback then() runs.
  public final int kind;

  public EventuallyContinuation(int kind) {
    this.kind = kind;
  }
}
