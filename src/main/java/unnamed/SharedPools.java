/*
 * Holds two Vec2 instances built once at class load and shared by every user.
 */
package unnamed;

// Shared scratch Vec2 instances
public final class SharedPools {

	public static final Vec2 primaryPool;

	public static final Vec2 secondaryPool;

	static {
		primaryPool = new Vec2();
		secondaryPool = new Vec2();
		new Vec2();
		new Vec2();
	}

}
