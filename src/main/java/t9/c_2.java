/*
 * Creates two shared instances when the class loads. The second is chosen by the platform SDK
 * level reported at that moment.
 */
package t9;

import java.io.Serializable;

public abstract class c_2 {
    public static final a_2 d = new a_2();
    public static final t9.a_2 e;

    public static final class a_2 extends c_2 implements Serializable {
    }

    static {
        kotlin.internal.PlatformImplementationsKt.IMPLEMENTATIONS.getClass();
        // A null level, or 34 and above, selects PlatformThreadLocalRandom; for example, level 33
        // selects b_2.
        Integer level = kotlin.internal.jdk8.JDK8PlatformImplementations.ReflectSdkVersion.sdkVersion;
        // Below API level 34 the thread-local fallback implementation is used.
        e = level != null && level.intValue() < 34 ? new b_2() : new kotlin.random.jdk8.PlatformThreadLocalRandom();
    }
}
