/*
 * Binds an OfflineStore and a ParseObject, and the constructor's parameter order decides the
 * handler. Store-first routes to OfflineStore.thenWithStoreObject and object-first routes to
 * ParseObject.thenWithStore.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class OfflineObjectContinuation2 implements Continuation {
  public final ParseObject object;
  public final OfflineStore store;
  // Picks the continuation body; set by the constructor's argument order.
  public final int kind;

  public OfflineObjectContinuation2(OfflineStore store, ParseObject object) {
    this.kind = 0;
    this.store = store;
    this.object = object;
  }

  public OfflineObjectContinuation2(ParseObject object, OfflineStore store) {
    this.kind = 1;
    this.object = object;
    this.store = store;
  }

  @Override
  public Object then(Task task) {
    switch (kind) {
      case 0:
        return OfflineStore.thenWithStoreObject(store, object, task);
      default:
        // Both handlers receive the store and then the object, whichever constructor built this
        // instance.
        return ParseObject.thenWithStore(store, object, task);
    }
  }
}
