/*
 * A continuation that binds a CachedCurrentUserController and a ParseUser. When the prior task
 * completes, both go with the task to one of two static methods of that controller class, chosen
 * by kind.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class CurrentUserContinuation implements Continuation {

  @Override
  public Object then(Task task) {
    // Only kind 0 selects b. Every other kind selects d.
    if (kind == 0) {
      return CachedCurrentUserController.b(controller, user, task);
    }
    return CachedCurrentUserController.d(controller, user, task);
  }

  public final ParseUser user;
  public final CachedCurrentUserController controller;
  // Selects which callback then() runs.
  public final int kind;

  public CurrentUserContinuation(CachedCurrentUserController controller,
                                 ParseUser user,
                                 int kind) {
    this.kind = kind;
    this.controller = controller;
    this.user = user;
  }
}
