/*
 * Abstract base that draws an int from the Random its subclass returns from a().
 */
package t9;

import java.util.Random;

public abstract class a_2 extends c_2 {
    public final int b() {
        return a().nextInt();
    }

    public abstract Random a();
}
