package app.bottomnav;

import androidx.lifecycle.n0_2;

public final class ToStateMapper extends r9.m_2 implements q9.l_2 {
  public static final ToStateMapper INSTANCE = new ToStateMapper(1);

  public ToStateMapper(final int arity) { super(arity); }

  @Override
  public final Object invoke(final Object list) {
    // Returns its argument unchanged, so selectedItemState mirrors itemsState; a non-n0_2 value
    // throws ClassCastException.
    return (n0_2) list;
  }
}
