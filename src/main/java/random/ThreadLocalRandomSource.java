/*
 * Supplies random numbers from the calling thread's own ThreadLocalRandom, so each thread gets its
 * own generator without locking; the returned Random should not be handed to other threads.
 */
package random;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import kotlin.jvm.internal.Intrinsics;

/**
 * Random source based off of thread-local randomness.
 */
public final class ThreadLocalRandomSource extends t9.a_2 {
    @Override
    public final Random a() {
        ThreadLocalRandom current = ThreadLocalRandom.current();
        Intrinsics.checkNotNullExpressionValue(current, "current(...)");
        return current;
    }
}
