/*
 * One shared Random backs all calls.
 */
package app.task;

import java.util.Random;

public class RandomUtils {

    private static final Random random = new Random();

    /**
     * 0 <= result < bound.
     */
    public static int nextInt(int bound) {
        // bound must be positive, or Random throws IllegalArgumentException.
        return random.nextInt(bound);
    }
}
