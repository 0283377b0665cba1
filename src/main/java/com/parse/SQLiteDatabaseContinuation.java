/*
 * Holds a ParseSQLiteDatabase wrapper and dispatches on kind to one of three static handlers. Kind
 * 0 goes to OfflineStore.thenWithDatabase, kind 1 to ParseSQLiteDatabase.thenWithDatabase, and
 * anything else to thenWithDatabaseDone.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class SQLiteDatabaseContinuation implements Continuation {
  public final ParseSQLiteDatabase database;
  // Picks the continuation body.
  public final int kind;

  public SQLiteDatabaseContinuation(ParseSQLiteDatabase database, int kind) {
    this.kind = kind;
    this.database = database;
  }

  @Override
  public Object then(Task task) {
    switch (kind) {
      case 0:
        return OfflineStore.thenWithDatabase(database, task);
      case 1:
        return ParseSQLiteDatabase.thenWithDatabase(database, task);
      // Kind 2 and every other value outside 0 and 1 reach this branch.
      default:
        return ParseSQLiteDatabase.thenWithDatabaseDone(database, task);
    }
  }
}
