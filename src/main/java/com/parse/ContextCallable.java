/*
 * A Callable holding one argument and a kind code. call() casts the argument to the type the
 * chosen static method needs and returns that method's result.
 */
package com.parse;

import android.content.Context;

import java.util.concurrent.Callable;

public final class ContextCallable implements Callable {

  @Override
  public Object call() {
    // Kinds 0 and 1 have explicit cases. Any other value treats context as an android Context.
    switch (kind) {
      case 0:
        return FileObjectStore.a((FileObjectStore) context);
      case 1:
        return ParseAuthenticationManager.a(((AuthenticationCallback) context));
    }
    return Parse.a(((Context) context));
  }

  public final Object context;
  // Selects which callback call() runs.
  public final int kind;

  public ContextCallable(Object callback,
                         int kind) {
    this.kind = kind;
    this.context = callback;
  }
}
