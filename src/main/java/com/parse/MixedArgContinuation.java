/*
 * Holds three untyped captured arguments and an integer kind as a Bolts continuation. When the
 * earlier task finishes, then() casts the arguments to the types the chosen static handler expects
 * and passes them along with that task. Kinds 0 to 3 pick state decoding, offline JSON merging,
 * byte file handling or pinned queue completion, and anything else goes to the ParseQuery handler.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;
import com.parse.boltsinternal.TaskCompletionSource;

import java.util.Map;

import org.json.JSONObject;

public final class MixedArgContinuation implements Continuation {
  public final Object first;
  public final Object second;
  public final Object third;
  // Picks the continuation body and how the arguments are cast.
  public final int kind;

  public MixedArgContinuation(Object first, Object second, Object third, int kind) {
    this.kind = kind;
    this.first = first;
    this.second = second;
    this.third = third;
  }

  @Override
  public Object then(Task task) {
    switch (kind) {
      case 0:
        // The arguments must be captured in the order this case casts them. A mismatch only fails,
        // with a ClassCastException, once the task completes.
        return NetworkObjectController.thenDecodeResultState((NetworkObjectController) first, (ParseObject.State) second, (ParseDecoder) third, task);
      case 1:
        return OfflineStore.thenWithJsonAndMap((ParseObject) first, (JSONObject) second, (Map) third, task);
      case 2:
        return ParseFileController.thenWithBytes((ParseFileController) first, (ParseFile.State) second, (byte[]) third, task);
      case 3:
        return ParsePinningEventuallyQueue.thenWithKeyAndSource((ParsePinningEventuallyQueue) first, (String) second, (TaskCompletionSource) third, task);
      // Any kind outside 0 to 3, including negative values, lands here.
      default:
        return ParseQuery.thenWithStateAndSource((ParseQuery) first, (ParseQuery.State) second, (TaskCompletionSource) third, task);
    }
  }
}
