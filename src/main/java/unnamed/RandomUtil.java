package unnamed;

import java.util.Random;

/**
 * A random index below a bound (0 for an empty range).
 */
public class RandomUtil {

    public static final Random RANDOM = new Random();

    public static int nextInt(int bound) {
        return bound <= 0 ? 0 : RANDOM.nextInt(bound);
    }

    public static int randomIndex(int bound) {
        return nextInt(bound);
    }

    public static int randomInt(int bound) {
        return nextInt(bound);
    }
}
