/*
 * A body that keeps its velocity per step and a fixed-point mass, as GameUtil's collisions use it.
 */
package unnamed;

// Body with explicit velocity
public class MovingBody extends Body {

	public final Vector2 velocity = new Vector2();

	public int mass = ScreenConfig.fixedOne;

}
