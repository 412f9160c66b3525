/*
 * A body whose velocity is implicit: position minus previousPosition, per step.
 */
package unnamed;

// Body with implicit velocity
public class Particle extends Body {

	public final Vector2 previousPosition = new Vector2();

	public int mass = ScreenConfig.fixedOne;

}
