/*
 * Holds one ParseObject. Kind 0 hands it with the finished task to
 * OfflineObjectStore.thenWithObject, and any other kind hands it to ParseObject.thenWithObject.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class ParseObjectContinuation implements Continuation {
  public final ParseObject object;
  // Picks the continuation body.
  public final int kind;

  /**
   * kind is not range-checked, so only 0 versus non-zero matters.
   */
  public ParseObjectContinuation(ParseObject object, int kind) {
    this.kind = kind;
    this.object = object;
  }

  @Override
  public Object then(Task task) {
    switch (kind) {
      case 0:
        return OfflineObjectStore.thenWithObject(object, task);
      default:
        return ParseObject.thenWithObject(object, task);
    }
  }
}
