/*
 * A Callable holding a callback and a value. For kind 0, call() passes them to
 * ParseAuthenticationManager.b as an AuthenticationCallback and a Map. For any other kind, it
 * passes them to ParseFile.p as a ProgressCallback and an Integer.
 */
package com.parse;

import java.util.Map;
import java.util.concurrent.Callable;

public final class ProgressCallable implements Callable {
  @Override
  public Object call() {
    switch (kind) {
      case 0:
        return ParseAuthenticationManager.b(
                (AuthenticationCallback) callback,
                (Map) value);
    }
    return ParseFile.p((ProgressCallback) callback, (Integer) value);
  }

  public final Object callback;
  public final Object value;
  // Selects which callback call() runs.
  public final int kind;

  /**
   * kind comes first in this parameter list, unlike the other holders in this package.
   */
  public ProgressCallable(int kind, Object callback, Object value) {
    this.kind = kind;
    this.callback = callback;
    this.value = value;
  }
}
