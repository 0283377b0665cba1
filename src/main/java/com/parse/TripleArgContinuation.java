/*
 * A three-argument continuation with eight cases covering state decoding, offline constraint
 * matching and queries, file handling, operations with a string, pin operations and running with
 * string arguments. kind selects the handler and fixes how first, second and third are cast. The
 * completed task is always passed last.
 */
package com.parse;

import com.parse.boltsinternal.Capture;
import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

import java.io.File;

public final class TripleArgContinuation implements Continuation {
  public final Object first;
  public final Object second;
  public final Object third;
  // Picks the continuation body and how the arguments are cast.
  public final int kind;

  public TripleArgContinuation(Object first, Object second, Object third, int kind) {
    this.kind = kind;
    this.first = first;
    this.second = second;
    this.third = third;
  }

  @Override
  public Object then(Task task) {
    switch (kind) {
      case 0:
        return NetworkObjectController.thenDecodeState((NetworkObjectController) first, (ParseObject.State) second, (ParseDecoder) third, task);
      case 1:
        // Cases 1 and 2 both expect a Capture first but differ after it: a constraint matcher then
        // a database here, versus a database then a String array in case 2.
        return OfflineStore.thenMatchConstraint((Capture) first, (OfflineQueryLogic.ConstraintMatcher) second, (ParseSQLiteDatabase) third, task);
      case 2:
        return OfflineStore.thenQueryWithArgs((Capture) first, (ParseSQLiteDatabase) second, (String[]) third, task);
      case 3:
        return ParseFileController.thenWithFile((ParseFileController) first, (ParseFile.State) second, (File) third, task);
      case 4:
        return ParseObject.thenWithOperationsAndString((ParseObject) first, (ParseOperationSet) second, (String) third, task);
      case 5:
        return ParsePinningEventuallyQueue.thenWithPinAndOperations((ParsePinningEventuallyQueue) first, (EventuallyPin) second, (ParseOperationSet) third, task);
      case 6:
        // second is cast to String and third to String[], so the string and its array must be
        // captured in that order.
        return ParseSQLiteDatabase.thenRunWithArgs((ParseSQLiteDatabase) first, (String) second, (String[]) third, task);
      default:
        // Kind 7 and every value not listed above reach the ParseUser handler.
        return ParseUser.thenWithOperationsAndString((ParseUser) first, (ParseOperationSet) second, (String) third, task);
    }
  }
}
