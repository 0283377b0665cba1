/*
 * Carries an offline store, a list and a SQLite database wrapper. When the previous task finishes,
 * it passes all three plus that task to one of two OfflineStore handlers chosen by kind.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

import java.util.List;

public final class OfflineListContinuation2 implements Continuation {
  public final OfflineStore store;
  public final List items;
  public final ParseSQLiteDatabase database;
  // Picks the continuation body.
  public final int kind;

  public OfflineListContinuation2(OfflineStore store, List items, ParseSQLiteDatabase database, int kind) {
    this.kind = kind;
    this.store = store;
    this.items = items;
    this.database = database;
  }

  @Override
  public Object then(Task task) {
    switch (kind) {
      case 0:
        return OfflineStore.thenWithList(store, items, database, task);
      // Every kind other than 0 selects the in-database handler.
      default:
        return OfflineStore.thenWithListInDatabase(store, items, database, task);
    }
  }
}
