/*
 * A continuation capturing an OfflineStore and a ParseObject. then() forwards both, store first,
 * with the completed task to one of four static callbacks chosen by kind: two on OfflineStore and
 * two on ParseObject.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class OfflineObjectContinuation implements Continuation {

  @Override
  public Object then(Task task) {
    // Kinds 0 to 2 are explicit. Kind 3 and anything else reach ParseObject.p.
    switch (kind) {
      case 0:
        return OfflineStore.U(store, object, task);
      case 1:
        return OfflineStore.X(store, object, task);
      case 2:
        return ParseObject.t(store, object, task);
    }
    return ParseObject.p(store, object, task);
  }

  public final ParseObject object;
  public final OfflineStore store;
  // Selects which callback then() runs.
  public final int kind;

  public OfflineObjectContinuation(OfflineStore store,
                                   ParseObject object,
                                   int kind) {
    this.kind = kind;
    this.store = store;
    this.object = object;
  }

  /**
   * Takes the same parameters in swapped order. Both constructors produce identical field values,
   * so either order gives the same then() call for a given kind.
   */
  public OfflineObjectContinuation(ParseObject object, OfflineStore store, int kind) {
    this.kind = kind;
    this.object = object;
    this.store = store;
  }

}
