/*
 * Holds two Vector2 instances built once at class load and shared by every user.
 */
package unnamed;

// Shared scratch Vector2 instances
public final class SharedPools {

	public static final Vector2 primaryPool;

	public static final Vector2 secondaryPool;

	static {
		primaryPool = new Vector2();
		secondaryPool = new Vector2();
	}

}
