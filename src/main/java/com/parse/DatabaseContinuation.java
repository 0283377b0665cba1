/*
 * A continuation bound to a single ParseSQLiteDatabase. then() passes that database and the
 * completed task to one of three static callbacks picked by kind.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class DatabaseContinuation implements Continuation {

  @Override
  public Object then(Task task) {
    // Kinds 0 and 1 go to OfflineStore. Any other value goes to ParseSQLiteDatabase.g.
    switch (kind) {
      case 0:
        return OfflineStore.J(database, task);
      case 1:
        return OfflineStore.l(database, task);
    }
    return ParseSQLiteDatabase.g(database, task);
  }


  public final ParseSQLiteDatabase database;
  // Selects which callback then() runs.
  public final int kind;

  public DatabaseContinuation(ParseSQLiteDatabase db,
                              int kind) {
    this.kind = kind;
    this.database = db;
  }
}
