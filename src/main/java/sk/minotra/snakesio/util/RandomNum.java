package sk.minotra.snakesio.util;

import java.util.Random;

public class RandomNum {
	private static final Random random = new Random();

	/** A value in [0, n). */
	public static int getRandomUInt(int n) {
		// n must be positive, or nextInt throws.
		return random.nextInt(n);
	}

	/** A value in (-n, n), to spread things around a centre. */
	public static int getRandomInt(int n) {
		// n must be at least 1: n = 3 gives -2 to 2, and n = 1 always gives 0.
		return random.nextInt(2 * n - 1) - (n - 1);
	}
}
