/*
 * A continuation capturing an OfflineStore, a List and a ParseSQLiteDatabase. When the prior task
 * completes, all three plus the task go to OfflineStore.z for kind 0 or OfflineStore.x for any
 * other kind, in the same argument order in both branches.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

import java.util.List;

public final class OfflineListContinuation implements Continuation {

  @Override
  public Object then(Task task) {
    switch (kind) {
      case 0:
        return OfflineStore.z(store, serializedObjects, database, task);
    }
    return OfflineStore.x(store, serializedObjects, database, task);
  }

  public final ParseSQLiteDatabase database;
  /**
   * A raw List that then() forwards as is, so the OfflineStore callback decides its element type,
   * not this class.
   */
  public final List serializedObjects;
  public final OfflineStore store;
  // Selects which callback then() runs.
  public final int kind;

  public OfflineListContinuation(OfflineStore store,
                                 List serializedObjects,
                                 ParseSQLiteDatabase database,
                                 int kind) {
    this.kind = kind;
    this.store = store;
    this.serializedObjects = serializedObjects;
    this.database = database;
  }
}
