/*
 * A continuation that binds one ParseObject. After the prior task, it passes the object and the
 * task to OfflineStore.k0 for kind 0, or to ParseObject.r for any other kind.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class ObjectContinuation implements Continuation {

  @Override
  public Object then(Task task) {
    switch (kind) {
      case 0:
        return OfflineStore.k0(object, task);
    }
    return ParseObject.r(object, task);
  }

  public final ParseObject object;
  // Selects which callback then() runs.
  public final int kind;

  public ObjectContinuation(ParseObject object, int kind) {
    this.kind = kind;
    this.object = object;
  }
}
