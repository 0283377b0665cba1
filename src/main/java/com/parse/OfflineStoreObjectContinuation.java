/*
 * A continuation binding an OfflineStore and a ParseObject. then() forwards them, store first,
 * with the completed task to one of three OfflineStore callbacks.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class OfflineStoreObjectContinuation implements Continuation {

  @Override
  public Object then(Task task) {
    // Kind 0 calls k and kind 1 calls o. Every other value calls i.
    switch (kind) {
      case 0:
        return OfflineStore.k(store, object, task);
      case 1:
        return OfflineStore.o(store, object, task);
    }
    return OfflineStore.i(store, object, task);
  }

  public final ParseObject object;
  public final OfflineStore store;
  // Selects which callback then() runs.
  public final int kind;

  public OfflineStoreObjectContinuation(OfflineStore store, ParseObject object, int kind) {
    this.kind = kind;
    this.store = store;
    this.object = object;
  }
}
