/*
 * A round body in the world: a fixed-point centre and radius.
 */
package unnamed;

// Round body
public class Body {

	public final Vector2 position = new Vector2();

	public int radius;

}
