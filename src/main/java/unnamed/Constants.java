/*
 * Physics constants in the ScreenConfig fixed-point format. EPSILON is the small gap left after a
 * push-out, TOLERANCE the least distance that counts as outside an edge, SEPARATION_STEP the share of
 * a separation that the first of two bodies takes, impulseScale the factor on a Tween's impulse and
 * gravity the acceleration per 20 ms step.
 */
package unnamed;

// Physics constants
public final class Constants {

	public static final int SHIFT = ScreenConfig.fixedShift;

	public static final int EPSILON = 1 << (SHIFT - 4);

	public static final int TOLERANCE = 0;

	public static final int SEPARATION_STEP = ScreenConfig.fixedOne >> 1;

	public static final int impulseScale = ScreenConfig.fixedOne;

	public static final Vector2 gravity = new Vector2(0, ScreenConfig.fixedOne >> 2);

}
