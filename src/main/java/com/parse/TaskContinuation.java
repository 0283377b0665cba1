/*
 * Remembers an earlier Task and, once a later task completes, passes both to a handler chosen by
 * kind. Kind 0 goes to the offline object store, kind 1 to TaskQueue, and anything else to
 * ParseObject.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class TaskContinuation implements Continuation {
  public final Task task;
  // Picks the continuation body.
  public final int kind;

  public TaskContinuation(Task task, int kind) {
    this.kind = kind;
    this.task = task;
  }

  @Override
  public Object then(Task result) {
    switch (kind) {
      case 0:
        return OfflineObjectStore.thenAfterTask(task, result);
      case 1:
        return TaskQueue.thenAfterTask(task, result);
      default:
        return ParseObject.thenAfterTask(task, result);
    }
  }
}
