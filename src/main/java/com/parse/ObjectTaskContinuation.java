/*
 * A continuation bound to one ParseObject. then() passes it with the completed task to
 * ParseObject.x for kind 0 and to ParseObject.z for any other kind.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class ObjectTaskContinuation implements Continuation {

  @Override
  public Object then(Task task) {
    switch (kind) {
      case 0:
        return ParseObject.x(object, task);
    }
    return ParseObject.z(object, task);
  }

  public final ParseObject object;
  // Selects which callback then() runs.
  public final int kind;

  public ObjectTaskContinuation(ParseObject object, int kind) {
    this.kind = kind;
    this.object = object;
  }
}
