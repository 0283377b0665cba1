package app.coroutine;

import h.z_2;

public final class i_2 {

    /**
     * Shared constants. a_5 is the i_2$a instance, whose invoke always returns null.
     */
    public static final i_2$a a_5 = i_2$a.d;

    public static final z_2 b = new z_2("STATE_REG", 3);

    public static final z_2 c = new z_2("STATE_COMPLETED", 3);

    public static final z_2 d = new z_2("STATE_CANCELLED", 3);

    public static final z_2 e = new z_2("NO_RESULT", 3);

    public static final z_2 f = new z_2("PARAM_CLAUSE_0", 3);
}
