package app.bottomnav;

import androidx.lifecycle.LiveData;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ToStateMapper extends Lambda implements Function1 {
  public static final ToStateMapper INSTANCE = new ToStateMapper(1);

  public ToStateMapper(final int arity) { super(arity); }

  @Override
  public final Object invoke(final Object list) {
    // Returns its argument unchanged, so selectedItemState mirrors itemsState; a non-LiveData value
    // throws ClassCastException.
    return (LiveData) list;
  }
}
