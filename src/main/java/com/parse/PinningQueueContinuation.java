/*
 * Keeps a ParsePinningEventuallyQueue and, when the prior task ends, forwards it with that task to
 * thenWithQueue for kind 0 or to thenWithQueueDone for any other kind.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class PinningQueueContinuation implements Continuation {
  public final ParsePinningEventuallyQueue queue;
  // Picks the continuation body.
  public final int kind;

  public PinningQueueContinuation(ParsePinningEventuallyQueue queue, int kind) {
    this.kind = kind;
    this.queue = queue;
  }

  @Override
  public Object then(Task task) {
    switch (kind) {
      case 0:
        return ParsePinningEventuallyQueue.thenWithQueue(queue, task);
      default:
        return ParsePinningEventuallyQueue.thenWithQueueDone(queue, task);
    }
  }
}
