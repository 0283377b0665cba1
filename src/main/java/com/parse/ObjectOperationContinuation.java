/*
 * A continuation capturing a ParseObject and a ParseOperationSet. then() hands both plus the
 * finished task to ParseObject.M when kind is 0, and to ParseObject.G for every other kind.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class ObjectOperationContinuation implements Continuation {
  @Override
  public Object then(Task task) {
    switch (kind) {
      case 0:
        return ParseObject.M(object, operations, task);
    }
    return ParseObject.G(object, operations, task);
  }

  public final ParseObject object;
  /**
   * then() forwards this same instance, not a copy made here.
   */
  public final ParseOperationSet operations;
  // Selects which callback then() runs.
  public final int kind;

  public ObjectOperationContinuation(ParseObject object,
                                     ParseOperationSet operations,
                                     int kind) {
    this.kind = kind;
    this.object = object;
    this.operations = operations;
  }
}
