/*
 * A continuation bound to one ParseUser. then() hands it and the completed task to
 * CachedCurrentUserController.g for kind 0, and to ParseUser.V for any other kind.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class UserContinuation implements Continuation {

  @Override
  public Object then(Task task) {
    switch (kind) {
      case 0:
        return CachedCurrentUserController.g(user, task);
    }
    return ParseUser.V(user, task);
  }

  public final ParseUser user;
  // Selects which callback then() runs.
  public final int kind;

  public UserContinuation(ParseUser user, int kind) {
    this.kind = kind;
    this.user = user;
  }
}
