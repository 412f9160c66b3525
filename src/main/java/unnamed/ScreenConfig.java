/*
 * The screen-wide fixed-point format and orientation. Values are ints shifted left by fixedShift;
 * percentScale is the divisor that turns a whole percentage into a fraction. rotated selects the
 * landscape mapping of orientation 1, which the sprite helpers of GameUtil follow.
 */
package unnamed;

// Fixed-point format and screen orientation
public final class ScreenConfig {

	public static final int fixedShift = 7;

	public static final int fixedOne = 1 << fixedShift;

	public static final int fixedZero = 0;

	public static final int percentScale = 100;

	public static boolean rotated = false;

}
