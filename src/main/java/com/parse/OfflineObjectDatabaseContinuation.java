/*
 * A continuation binding an OfflineStore, a ParseObject and a ParseSQLiteDatabase. then() passes
 * them in that order, with the finished task, to one of three OfflineStore callbacks selected by
 * kind.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class OfflineObjectDatabaseContinuation implements Continuation {

  @Override
  public Object then(Task task) {
    // Kind 0 picks R and kind 1 picks F. Every other value, including 2, picks S.
    switch (kind) {
      case 0:
        return OfflineStore.R(store, object, database, task);
      case 1:
        return OfflineStore.F(store, object, database, task);
    }
    return OfflineStore.S(store, object, database, task);
  }


  public final ParseObject object;
  public final OfflineStore store;
  public final ParseSQLiteDatabase database;
  // Selects which callback then() runs.
  public final int kind;

  public OfflineObjectDatabaseContinuation(OfflineStore store,
                                           ParseObject object,
                                           ParseSQLiteDatabase database,
                                           int kind) {
    this.kind = kind;
    this.store = store;
    this.object = object;
    this.database = database;
  }

  /**
   * The three-argument form always sets kind 1, so then() calls OfflineStore.F. The four-argument
   * form with kind 1 behaves the same.
   */
  public OfflineObjectDatabaseContinuation(OfflineStore store,
                                           ParseObject object,
                                           ParseSQLiteDatabase database) {
    this.kind = 1;
    this.store = store;
    this.database = database;
    this.object = object;
  }
}
