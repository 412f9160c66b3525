/*
 * The game's one random number generator.
 */
package unnamed;

import java.util.Random;

// Shared random source
public final class RandomSource {

	public static final Random random = new Random();

}
