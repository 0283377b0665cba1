/*
 * A continuation with three untyped slots and a kind code. then() reinterprets the slots per kind.
 * For example, state is a ConstraintMatcher for kind 0, a String for kind 1, a ParseObject.State
 * for kind 2 and a ParseInstallation otherwise. Callers must store exactly those types for the
 * kind they choose, because the casts run only when the continuation fires.
 */
package com.parse;

import com.parse.boltsinternal.Capture;
import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class ObjectStateContinuation implements Continuation {

  @Override
  public Object then(Task task) {
    // Kinds 0 to 2 are explicit. Kind 3 or any other value reaches ParseInstallation.R.
    switch (kind) {
      case 0:
        return OfflineQueryLogic$6.a(
                (OfflineQueryLogic.ConstraintMatcher) state,
                (ParseObject) value,
                (ParseSQLiteDatabase) operations,
                task);
      case 1:
        return OfflineStore.h(
                (String) state,
                (Capture) value,
                (ParseSQLiteDatabase) operations,
                task);
      case 2:
        // Argument order differs from field order: value, the ParseObject, goes first, then state.
        return ParseObject.C((ParseObject) value,
                (ParseObject.State) state,
                (ParseOperationSet) operations,
                task);
    }
    // Here operations holds a Task, passed third and before the completed task.
    return ParseInstallation.R((ParseInstallation) state,
            (String) value,
            (Task) operations,
            task);
  }

  public final Object value;
  public final Object operations;
  public final Object state;
  // Selects which callback then() runs.
  public final int kind;

  public ObjectStateContinuation(Object state,
                                 Object value,
                                 Object operations,
                                 int kind) {
    this.kind = kind;
    this.state = state;
    this.value = value;
    this.operations = operations;
  }

  /**
   * A typed shortcut for kind 2. It sets kind itself, so callers cannot pair these types with the
   * wrong case.
   */
  public ObjectStateContinuation(ParseObject object,
                                 ParseObject.State state,
                                 ParseOperationSet operations) {
    this.kind = 2;
    this.value = object;
    this.state = state;
    this.operations = operations;
  }
}
