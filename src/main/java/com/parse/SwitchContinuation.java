/*
 * A two-argument continuation shared by twelve callbacks. The kind chooses a static handler in the
 * offline store, query logic, command cache, object, user or pinning-queue code. The two captured
 * objects are cast to that handler's parameter types only when the preceding task completes, so a
 * kind paired with the wrong arguments fails then with a ClassCastException.
 */
package com.parse;

import com.parse.boltsinternal.Capture;
import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;
import com.parse.boltsinternal.TaskCompletionSource;

import java.util.List;

public final class SwitchContinuation implements Continuation {
  public final Object first;
  public final Object second;
  // Picks the continuation body and how the arguments are cast.
  public final int kind;

  /**
   * Unlike the other continuation classes here, kind is the first constructor parameter rather
   * than the last.
   */
  public SwitchContinuation(int kind, Object first, Object second) {
    this.kind = kind;
    this.first = first;
    this.second = second;
  }

  @Override
  public Object then(Task task) {
    switch (kind) {
      case 0:
        return OfflineObjectStore.thenWithStores((ParseObjectStore) first, (ParseObjectStore) second, task);
      case 1:
        // first is passed without a cast, so this handler accepts any value.
        return OfflineQueryLogic.thenWithValueAndKey(first, (String) second, task);
      case 2:
        return OfflineStore.thenWithStringInDatabase((String) first, (ParseSQLiteDatabase) second, task);
      case 3:
        return OfflineStore.thenWithQueryState((ParseQuery.State) first, (ParseSQLiteDatabase) second, task);
      case 4:
        // Here first is the completion source and second a String, the reverse of case 6's
        // source-second layout.
        return OfflineStore.thenCompleteSource((TaskCompletionSource) first, (String) second, task);
      case 5:
        return OfflineStore.thenWithCaptureInDatabase((Capture) first, (ParseSQLiteDatabase) second, task);
      case 6:
        return ParseCommandCache.thenCompleteCommand((ParseRESTCommand) first, (TaskCompletionSource) second, task);
      case 7:
        return ParseObject.thenWithOperations((ParseObject) first, (ParseOperationSet) second, task);
      case 8:
        return ParsePinningEventuallyQueue.thenWithPin((ParsePinningEventuallyQueue) first, (EventuallyPin) second, task);
      case 9:
        return ParseUser.thenWithOperations((ParseUser) first, (ParseOperationSet) second, task);
      case 10:
        return ParseObject.thenWithString((ParseObject) first, (String) second, task);
      default:
        // This branch reverses the usual order: second is cast to the name and first to the list.
        // Callers must therefore capture the list in first, for example kind 11 with a List and
        // then a String.
        return ParseObject.thenWithNameForList((String) second, (List) first, task);
    }
  }
}
