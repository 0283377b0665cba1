/*
 * A continuation capturing an OfflineStore and a ParseSQLiteDatabase. then() forwards both with
 * the completed task to OfflineStore.e0 when kind is 0, and to OfflineStore.C for any other kind.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class OfflineStoreDatabaseContinuation implements Continuation {

  @Override
  public Object then(Task task) {
    switch (kind) {
      case 0:
        return OfflineStore.e0(store, database, task);
    }
    return OfflineStore.C(store, database, task);
  }

  public final ParseSQLiteDatabase database;
  public final OfflineStore store;
  // Selects which callback then() runs.
  public final int kind;

  public OfflineStoreDatabaseContinuation(OfflineStore store,
                                          ParseSQLiteDatabase database,
                                          int kind) {
    this.kind = kind;
    this.store = store;
    this.database = database;
  }
}
