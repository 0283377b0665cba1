/*
 * A continuation holding one untyped value. then() casts it to the type needed by one of nine
 * static callbacks across EventuallyPin, NetworkUserController, OfflineStore, ParseObject,
 * ParsePinningEventuallyQueue, ParseRequest and ParseInstallation, and passes it with the
 * completed task.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;
import com.parse.boltsinternal.TaskCompletionSource;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class TaskDispatchContinuation implements Continuation {

  @Override
  public Object then(Task task) {
    // Kinds 0 to 7 are explicit. Kind 8 and every other value expect an AtomicBoolean for
    // ParseObject.F. A value whose type doesn't match the chosen kind throws ClassCastException
    // when the continuation runs.
    switch (kind) {
      case 0:
        return EventuallyPin.R((List) value, task);
      case 1:
        return NetworkUserController.a((NetworkUserController) value, task);
      case 2:
        return OfflineStore.O((OfflineStore.SQLiteDatabaseCallable) value, task);
      case 3:
        return OfflineStore.OfflineEncoder.b((OfflineStore.OfflineEncoder) value, task);
      case 4:
        return ParseObject.P((ParseOperationSet) value, task);
      case 5:
        return ParsePinningEventuallyQueue.r((ParsePinningEventuallyQueue) value, task);
      case 6:
        return ParseRequest.a((TaskCompletionSource) value, task);
      case 7:
        return ParseInstallation.Q((ParseInstallation) value, task);
    }
    return ParseObject.F((AtomicBoolean) value, task);
  }

  public final Object value;
  // Selects which callback then() runs.
  public final int kind;

  public TaskDispatchContinuation(Object value, int kind) {
    this.kind = kind;
    this.value = value;
  }
}
