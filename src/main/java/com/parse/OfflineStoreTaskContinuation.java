/*
 * A continuation with four untyped slots (store, value, key, database) and a kind code covering
 * seven call shapes. then() casts the slots per kind and forwards them with the completed task.
 * The slot names fit only some kinds: in kind 1 store holds a JSONObject, in kind 5 database holds
 * a ParseRESTCommand and key a TaskCompletionSource, and in the default branch store holds a
 * String[]. Two constructors pin kind and slot types. The other two accept any kind, so the caller
 * must match the stored types to it.
 */
package com.parse;

import com.parse.boltsinternal.Capture;
import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;
import com.parse.boltsinternal.TaskCompletionSource;

import org.json.JSONObject;

public final class OfflineStoreTaskContinuation implements Continuation {
  @Override
  public Object then(Task task) {
    switch (kind) {
      case 0:
        // value is passed uncast, so this callback takes whatever Object was stored there.
        return OfflineQueryLogic.f(((OfflineStore) store), value,
                (String) key,
                (ParseSQLiteDatabase) database,
                task);
      case 1:
        return OfflineStore.K(((ParseObject) value),
                (JSONObject) store,
                (String) key,
                (ParseSQLiteDatabase) database,
                task);
      case 2:
        return OfflineStore.P(((OfflineStore) store),
                (Capture) value,
                (ParseObject) key,
                (ParseSQLiteDatabase) database,
                task);
      case 3:
        return OfflineStore.d0(((OfflineStore) store),
                (ParseObject) value,
                (ParseQuery.State) key,
                (ParseSQLiteDatabase) database,
                task);
      case 4:
        return OfflineStore.f(((OfflineStore) store),
                (ParseObject) value,
                (String) key,
                (ParseSQLiteDatabase) database,
                task);
      case 5:
        // The only branch that passes the completed task before a captured slot. The
        // TaskCompletionSource in key comes last.
        return ParsePinningEventuallyQueue.l(((ParseObject) store),
                (ParsePinningEventuallyQueue) value,
                (ParseRESTCommand) database,
                task,
                (TaskCompletionSource) key);

      // Reached by kind 6 from the SQL constructor and by any other value outside 0 to 5.
      default:
        return ParseSQLiteDatabase.b(((ParseSQLiteDatabase) database),
                (String) key,
                (String) value,
                (String[]) store,
                task);
    }
  }

  public final Object store;
  public final Object value;
  public final Object key;
  public final Object database;
  // Selects which callback then() runs.
  public final int kind;

  /**
   * Types store as OfflineStore and database as ParseSQLiteDatabase, but leaves value and key
   * untyped. This fits kinds 0, 2, 3 and 4, whose store slot is an OfflineStore.
   */
  public OfflineStoreTaskContinuation(OfflineStore store,
                                      Object value,
                                      Object key,
                                      ParseSQLiteDatabase database,
                                      int kind) {
    this.kind = kind;
    this.store = store;
    this.value = value;
    this.key = key;
    this.database = database;
  }

  /**
   * Maps sql to key, tableName to value and selectionArgs to store, matching the default branch's
   * argument order of database, key, value, store.
   */
  public OfflineStoreTaskContinuation(ParseSQLiteDatabase database,
                                      String sql,
                                      String tableName,
                                      String[] selectionArgs) {
    this.kind = 6;
    this.database = database;
    this.key = sql;
    this.value = tableName;
    this.store = selectionArgs;
  }

  /**
   * Fixes kind 1 and puts the JSONObject in store, which then() passes second, after the
   * ParseObject.
   */
  public OfflineStoreTaskContinuation(ParseObject object,
                                      JSONObject json,
                                      String className,
                                      ParseSQLiteDatabase database) {
    this.kind = 1;
    this.value = object;
    this.store = json;
    this.key = className;
    this.database = database;
  }

  /**
   * A fully untyped form with parameters ordered value, store, database, key. Kind 5 needs it:
   * there store is a ParseObject and database a ParseRESTCommand, which the other constructors'
   * parameter types reject.
   */
  public OfflineStoreTaskContinuation(Object value,
                                      Object store,
                                      Object database,
                                      Object key,
                                      int kind) {
    this.kind = kind;
    this.value = value;
    this.store = store;
    this.database = database;
    this.key = key;
  }
}
