/*
 * Wraps a name and a list as a continuation. The constructor's parameter order picks the handler:
 * list-first selects thenWithListAndName, name-first selects thenWithNameAndList.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

import java.util.List;

public final class NamedListContinuation implements Continuation {
  public final List items;
  public final String name;
  // Picks the continuation body; set by the constructor's argument order.
  public final int kind;

  /**
   * Name-first order sets kind 1, which reaches the default branch.
   */
  public NamedListContinuation(String name, List items) {
    this.kind = 1;
    this.name = name;
    this.items = items;
  }

  public NamedListContinuation(List items, String name) {
    this.kind = 0;
    this.items = items;
    this.name = name;
  }

  @Override
  public Object then(Task task) {
    switch (kind) {
      case 0:
        // Both branches pass the name before the items; only the handler differs.
        return ParseObject.thenWithListAndName(name, items, task);
      default:
        return ParseObject.thenWithNameAndList(name, items, task);
    }
  }
}
