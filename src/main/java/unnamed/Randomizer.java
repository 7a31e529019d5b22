package unnamed;

import java.util.Random;

/**
 * Random number helper
 */
public final class Randomizer {

	private static final Random random = new Random();

	/**
	 * @param n upper bound, exclusive
	 * @return a number from 0 to n - 1
	 */
	public static int nextInt(
			final int n) {
		return random.nextInt(n);
	}

	/**
	 * @param min lower bound, inclusive
	 * @param max upper bound, inclusive
	 * @return a number from min to max
	 */
	public static int nextInRange(
			final int min,
			final int max) {
		return min + random.nextInt(max - min + 1);
	}
}
