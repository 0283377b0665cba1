/*
 * A continuation that stores three untyped references plus a kind code. When then() runs, it casts
 * them to the types the chosen static callback expects and forwards them with the completed task.
 * The casts happen only at then() time, so if kind and the stored objects don't match, a
 * ClassCastException is thrown inside the task chain, not at construction.
 */
package com.parse;

import android.content.ContentValues;

import com.parse.boltsinternal.Capture;
import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class ConstraintContinuation implements Continuation {

  @Override
  public Object then(Task task) {
    // Kinds 0, 1 and 2 have explicit cases. Kind 3, which the three-argument constructor sets, and
    // any other value reach the ParseSQLiteDatabase.h call after the switch.
    switch (kind) {
      case 0:
        return OfflineQueryLogic$9.a(
                (OfflineQueryLogic.ConstraintMatcher) key,
                (ParseObject) values,
                (ParseSQLiteDatabase) database,
                task);
      case 1:
        return OfflineStore.N(
                (OfflineStore) key,
                (Capture) values,
                (ParseSQLiteDatabase) database,
                task);
      // In this branch the field named database holds a String, passed third.
      case 2:
        return ParsePinningEventuallyQueue.i((ParsePinningEventuallyQueue) key,
                (EventuallyPin) values,
                (String) database,
                task);
    }
    // Here key holds the table name and values the ContentValues, matching the three-argument
    // constructor.
    return ParseSQLiteDatabase.h((ParseSQLiteDatabase) database,
            (String) key,
            (ContentValues) values,
            task);
  }

  public final Object database;
  public final Object values;
  public final Object key;
  // Selects which callback then() runs.
  public final int kind;

  public ConstraintContinuation(Object key,
                                Object value,
                                Object database,
                                int kind) {
    this.kind = kind;
    this.key = key;
    this.values = value;
    this.database = database;
  }

  /**
   * Fixes kind to 3, so then() reaches the ParseSQLiteDatabase.h call with this database, table
   * name and values.
   */
  public ConstraintContinuation(ParseSQLiteDatabase database,
                                String tableName,
                                ContentValues values) {
    this.kind = 3;
    this.database = database;
    this.key = tableName;
    this.values = values;
  }
}
