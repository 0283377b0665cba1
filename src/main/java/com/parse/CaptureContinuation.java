/*
 * A continuation that holds one Capture. When the preceding task finishes, then() passes that
 * Capture and the finished task to one of two static callbacks, chosen by kind.
 */
package com.parse;

import com.parse.boltsinternal.Capture;
import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class CaptureContinuation implements Continuation {

  @Override
  public Object then(Task task) {
    // Only kind 0 reaches OfflineStore.c0. Every other value, negatives included, falls through to
    // ParseAnalytics.a.
    if (kind == 0) {
      return OfflineStore.c0(capture, task);
    }
    return ParseAnalytics.a(capture, task);
  }

  public final Capture capture;
  // Selects which callback then() runs.
  public final int kind;

  public CaptureContinuation(Capture dimensions, int kind) {
    this.kind = kind;
    this.capture = dimensions;
  }
}
