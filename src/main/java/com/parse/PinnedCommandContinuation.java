/*
 * Holds four untyped captured values and a kind, and on completion casts them for one of two
 * handlers. One runs a pinned-queue command from an object, a REST command and a completion
 * source. The other is a ParseObject handler taking a capture, two atomic flags and a string.
 */
package com.parse;

import com.parse.boltsinternal.Capture;
import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;
import com.parse.boltsinternal.TaskCompletionSource;

import java.util.concurrent.atomic.AtomicBoolean;

public final class PinnedCommandContinuation implements Continuation {
  public final Object first;
  public final Object second;
  public final Object third;
  public final Object fourth;
  // Picks the continuation body and how the arguments are cast.
  public final int kind;

  public PinnedCommandContinuation(Object first, Object second, Object third, Object fourth, int kind) {
    this.kind = kind;
    this.first = first;
    this.second = second;
    this.third = third;
    this.fourth = fourth;
  }

  @Override
  public Object then(Task task) {
    switch (kind) {
      case 0:
        // The argument order differs from the field order here. The object comes from third and
        // the queue from first, and the task goes before the completion source held in fourth.
        return ParsePinningEventuallyQueue.thenRunCommand((ParseObject) third, (ParsePinningEventuallyQueue) first, (ParseRESTCommand) second, task, (TaskCompletionSource) fourth);
      default:
        // Every kind other than 0 reaches this branch, so the four fields must then hold a
        // Capture, two AtomicBooleans and a String.
        return ParseObject.thenWithFlags((Capture) first, (AtomicBoolean) second, (AtomicBoolean) third, (String) fourth, task);
    }
  }
}
