/*
 * A continuation binding an OfflineStore, a ParseObject and a ParseSQLiteDatabase. then()
 * dispatches them with the completed task to OfflineStore.g, L or V depending on kind.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class OfflineQueryContinuation implements Continuation {

  @Override
  public Object then(Task task) {
    // Only kinds 0 and 1 are explicit. Any other kind value calls V.
    switch (kind) {
      case 0:
        return OfflineStore.g(store, object, database, task);
      case 1:
        return OfflineStore.L(store, object, database, task);
    }
    return OfflineStore.V(store, object, database, task);
  }

  public final ParseObject object;
  public final OfflineStore store;
  public final ParseSQLiteDatabase database;
  // Selects which callback then() runs.
  public final int kind;

  /**
   * The parameter named list is stored in object and must be a ParseObject, as its declared type
   * requires.
   */
  public OfflineQueryContinuation(OfflineStore store,
                                  ParseObject list,
                                  ParseSQLiteDatabase database,
                                  int kind) {
    this.kind = kind;
    this.store = store;
    this.object = list;
    this.database = database;
  }

  /**
   * Fixes kind to 1, so then() calls OfflineStore.L. This matches the four-argument form given
   * kind 1.
   */
  public OfflineQueryContinuation(OfflineStore store,
                                  ParseObject object,
                                  ParseSQLiteDatabase database) {
    this.kind = 1;
    this.store = store;
    this.database = database;
    this.object = object;
  }
}
